/*
 * Binds the item_booking_details_room layout. inflate builds the view tree and passes its card
 * root to bind. bind looks up seven required children by id and stores them, with the root, in
 * public final fields. The private constructor is only called after every lookup succeeds, so a
 * returned binding never holds a null field. Any absent child makes bind throw instead of
 * returning.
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

public final class ItemBookingDetailsRoomBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final EmojiTextView bedEmoji;

  @NonNull
  public final EmojiTextView breakfastEmoji;

  @NonNull
  public final TextView breakfastStatus;

  @NonNull
  public final TextView guestsCount;

  @NonNull
  public final EmojiTextView guestsEmoji;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView viewTheRoom;

  /**
   * Private, so bind is the only way to create an instance, and it passes only children already
   * checked for null.
   */
  private ItemBookingDetailsRoomBinding(@NonNull MaterialCardView rootView,
      @NonNull EmojiTextView bedEmoji, @NonNull EmojiTextView breakfastEmoji,
      @NonNull TextView breakfastStatus, @NonNull TextView guestsCount,
      @NonNull EmojiTextView guestsEmoji, @NonNull TextView roomName,
      @NonNull TextView viewTheRoom) {
    this.rootView = rootView;
    this.bedEmoji = bedEmoji;
    this.breakfastEmoji = breakfastEmoji;
    this.breakfastStatus = breakfastStatus;
    this.guestsCount = guestsCount;
    this.guestsEmoji = guestsEmoji;
    this.roomName = roomName;
    this.viewTheRoom = viewTheRoom;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. attachToRoot
    // stays false because with true the inflater would return the parent, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_booking_details_room, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsRoomBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first child that came
    // back null. For example, if roomName and viewTheRoom are both absent, only roomName is
    // reported.
    missingId: {
      id = R.id.bedEmoji;
      EmojiTextView bedEmoji = ViewBindings.findChildViewById(rootView, id);
      if (bedEmoji == null) {
        break missingId;
      }

      id = R.id.breakfastEmoji;
      EmojiTextView breakfastEmoji = ViewBindings.findChildViewById(rootView, id);
      if (breakfastEmoji == null) {
        break missingId;
      }

      id = R.id.breakfastStatus;
      TextView breakfastStatus = ViewBindings.findChildViewById(rootView, id);
      if (breakfastStatus == null) {
        break missingId;
      }

      id = R.id.guestsCount;
      TextView guestsCount = ViewBindings.findChildViewById(rootView, id);
      if (guestsCount == null) {
        break missingId;
      }

      id = R.id.guestsEmoji;
      EmojiTextView guestsEmoji = ViewBindings.findChildViewById(rootView, id);
      if (guestsEmoji == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.viewTheRoom;
      TextView viewTheRoom = ViewBindings.findChildViewById(rootView, id);
      if (viewTheRoom == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView. Any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new ItemBookingDetailsRoomBinding((MaterialCardView) rootView, bedEmoji,
          breakfastEmoji, breakfastStatus, guestsCount, guestsEmoji, roomName, viewTheRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
