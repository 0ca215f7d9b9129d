/*
 * Binds the views of the item_manage_booking_hotel layout to typed fields, so callers never look
 * views up by id themselves. Both inflate overloads end in bind, and bind is the only caller of
 * the private constructor. bind finds all fifteen child views before it builds anything, so any
 * instance it returns holds fifteen non-null references. If one is missing, no instance is created
 * and a NullPointerException names the missing id. An instance holds no state beyond these final
 * references.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.profile.R;

/**
 * Built only through bind, so a caller holding an instance can use every public field without null
 * checks.
 */
public final class ItemManageBookingHotelBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the incoming view to ConstraintLayout, so
   * a layout whose root is another class fails in bind with a ClassCastException, not later.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as androidx.emoji EmojiTextView. The generic lookup result is cast on assignment in
   * bind, so the layout must use that class (or a subclass) under this id.
   */
  @NonNull
  public final EmojiTextView bedEmoji;

  @NonNull
  public final TextView checkInDate;

  @NonNull
  public final ImageView checkInIcon;

  @NonNull
  public final TextView checkInTime;

  @NonNull
  public final TextView checkInTitle;

  @NonNull
  public final TextView checkOutDate;

  @NonNull
  public final ImageView checkOutIcon;

  @NonNull
  public final TextView checkOutTime;

  @NonNull
  public final TextView checkOutTitle;

  @NonNull
  public final View divider;

  /**
   * A ConstraintLayout Guideline only positions its siblings, yet it is bound and required like
   * the rest. Removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final EmojiTextView hotelEmoji;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView roomsGuestsCount;

  /**
   * Private and only stores references. All null checking happens in bind before this runs.
   */
  private ItemManageBookingHotelBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiTextView bedEmoji, @NonNull TextView checkInDate,
      @NonNull ImageView checkInIcon, @NonNull TextView checkInTime,
      @NonNull TextView checkInTitle, @NonNull TextView checkOutDate,
      @NonNull ImageView checkOutIcon, @NonNull TextView checkOutTime,
      @NonNull TextView checkOutTitle, @NonNull View divider, @NonNull Guideline guideline,
      @NonNull EmojiTextView hotelEmoji, @NonNull TextView hotelName, @NonNull TextView label,
      @NonNull TextView roomsGuestsCount) {
    this.rootView = rootView;
    this.bedEmoji = bedEmoji;
    this.checkInDate = checkInDate;
    this.checkInIcon = checkInIcon;
    this.checkInTime = checkInTime;
    this.checkInTitle = checkInTitle;
    this.checkOutDate = checkOutDate;
    this.checkOutIcon = checkOutIcon;
    this.checkOutTime = checkOutTime;
    this.checkOutTitle = checkOutTitle;
    this.divider = divider;
    this.guideline = guideline;
    this.hotelEmoji = hotelEmoji;
    this.hotelName = hotelName;
    this.label = label;
    this.roomsGuestsCount = roomsGuestsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ItemManageBookingHotelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to the inflater only so it can supply layout params, and always passes false for
   * attaching. That way the inflater returns the inflated root and not the parent. When
   * attachToParent is true the root is added by hand, which needs a non-null parent, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ItemManageBookingHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_manage_booking_hotel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageBookingHotelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The return is reached only when all fifteen lookups succeed. For example, if checkInTime is
    // absent, the lookups for bedEmoji, checkInDate and checkInIcon pass, id holds
    // R.id.checkInTime at the break, and the thrown message names that id. Later ids are never
    // looked up.
    missingId: {
      id = R.id.bedEmoji;
      EmojiTextView bedEmoji = ViewBindings.findChildViewById(rootView, id);
      if (bedEmoji == null) {
        break missingId;
      }

      id = R.id.checkInDate;
      TextView checkInDate = ViewBindings.findChildViewById(rootView, id);
      if (checkInDate == null) {
        break missingId;
      }

      id = R.id.checkInIcon;
      ImageView checkInIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkInIcon == null) {
        break missingId;
      }

      id = R.id.checkInTime;
      TextView checkInTime = ViewBindings.findChildViewById(rootView, id);
      if (checkInTime == null) {
        break missingId;
      }

      id = R.id.checkInTitle;
      TextView checkInTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkInTitle == null) {
        break missingId;
      }

      id = R.id.checkOutDate;
      TextView checkOutDate = ViewBindings.findChildViewById(rootView, id);
      if (checkOutDate == null) {
        break missingId;
      }

      id = R.id.checkOutIcon;
      ImageView checkOutIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkOutIcon == null) {
        break missingId;
      }

      id = R.id.checkOutTime;
      TextView checkOutTime = ViewBindings.findChildViewById(rootView, id);
      if (checkOutTime == null) {
        break missingId;
      }

      id = R.id.checkOutTitle;
      TextView checkOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkOutTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.roomsGuestsCount;
      TextView roomsGuestsCount = ViewBindings.findChildViewById(rootView, id);
      if (roomsGuestsCount == null) {
        break missingId;
      }

      return new ItemManageBookingHotelBinding((ConstraintLayout) rootView, bedEmoji, checkInDate,
          checkInIcon, checkInTime, checkInTitle, checkOutDate, checkOutIcon, checkOutTime,
          checkOutTitle, divider, guideline, hotelEmoji, hotelName, label, roomsGuestsCount);
    }
    // getResourceName turns the int id back into its package:type/entry name. The local named
    // missingId does not clash with the block label, because Java keeps labels in their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull return contract instead of handing back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
