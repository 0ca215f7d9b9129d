/*
 * Gives typed access to a category block made of a title, an image, a flexbox container and two
 * text views, clear and showMore. inflate creates the tree from its layout and passes the root to
 * bind. bind looks up the five children in a fixed order and builds an instance only when all of
 * them exist. The fields are public and final, so callers read the views straight off the instance
 * but cannot replace them.
 */
package me.dravezo.destination_new.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import me.dravezo.destination_new.R;

@SuppressLint("RestrictedApi")
public final class ItemDestinationTagsCategoryBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView clear;

    public final ImageView image;

    public final TextView showMore;

    /**
     * A FlexboxLayout, which wraps its children onto a new row when the current one fills.
     */
    public final FlexboxLayout tagsLayout;

    public final TextView title;

    private ItemDestinationTagsCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clear,
            @NonNull ImageView image, @NonNull TextView showMore, @NonNull FlexboxLayout tagsLayout,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.clear = clear;
        this.image = image;
        this.showMore = showMore;
        this.tagsLayout = tagsLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDestinationTagsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDestinationTagsCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent supplies layout params, but the inflater does not attach the root. Attaching,
        // if requested, happens once through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_destination_tags_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDestinationTagsCategoryBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id on the view that was absent.
        // If clear and image are present but showMore is missing, the thrown message carries the
        // resource name of showMore, and tagsLayout and title are never searched.
        missingId:
        {
            id = R.id.clear;
            TextView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.showMore;
            TextView showMore = ViewBindings.findChildViewById(rootView, id);
            if (showMore == null) {
                break missingId;
            }

            id = R.id.tagsLayout;
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root of any type other than ConstraintLayout makes this cast throw
            // ClassCastException.
            return new ItemDestinationTagsCategoryBinding((ConstraintLayout) rootView, clear, image, showMore,
                    tagsLayout, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
