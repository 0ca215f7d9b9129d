/*
 * Binds a MaterialCardView-rooted card to a copy-icon ImageView and an order-id TextView. Both
 * inflate overloads end in bind, which looks up the icon first and then the text. bind returns a
 * binding only when both are found, so an instance never holds a null child.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.profile.R;

public final class ItemBookingDetailsOrderIdBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView copyOrderIcon;

  @NonNull
  public final TextView orderId;

  private ItemBookingDetailsOrderIdBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView copyOrderIcon, @NonNull TextView orderId) {
    this.rootView = rootView;
    this.copyOrderIcon = copyOrderIcon;
    this.orderId = orderId;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsOrderIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsOrderIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the card as the returned view, which bind needs for its cast.
    // Attaching is left to the step below.
    View root = inflater.inflate(R.layout.item_booking_details_order_id, parent, false);
    // addView is called on parent directly here, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsOrderIdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // copyOrderIcon is checked first. If both children are absent, the exception names
      // copyOrderIcon.
      id = R.id.copyOrderIcon;
      ImageView copyOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyOrderIcon == null) {
        break missingId;
      }

      // Suppose copyOrderIcon was found but orderId is absent. Then id becomes R.id.orderId before
      // the break, and the message names orderId.
      id = R.id.orderId;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a MaterialCardView.
      return new ItemBookingDetailsOrderIdBinding((MaterialCardView) rootView, copyOrderIcon,
          orderId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
