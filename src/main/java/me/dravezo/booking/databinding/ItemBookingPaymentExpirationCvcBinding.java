/*
 * Wraps item_booking_payment_expiration_cvc, exposing its LinearLayout root with the cardCvc and
 * cardDate EditTexts. inflate inflates without attaching, adds the root to parent when asked, and
 * hands it to bind. bind resolves both ids below the root and either constructs the binding or
 * throws, naming the missing id. ItemBookingPaymentCvcBinding looks up the same cardCvc id but
 * binds only that field.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.booking.R;

/**
 * Binds item_booking_payment_expiration_cvc: the expiry date and security code fields side by side.
 */
public final class ItemBookingPaymentExpirationCvcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cardCvc;

  @NonNull
  public final EditText cardDate;

  private ItemBookingPaymentExpirationCvcBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cardCvc, @NonNull EditText cardDate) {
    this.rootView = rootView;
    this.cardCvc = cardCvc;
    this.cardDate = cardDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingPaymentExpirationCvcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingPaymentExpirationCvcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_booking_payment_expiration_cvc, parent, false);
    // parent is dereferenced only when attachToParent is true, so a null parent is allowed
    // together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingPaymentExpirationCvcBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // cardCvc is checked before cardDate, so a layout missing both reports cardCvc.
      id = R.id.cardCvc;
      EditText cardCvc = ViewBindings.findChildViewById(rootView, id);
      if (cardCvc == null) {
        break missingId;
      }

      id = R.id.cardDate;
      EditText cardDate = ViewBindings.findChildViewById(rootView, id);
      if (cardDate == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, and only
      // after both lookups have succeeded.
      return new ItemBookingPaymentExpirationCvcBinding((LinearLayout) rootView, cardCvc, cardDate);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
