/*
 * Binds a placeholder card whose root is a ShimmerFrameLayout holding a card view and three
 * text-line placeholders, each typed only as View. Both inflate overloads delegate to bind. bind
 * finds the four children in order and builds the instance, or throws naming the first one absent.
 */
package me.dravezo.destination_new.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.dravezo.destination_new.R;

@SuppressLint("ResourceType")
public final class SkeletonDestinationCardBinding implements ViewBinding {
    private final ShimmerFrameLayout rootView;

    /**
     * Typed as plain View, so callers get only View methods unless they cast, and the binding
     * imposes no widget class on these children.
     */
    public final View card;

    public final View skeletonText1;

    public final View skeletonText2;

    public final View skeletonText3;

    private SkeletonDestinationCardBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View card,
            @NonNull View skeletonText1, @NonNull View skeletonText2, @NonNull View skeletonText3) {
        this.rootView = rootView;
        this.card = card;
        this.skeletonText1 = skeletonText1;
        this.skeletonText2 = skeletonText2;
        this.skeletonText3 = skeletonText3;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkeletonDestinationCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkeletonDestinationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent supplies layout params, but the inflater never attaches the root. When
        // attachToParent is true, addView attaches it, and the parent must be non-null.
        View root = inflater.inflate(R.layout.skeleton_destination_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkeletonDestinationCardBinding bind(@NonNull View rootView) {
        int id;
        // id is set just before each lookup, so a break leaves it at the first missing view. For
        // example, with card found but skeletonText2 absent, skeletonText1 succeeds, id becomes
        // the id of skeletonText2, and skeletonText3 is never searched.
        missingId:
        {
            id = R.id.card;
            View card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.skeletonText1;
            View skeletonText1 = ViewBindings.findChildViewById(rootView, id);
            if (skeletonText1 == null) {
                break missingId;
            }

            id = R.id.skeletonText2;
            View skeletonText2 = ViewBindings.findChildViewById(rootView, id);
            if (skeletonText2 == null) {
                break missingId;
            }

            id = R.id.skeletonText3;
            View skeletonText3 = ViewBindings.findChildViewById(rootView, id);
            if (skeletonText3 == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ShimmerFrameLayout.
            return new SkeletonDestinationCardBinding((ShimmerFrameLayout) rootView, card, skeletonText1, skeletonText2,
                    skeletonText3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
