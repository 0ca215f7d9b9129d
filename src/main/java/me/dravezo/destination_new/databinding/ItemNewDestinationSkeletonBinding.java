/*
 * Wraps a layout whose root is a LinearLayout and exposes that root twice, through getRoot and
 * through the shimmerLayout field. bind needs no child lookups, so it fails only on a null root or
 * on a root of another type.
 */
package me.dravezo.destination_new.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.dravezo.destination_new.R;

@SuppressLint("RestrictedApi")
public final class ItemNewDestinationSkeletonBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout shimmerLayout;

    private ItemNewDestinationSkeletonBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout shimmerLayout) {
        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewDestinationSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewDestinationSkeletonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_new_destination_skeleton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewDestinationSkeletonBinding bind(@NonNull View rootView) {
        // A runtime guard, since @NonNull is only a hint. Without it, casting null would succeed
        // and produce a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // shimmerLayout and rootView are the same object, so a change made through either field
        // acts on the root view.
        LinearLayout shimmerLayout = (LinearLayout) rootView;

        return new ItemNewDestinationSkeletonBinding((LinearLayout) rootView, shimmerLayout);
    }
}
