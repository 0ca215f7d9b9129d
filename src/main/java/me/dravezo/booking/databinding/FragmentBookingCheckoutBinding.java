/*
 * Binds the fragment_booking_checkout layout, whose ConstraintLayout root holds two buttons, an
 * image, a progress overlay with its own image, and three text views. inflate creates the view
 * tree and calls bind. bind fetches the eight children by id in a fixed order and stops at the
 * first one that is absent, throwing an exception that names it. Once built, the binding only
 * hands out the views it captured and holds no other state.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.booking.R;

public final class FragmentBookingCheckoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView progressCircle;

    @NonNull
    public final RelativeLayout progressView;

    @NonNull
    public final TextView receiving;

    @NonNull
    public final MaterialButton returnToBooking;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private FragmentBookingCheckoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton button, @NonNull ImageView image,
            @NonNull ImageView progressCircle, @NonNull RelativeLayout progressView,
            @NonNull TextView receiving, @NonNull MaterialButton returnToBooking,
            @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.progressCircle = progressCircle;
        this.progressView = progressView;
        this.receiving = receiving;
        this.returnToBooking = returnToBooking;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookingCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookingCheckoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent with attach set to false lets the root receive layout params for that
        // parent without being added yet; addView then does the attaching, and it needs parent to
        // be non-null.
        View root = inflater.inflate(R.layout.fragment_booking_checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookingCheckoutBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order: button, image, progressCircle, progressView, receiving,
        // returnToBooking, subtitle, title. id is reassigned before each one, so if receiving is
        // absent, the break leaves the block with id equal to R.id.receiving, and that is the name
        // reported below.
        missingId: {
            id = R.id.button;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when nothing matches.
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.progressCircle;
            ImageView progressCircle = ViewBindings.findChildViewById(rootView, id);
            if (progressCircle == null) {
                break missingId;
            }

            id = R.id.progressView;
            RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.receiving;
            TextView receiving = ViewBindings.findChildViewById(rootView, id);
            if (receiving == null) {
                break missingId;
            }

            id = R.id.returnToBooking;
            MaterialButton returnToBooking = ViewBindings.findChildViewById(rootView, id);
            if (returnToBooking == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a wrong root type shows up as a
            // ClassCastException rather than a missing-id message.
            return new FragmentBookingCheckoutBinding((ConstraintLayout) rootView, button, image,
                    progressCircle, progressView, receiving, returnToBooking, subtitle, title);
        }
        // Reached only through a break; the numeric id becomes its resource name, and the failure
        // is thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
