/*
 * Exposes the seven child views of the item_hotel_rules_checkin_checkout_item layout: check-in and
 * check-out labels and times inside a ConstraintLayout under a MaterialCardView root. inflate
 * creates the layout and passes its root to bind. bind looks up the children in a fixed order and
 * constructs the binding only when all are present. The first missing child stops the lookups and
 * is reported by name in a NullPointerException.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

/**
 * Holds only final references taken at bind time, so each instance belongs to one view tree.
 */
public final class ItemHotelRulesCheckinCheckoutItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView checkIn;

    @NonNull
    public final TextView checkOut;

    @NonNull
    public final TextView checkOutTime;

    @NonNull
    public final TextView checkinTime;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView from;

    @NonNull
    public final TextView until;

    /**
     * Parameters follow the field order, and bind passes the found views by position, so
     * reordering the parameters means reordering the call in bind too.
     */
    private ItemHotelRulesCheckinCheckoutItemBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView checkIn, @NonNull TextView checkOut, @NonNull TextView checkOutTime,
            @NonNull TextView checkinTime, @NonNull ConstraintLayout content,
            @NonNull TextView from, @NonNull TextView until) {
        this.rootView = rootView;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.checkOutTime = checkOutTime;
        this.checkinTime = checkinTime;
        this.content = content;
        this.from = from;
        this.until = until;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHotelRulesCheckinCheckoutItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotelRulesCheckinCheckoutItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent goes to the inflater only for layout params; attachToRoot stays false so that the
        // card root, not parent, is returned.
        View root = inflater.inflate(R.layout.item_hotel_rules_checkin_checkout_item, parent, false);
        // Requires a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any existing tree whose root is a MaterialCardView and whose children carry these
     * seven ids.
     */
    @NonNull
    public static ItemHotelRulesCheckinCheckoutItemBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the lookup that failed.
        int id;
        // Each step stores the id before looking it up, so the code after this block can name
        // whichever lookup returned null; for example, if from is absent, the checks stop there
        // and until is never looked up.
        missingId: {
            id = R.id.checkIn;
            TextView checkIn = ViewBindings.findChildViewById(rootView, id);
            if (checkIn == null) {
                break missingId;
            }

            id = R.id.checkOut;
            TextView checkOut = ViewBindings.findChildViewById(rootView, id);
            if (checkOut == null) {
                break missingId;
            }

            id = R.id.checkOutTime;
            TextView checkOutTime = ViewBindings.findChildViewById(rootView, id);
            if (checkOutTime == null) {
                break missingId;
            }

            id = R.id.checkinTime;
            TextView checkinTime = ViewBindings.findChildViewById(rootView, id);
            if (checkinTime == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.from;
            TextView from = ViewBindings.findChildViewById(rootView, id);
            if (from == null) {
                break missingId;
            }

            id = R.id.until;
            TextView until = ViewBindings.findChildViewById(rootView, id);
            if (until == null) {
                break missingId;
            }

            // Reached only when all seven views were found; the root cast throws
            // ClassCastException for a root that is not a card.
            return new ItemHotelRulesCheckinCheckoutItemBinding((MaterialCardView) rootView, checkIn,
                    checkOut, checkOutTime, checkinTime, content, from, until);
        }
        // getResourceName gives the package:type/entry name, so the message names the missing view
        // instead of its integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
