/*
 * Binds the item_hotel_photos_item layout, a ConstraintLayout root holding one ImageView with id
 * photo. inflate creates the layout, optionally attaches it to a parent, and calls bind. bind
 * looks up photo and returns the binding, or throws NullPointerException naming that id when it is
 * absent.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class ItemHotelPhotosItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView photo;

    private ItemHotelPhotosItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView photo) {
        this.rootView = rootView;
        this.photo = photo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHotelPhotosItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotelPhotosItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_hotel_photos_item, parent, false);
        // When attachToParent is true, parent must be non-null; the root is added after parent's
        // existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHotelPhotosItemBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the lookup that failed.
        int id;
        // With a single lookup, a miss always reports R.id.photo.
        missingId: {
            id = R.id.photo;
            ImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout, otherwise the cast throws
            // ClassCastException.
            return new ItemHotelPhotosItemBinding((ConstraintLayout) rootView, photo);
        }
        // The message uses the resource name, for example one ending in id/photo, rather than the
        // raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
