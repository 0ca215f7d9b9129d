/*
 * Binds a MaterialCardView-rooted card to a cancel-booking TextView and an EmojiTextView. The
 * inflate overloads inflate the card and pass its root to bind. bind resolves the two children in
 * order and builds the binding only when both exist. Otherwise it throws, naming the first id it
 * could not find.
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

public final class ItemBookingDetailsCancelBookingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView cancelBooking;

  @NonNull
  public final EmojiTextView cancelBookingEmoji;

  private ItemBookingDetailsCancelBookingBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView cancelBooking, @NonNull EmojiTextView cancelBookingEmoji) {
    this.rootView = rootView;
    this.cancelBooking = cancelBooking;
    this.cancelBookingEmoji = cancelBookingEmoji;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsCancelBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsCancelBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the card's root, which bind casts to
    // MaterialCardView. The parent is used only for layout params here.
    View root = inflater.inflate(R.layout.item_booking_details_cancel_booking, parent, false);
    // Attaching is done here rather than through inflate. This needs a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsCancelBookingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // cancelBooking is looked up before cancelBookingEmoji. If both are absent, the exception
      // names cancelBooking only.
      id = R.id.cancelBooking;
      TextView cancelBooking = ViewBindings.findChildViewById(rootView, id);
      if (cancelBooking == null) {
        break missingId;
      }

      // Reaching this line means cancelBooking was found. If this lookup fails, id holds
      // R.id.cancelBookingEmoji at the break.
      id = R.id.cancelBookingEmoji;
      EmojiTextView cancelBookingEmoji = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingEmoji == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a MaterialCardView.
      return new ItemBookingDetailsCancelBookingBinding((MaterialCardView) rootView, cancelBooking,
          cancelBookingEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
