/*
 * Wraps item_booking_payment_cardholder so callers reach its LinearLayout root and the cardholder
 * name EditText as fields. Both inflate overloads call bind on the inflated root. bind either
 * builds the instance or throws a NullPointerException that names the absent id.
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
 * Binds item_booking_payment_cardholder: a single field for the cardholder name.
 */
public final class ItemBookingPaymentCardholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cardholderName;

  /**
   * Only bind calls this, so cardholderName is never null once an instance exists.
   */
  private ItemBookingPaymentCardholderBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cardholderName) {
    this.rootView = rootView;
    this.cardholderName = cardholderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingPaymentCardholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingPaymentCardholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_booking_payment_cardholder, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingPaymentCardholderBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // There is one required view, so the exception can only ever name cardholderName.
      id = R.id.cardholderName;
      EditText cardholderName = ViewBindings.findChildViewById(rootView, id);
      if (cardholderName == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type makes this cast throw.
      return new ItemBookingPaymentCardholderBinding((LinearLayout) rootView, cardholderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
