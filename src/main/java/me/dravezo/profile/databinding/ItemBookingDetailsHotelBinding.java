/*
 * Binds a MaterialCardView-rooted card to six children: four TextViews (address, getDirection,
 * hotelName, label) and two EmojiTextViews. The inflate overloads inflate the card and hand its
 * root to bind. bind finds each child in declaration order and returns a binding only if all six
 * are present. Otherwise it throws with the resource name of the first one that was absent.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.profile.R;

public final class ItemBookingDetailsHotelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final EmojiTextView addressEmoji;

  /**
   * getDirection is a TextView field despite its verb-like name. It holds the child found under
   * R.id.getDirection.
   */
  @NonNull
  public final TextView getDirection;

  @NonNull
  public final EmojiTextView hotelEmoji;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final TextView label;

  private ItemBookingDetailsHotelBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView address, @NonNull EmojiTextView addressEmoji,
      @NonNull TextView getDirection, @NonNull EmojiTextView hotelEmoji,
      @NonNull TextView hotelName, @NonNull TextView label) {
    this.rootView = rootView;
    this.address = address;
    this.addressEmoji = addressEmoji;
    this.getDirection = getDirection;
    this.hotelEmoji = hotelEmoji;
    this.hotelName = hotelName;
    this.label = label;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsHotelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the card itself, which bind casts to
    // MaterialCardView. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_booking_details_hotel, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsHotelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run from address through label in this order. The first absent child stops the
      // sequence, and the remaining ones are never searched.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressEmoji;
      EmojiTextView addressEmoji = ViewBindings.findChildViewById(rootView, id);
      if (addressEmoji == null) {
        break missingId;
      }

      id = R.id.getDirection;
      TextView getDirection = ViewBindings.findChildViewById(rootView, id);
      if (getDirection == null) {
        break missingId;
      }

      id = R.id.hotelEmoji;
      EmojiTextView hotelEmoji = ViewBindings.findChildViewById(rootView, id);
      if (hotelEmoji == null) {
        break missingId;
      }

      id = R.id.hotelName;
      TextView hotelName = ViewBindings.findChildViewById(rootView, id);
      if (hotelName == null) {
        break missingId;
      }

      // Suppose every earlier lookup succeeds and label is absent. Then id is R.id.label at the
      // break and the message ends with label's resource name.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a MaterialCardView.
      return new ItemBookingDetailsHotelBinding((MaterialCardView) rootView, address, addressEmoji,
          getDirection, hotelEmoji, hotelName, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
