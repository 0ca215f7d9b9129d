/*
 * Binds an item made of a LinearLayout root and one TextView, unavailableHotel. inflate builds the
 * tree and passes its root to bind, which requires that TextView and otherwise throws with its
 * resource name.
 */
package me.dravezo.destination_new.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.destination_new.R;

@SuppressLint("RestrictedApi")
public final class ItemNewDestinationUnavailableHotelBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView unavailableHotel;

    private ItemNewDestinationUnavailableHotelBinding(@NonNull LinearLayout rootView,
            @NonNull TextView unavailableHotel) {
        this.rootView = rootView;
        this.unavailableHotel = unavailableHotel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewDestinationUnavailableHotelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewDestinationUnavailableHotelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing the parent lets the inflater give the root layout params from that container.
        // Attaching happens once, through addView below and only when requested, and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_new_destination_unavailable_hotel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewDestinationUnavailableHotelBinding bind(@NonNull View rootView) {
        int id;
        // With a single required view, the break path has only one outcome: the message always
        // names unavailableHotel.
        missingId:
        {
            id = R.id.unavailableHotel;
            TextView unavailableHotel = ViewBindings.findChildViewById(rootView, id);
            if (unavailableHotel == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new ItemNewDestinationUnavailableHotelBinding((LinearLayout) rootView, unavailableHotel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
