/*
 * Binds the four child views of the item_manage_booking_room_cancellation layout, whose root must
 * be a ConstraintLayout. Both inflate overloads end in bind. bind checks each id in turn and only
 * then calls the private constructor, so an instance never holds a null view.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.profile.R;

public final class ItemManageBookingRoomCancellationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cancellationStrikethrough;

  @NonNull
  public final TextView cancellationUntil;

  @NonNull
  public final TextView expired;

  @NonNull
  public final TextView roomName;

  /**
   * Private, so bind is the only way to get an instance, and it runs only after all four lookups
   * have succeeded.
   */
  private ItemManageBookingRoomCancellationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cancellationStrikethrough, @NonNull TextView cancellationUntil,
      @NonNull TextView expired, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.cancellationStrikethrough = cancellationStrikethrough;
    this.cancellationUntil = cancellationUntil;
    this.expired = expired;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageBookingRoomCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageBookingRoomCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is always left to the addView call
    // below. A true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_manage_booking_room_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageBookingRoomCancellationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Checks run in field order. If, say, expired is missing, cancellationStrikethrough and
    // cancellationUntil are found first, id is R.id.expired when the block is left, and roomName
    // is never looked up.
    missingId: {
      id = R.id.cancellationStrikethrough;
      View cancellationStrikethrough = ViewBindings.findChildViewById(rootView, id);
      if (cancellationStrikethrough == null) {
        break missingId;
      }

      id = R.id.cancellationUntil;
      TextView cancellationUntil = ViewBindings.findChildViewById(rootView, id);
      if (cancellationUntil == null) {
        break missingId;
      }

      id = R.id.expired;
      TextView expired = ViewBindings.findChildViewById(rootView, id);
      if (expired == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // all four children were found.
      return new ItemManageBookingRoomCancellationBinding((ConstraintLayout) rootView,
          cancellationStrikethrough, cancellationUntil, expired, roomName);
    }
    // The resource name makes the exception message readable instead of showing a bare int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
