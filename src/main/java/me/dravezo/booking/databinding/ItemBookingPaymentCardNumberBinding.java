/*
 * Wraps item_booking_payment_card_number so callers get its LinearLayout root, the card number
 * EditText and the card type ImageView as typed fields. Both inflate overloads end in bind, which
 * looks up each child by id and throws, naming the first id it cannot find. The one-argument
 * inflate passes no parent, so the root gets no layout params from a container.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.booking.R;

/**
 * Binds item_booking_payment_card_number: the card number field and the image of the detected card
 * type.
 */
public final class ItemBookingPaymentCardNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cardNumber;

  @NonNull
  public final ImageView cardTypeImage;

  /**
   * Private, so every instance comes from bind after both views have been found.
   */
  private ItemBookingPaymentCardNumberBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cardNumber, @NonNull ImageView cardTypeImage) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.cardTypeImage = cardTypeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingPaymentCardNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingPaymentCardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_booking_payment_card_number, parent, false);
    // A true attachToParent needs a non-null parent. The one-argument overload passes false, so it
    // never reaches this line with a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingPaymentCardNumberBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported. If both views are missing, the
      // exception names cardNumber.
      id = R.id.cardNumber;
      EditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.cardTypeImage;
      ImageView cardTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws a
      // ClassCastException here instead of the missing-view exception.
      return new ItemBookingPaymentCardNumberBinding((LinearLayout) rootView, cardNumber,
          cardTypeImage);
    }
    // This line is reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
