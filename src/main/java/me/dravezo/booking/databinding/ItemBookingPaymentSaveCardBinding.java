/*
 * Wraps item_booking_payment_save_card, giving callers its LinearLayout root, the checkbox
 * ImageView and the saveCard TextView. The checkbox is an ImageView rather than a CheckBox, so it
 * holds no checked state of its own. Whoever uses this binding must keep that state and draw it.
 * Both inflate overloads lead into bind, which checks each id in turn and throws a
 * NullPointerException naming the first one missing.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.booking.R;

/**
 * Binds item_booking_payment_save_card: the save-card checkbox and its label, both clickable.
 */
public final class ItemBookingPaymentSaveCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView saveCard;

  /**
   * Private, so every instance comes from bind with both views already found.
   */
  private ItemBookingPaymentSaveCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkbox, @NonNull TextView saveCard) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.saveCard = saveCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingPaymentSaveCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingPaymentSaveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_booking_payment_save_card, parent, false);
    // A true flag with a null parent is not allowed, since parent is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingPaymentSaveCardBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // checkbox is checked first and saveCard second, so with both absent the message names
      // checkbox.
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.saveCard;
      TextView saveCard = ViewBindings.findChildViewById(rootView, id);
      if (saveCard == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout, and a different root type throws
      // here.
      return new ItemBookingPaymentSaveCardBinding((LinearLayout) rootView, checkbox, saveCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
