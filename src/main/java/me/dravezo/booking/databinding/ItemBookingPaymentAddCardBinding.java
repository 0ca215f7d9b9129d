/*
 * Binds the add-card payment item layout to its single required TextView under a FrameLayout root.
 * inflate builds the tree and calls bind, which either returns a binding or throws naming the
 * absent id.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.booking.R;

public final class ItemBookingPaymentAddCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addCard;

  private ItemBookingPaymentAddCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addCard) {
    this.rootView = rootView;
    this.addCard = addCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingPaymentAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true. Otherwise it only informs the root's layout
   * params.
   */
  @NonNull
  public static ItemBookingPaymentAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_payment_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingPaymentAddCardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // There is just one lookup, so whenever the code after this block runs, id is always
    // R.id.addCard.
    missingId: {
      id = R.id.addCard;
      TextView addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a FrameLayout, even
      // when addCard was found.
      return new ItemBookingPaymentAddCardBinding((FrameLayout) rootView, addCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
