/*
 * Binds the dialog_booking_cancelled layout: a LinearLayout root holding a button and a text view.
 * inflate builds the view tree and hands it to bind, which looks up each required child by id. It
 * returns a binding only when all are found; otherwise it throws naming the first missing one.
 * rootLayout is the same object as the root.
 */
package me.dravezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.app.R;

public final class DialogBookingCancelledBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton gotItBtn;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView text;

    private DialogBookingCancelledBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton gotItBtn, @NonNull LinearLayout rootLayout,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.gotItBtn = gotItBtn;
        this.rootLayout = rootLayout;
        this.text = text;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBookingCancelledBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBookingCancelledBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_booking_cancelled, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBookingCancelledBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so when a lookup returns null and the break leaves
        // this block, id still holds the missing id and the message below can name it.
        missingId: {
            id = R.id.gotItBtn;
            MaterialButton gotItBtn = ViewBindings.findChildViewById(rootView, id);
            if (gotItBtn == null) {
                break missingId;
            }

            // Not a child lookup: the root itself is reused under a second name.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new DialogBookingCancelledBinding((LinearLayout) rootView, gotItBtn, rootLayout, text);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
