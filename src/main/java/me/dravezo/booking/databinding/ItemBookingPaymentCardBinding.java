/*
 * Holds typed references to the views of one saved-card row. inflate builds the row from its
 * layout and hands it to bind. bind looks up each required child by id in a fixed order and
 * throws, naming the first id it cannot find. The binding itself only exposes those views and the
 * root.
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
 * Binds item_booking_payment_card: one saved card row with its logo, title, expired label,
 * selection checkbox and remove button.
 */
public final class ItemBookingPaymentCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardExpired;

  @NonNull
  public final ImageView cardLogo;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView remove;

  /**
   * Private, so only bind creates instances, and it does so only after finding every view; no
   * field is ever null.
   */
  private ItemBookingPaymentCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardExpired, @NonNull ImageView cardLogo, @NonNull TextView cardTitle,
      @NonNull ImageView checkbox, @NonNull ImageView remove) {
    this.rootView = rootView;
    this.cardExpired = cardExpired;
    this.cardLogo = cardLogo;
    this.cardTitle = cardTitle;
    this.checkbox = checkbox;
    this.remove = remove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This LinearLayout is the view to add to a parent or list.
    return rootView;
  }

  @NonNull
  public static ItemBookingPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root of the XML are ignored, so the caller
    // must set layout params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_booking_payment_card, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingPaymentCardBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Any break jumps past the return straight to the throw below. The lookups run in the order
    // cardExpired, cardLogo, cardTitle, checkbox, remove, so the first missing view in that order
    // is the one reported.
    missingId: {
      id = R.id.cardExpired;
      // The search covers the views under the root, not only its direct children.
      TextView cardExpired = ViewBindings.findChildViewById(rootView, id);
      if (cardExpired == null) {
        break missingId;
      }

      id = R.id.cardLogo;
      ImageView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemBookingPaymentCardBinding((LinearLayout) rootView, cardExpired, cardLogo,
          cardTitle, checkbox, remove);
    }
    // The resource name has the form package:id/name, for example me.dravezo.booking:id/checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
