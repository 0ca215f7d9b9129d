/*
 * Wraps item_booking_payment_security, exposing its LinearLayout root and the paymentSecurity
 * TextView. inflate creates the view tree, attaches it only on request, and hands the root to
 * bind. bind requires its one child id to resolve and throws a NullPointerException naming that id
 * when it does not.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.booking.R;

/**
 * Binds item_booking_payment_security: the static payment security note.
 */
public final class ItemBookingPaymentSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentSecurity;

  /**
   * Private, so instances come only from bind once paymentSecurity has been found.
   */
  private ItemBookingPaymentSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paymentSecurity) {
    this.rootView = rootView;
    this.paymentSecurity = paymentSecurity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingPaymentSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingPaymentSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_booking_payment_security, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingPaymentSecurityBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Only one id is checked, so any failure message names paymentSecurity.
      id = R.id.paymentSecurity;
      TextView paymentSecurity = ViewBindings.findChildViewById(rootView, id);
      if (paymentSecurity == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws a ClassCastException
      // rather than the missing-view exception.
      return new ItemBookingPaymentSecurityBinding((LinearLayout) rootView, paymentSecurity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
