/*
 * Binds a MaterialCardView-rooted card to five typed children: two EmojiTextViews, a LinearLayout
 * and two TextViews. The single-argument inflate hands off to the three-argument form. That form
 * inflates the layout and passes its root to bind. bind finds the children in declaration order
 * and stops at the first one that is absent. Because the constructor is private and reached only
 * from bind, an instance exists only when all five children were found.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.profile.R;

public final class ItemBookingDetailsBeReadyOnArrivalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final EmojiTextView fingerEmoji;

  @NonNull
  public final EmojiTextView shruggingEmoji;

  /**
   * Holds the LinearLayout child. The view under this id must be a LinearLayout or a subclass, or
   * assigning the generic lookup result throws ClassCastException inside bind.
   */
  @NonNull
  public final LinearLayout taxesContainer;

  @NonNull
  public final TextView taxesText;

  @NonNull
  public final TextView titleBeReady;

  private ItemBookingDetailsBeReadyOnArrivalBinding(@NonNull MaterialCardView rootView,
      @NonNull EmojiTextView fingerEmoji, @NonNull EmojiTextView shruggingEmoji,
      @NonNull LinearLayout taxesContainer, @NonNull TextView taxesText,
      @NonNull TextView titleBeReady) {
    this.rootView = rootView;
    this.fingerEmoji = fingerEmoji;
    this.shruggingEmoji = shruggingEmoji;
    this.taxesContainer = taxesContainer;
    this.taxesText = taxesText;
    this.titleBeReady = titleBeReady;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsBeReadyOnArrivalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsBeReadyOnArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the card itself rather than the parent.
    // Without that, the MaterialCardView cast in bind would not apply.
    View root = inflater.inflate(R.layout.item_booking_details_be_ready_on_arrival, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsBeReadyOnArrivalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.fingerEmoji;
      EmojiTextView fingerEmoji = ViewBindings.findChildViewById(rootView, id);
      if (fingerEmoji == null) {
        break missingId;
      }

      id = R.id.shruggingEmoji;
      EmojiTextView shruggingEmoji = ViewBindings.findChildViewById(rootView, id);
      if (shruggingEmoji == null) {
        break missingId;
      }

      id = R.id.taxesContainer;
      LinearLayout taxesContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxesContainer == null) {
        break missingId;
      }

      // Suppose the first three lookups succeed and taxesText is absent. Then id is R.id.taxesText
      // when the block breaks, titleBeReady is never searched, and the message carries the
      // taxesText resource name.
      id = R.id.taxesText;
      TextView taxesText = ViewBindings.findChildViewById(rootView, id);
      if (taxesText == null) {
        break missingId;
      }

      id = R.id.titleBeReady;
      TextView titleBeReady = ViewBindings.findChildViewById(rootView, id);
      if (titleBeReady == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a MaterialCardView.
      return new ItemBookingDetailsBeReadyOnArrivalBinding((MaterialCardView) rootView, fingerEmoji,
          shruggingEmoji, taxesContainer, taxesText, titleBeReady);
    }
    // getResourceName turns the integer id into its readable package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
