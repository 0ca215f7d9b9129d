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
 * Binds item_booking_payment_cvc: a single field for the security code of a saved card.
 */
public final class ItemBookingPaymentCvcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cardCvc;

  private ItemBookingPaymentCvcBinding(@NonNull LinearLayout rootView, @NonNull EditText cardCvc) {
    this.rootView = rootView;
    this.cardCvc = cardCvc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingPaymentCvcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingPaymentCvcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_booking_payment_cvc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingPaymentCvcBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cardCvc;
      EditText cardCvc = ViewBindings.findChildViewById(rootView, id);
      if (cardCvc == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemBookingPaymentCvcBinding((LinearLayout) rootView, cardCvc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
