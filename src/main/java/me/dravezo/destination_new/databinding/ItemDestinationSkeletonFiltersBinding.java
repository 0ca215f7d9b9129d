/*
 * Wraps a layout whose root is a ShimmerFrameLayout and exposes no child views, so the binding
 * holds only the root. inflate builds the tree and hands its root to bind, which checks it for
 * null and casts it.
 */
package me.dravezo.destination_new.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.dravezo.destination_new.R;

@SuppressLint("RestrictedApi")
public final class ItemDestinationSkeletonFiltersBinding implements ViewBinding {
    private final ShimmerFrameLayout rootView;

    private ItemDestinationSkeletonFiltersBinding(@NonNull ShimmerFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDestinationSkeletonFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDestinationSkeletonFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_destination_skeleton_filters, parent, false);
        // When attachToParent is true the parent must be non-null. The root was inflated
        // unattached, so addView attaches it exactly once.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDestinationSkeletonFiltersBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with
        // a message naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemDestinationSkeletonFiltersBinding((ShimmerFrameLayout) rootView);
    }
}
