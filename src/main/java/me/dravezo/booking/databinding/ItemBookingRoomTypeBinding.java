/*
 * Binds the item_booking_room_type layout, exposing its ConstraintLayout root and eleven child
 * views, including a LottieAnimationView, a MaterialButton, a LinearLayout and several TextViews
 * and ImageViews. bind walks the ids in a fixed order and stores each one in the id variable
 * before searching for it. When a lookup fails, that variable still holds the failed id, so the
 * error can name it. The inflate overloads only create the tree and delegate to bind, and the
 * private constructor just stores what bind found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import me.dravezo.booking.R;

public final class ItemBookingRoomTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class under this id satisfies bind; callers get only View
   * methods without casting.
   */
  @NonNull
  public final View disableShadow;

  @NonNull
  public final TextView maxOccupancy;

  @NonNull
  public final TextView occupancySize;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final MaterialButton reserveRoomBtn;

  @NonNull
  public final LinearLayout roomPlusMinus;

  @NonNull
  public final TextView roomsCount;

  @NonNull
  public final ImageView roomsMinus;

  @NonNull
  public final ImageView roomsPlus;

  @NonNull
  public final TextView title;

  private ItemBookingRoomTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View disableShadow, @NonNull TextView maxOccupancy,
      @NonNull TextView occupancySize, @NonNull ImageView preview,
      @NonNull LottieAnimationView progressAnimation, @NonNull MaterialButton reserveRoomBtn,
      @NonNull LinearLayout roomPlusMinus, @NonNull TextView roomsCount,
      @NonNull ImageView roomsMinus, @NonNull ImageView roomsPlus, @NonNull TextView title) {
    this.rootView = rootView;
    this.disableShadow = disableShadow;
    this.maxOccupancy = maxOccupancy;
    this.occupancySize = occupancySize;
    this.preview = preview;
    this.progressAnimation = progressAnimation;
    this.reserveRoomBtn = reserveRoomBtn;
    this.roomPlusMinus = roomPlusMinus;
    this.roomsCount = roomsCount;
    this.roomsMinus = roomsMinus;
    this.roomsPlus = roomsPlus;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingRoomTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingRoomTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout parameters from it
    // while bind still receives the root itself.
    View root = inflater.inflate(R.layout.item_booking_room_type, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; the one-argument overload never reaches this call
      // because it passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingRoomTypeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its resource name is reported.
    int id;
    missingId: {
      // Each id is stored before its search. If disableShadow is found but maxOccupancy is not, id
      // equals R.id.maxOccupancy when the block breaks, and the nine lookups after it are skipped.
      id = R.id.disableShadow;
      View disableShadow = ViewBindings.findChildViewById(rootView, id);
      if (disableShadow == null) {
        break missingId;
      }

      id = R.id.maxOccupancy;
      TextView maxOccupancy = ViewBindings.findChildViewById(rootView, id);
      if (maxOccupancy == null) {
        break missingId;
      }

      id = R.id.occupancySize;
      TextView occupancySize = ViewBindings.findChildViewById(rootView, id);
      if (occupancySize == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.progressAnimation;
      // The assignment casts the found view to LottieAnimationView, so a different class under
      // this id throws ClassCastException rather than the missing-view error.
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.reserveRoomBtn;
      MaterialButton reserveRoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (reserveRoomBtn == null) {
        break missingId;
      }

      // roomPlusMinus is bound as a LinearLayout. roomsMinus, roomsCount and roomsPlus are looked
      // up from the root like every other id, wherever they sit in the tree.
      id = R.id.roomPlusMinus;
      LinearLayout roomPlusMinus = ViewBindings.findChildViewById(rootView, id);
      if (roomPlusMinus == null) {
        break missingId;
      }

      id = R.id.roomsCount;
      TextView roomsCount = ViewBindings.findChildViewById(rootView, id);
      if (roomsCount == null) {
        break missingId;
      }

      id = R.id.roomsMinus;
      ImageView roomsMinus = ViewBindings.findChildViewById(rootView, id);
      if (roomsMinus == null) {
        break missingId;
      }

      id = R.id.roomsPlus;
      ImageView roomsPlus = ViewBindings.findChildViewById(rootView, id);
      if (roomsPlus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eleven lookups; the cast requires the root to be a
      // ConstraintLayout.
      return new ItemBookingRoomTypeBinding((ConstraintLayout) rootView, disableShadow, maxOccupancy,
          occupancySize, preview, progressAnimation, reserveRoomBtn, roomPlusMinus, roomsCount,
          roomsMinus, roomsPlus, title);
    }
    // Example message: "Missing required view with ID: me.dravezo.booking:id/roomsMinus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
