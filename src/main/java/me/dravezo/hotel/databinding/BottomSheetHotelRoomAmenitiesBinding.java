/*
 * Binds the bottom_sheet_hotel_room_amenities layout so callers reach its fourteen named child
 * views through typed final fields. Control enters through an inflate method, which builds the
 * view tree and passes its root to bind, or through bind directly for a tree that already exists.
 * bind looks up each required id in a fixed order and creates an instance only when every lookup
 * succeeds, so a returned binding never holds a missing view.
 */
package me.dravezo.hotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.hotel.R;

public final class BottomSheetHotelRoomAmenitiesBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed only through getRoot; every child lookup in bind starts from
   * it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field points at the view whose id has the same name. All are assigned once in the
   * constructor, and the non-null promise holds because bind refuses to build an instance
   * otherwise.
   */
  @NonNull
  public final MaterialButton bookBtn;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView forNight;

  @NonNull
  public final TextView freeCancellation;

  @NonNull
  public final TextView getReward;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final TextView noPrepaymentNeeded;

  @NonNull
  public final TextView price;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView taxes;

  /**
   * Private, so every instance comes from bind, which has already checked each argument.
   */
  private BottomSheetHotelRoomAmenitiesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton bookBtn, @NonNull ConstraintLayout bottomPanel,
      @NonNull ImageView close, @NonNull ImageView closeToggle, @NonNull ImageView favorite,
      @NonNull TextView forNight, @NonNull TextView freeCancellation, @NonNull TextView getReward,
      @NonNull TextView hotelName, @NonNull TextView noPrepaymentNeeded, @NonNull TextView price,
      @NonNull RecyclerView recyclerView, @NonNull ImageView share, @NonNull TextView taxes) {
    this.rootView = rootView;
    this.bookBtn = bookBtn;
    this.bottomPanel = bottomPanel;
    this.close = close;
    this.closeToggle = closeToggle;
    this.favorite = favorite;
    this.forNight = forNight;
    this.freeCancellation = freeCancellation;
    this.getReward = getReward;
    this.hotelName = hotelName;
    this.noPrepaymentNeeded = noPrepaymentNeeded;
    this.price = price;
    this.recyclerView = recyclerView;
    this.share = share;
    this.taxes = taxes;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static BottomSheetHotelRoomAmenitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static BottomSheetHotelRoomAmenitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, which is the view
    // bind needs. Parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_hotel_room_amenities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view, in the order checked below, that cannot be
   * found under rootView. rootView must also be a CoordinatorLayout, or the final cast fails.
   */
  @NonNull
  public static BottomSheetHotelRoomAmenitiesBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it still names the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path after it. A successful
    // pass never reaches that path, because the block ends in a return.
    missingId: {
      id = R.id.bookBtn;
      // A null result means the id is absent under rootView, and that triggers the break.
      MaterialButton bookBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookBtn == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closeToggle;
      ImageView closeToggle = ViewBindings.findChildViewById(rootView, id);
      if (closeToggle == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.forNight;
      TextView forNight = ViewBindings.findChildViewById(rootView, id);
      if (forNight == null) {
        break missingId;
      }

      id = R.id.freeCancellation;
      TextView freeCancellation = ViewBindings.findChildViewById(rootView, id);
      if (freeCancellation == null) {
        break missingId;
      }

      id = R.id.getReward;
      TextView getReward = ViewBindings.findChildViewById(rootView, id);
      if (getReward == null) {
        break missingId;
      }

      id = R.id.hotelName;
      TextView hotelName = ViewBindings.findChildViewById(rootView, id);
      if (hotelName == null) {
        break missingId;
      }

      id = R.id.noPrepaymentNeeded;
      TextView noPrepaymentNeeded = ViewBindings.findChildViewById(rootView, id);
      if (noPrepaymentNeeded == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.taxes;
      TextView taxes = ViewBindings.findChildViewById(rootView, id);
      if (taxes == null) {
        break missingId;
      }

      return new BottomSheetHotelRoomAmenitiesBinding((CoordinatorLayout) rootView, bookBtn,
          bottomPanel, close, closeToggle, favorite, forNight, freeCancellation, getReward,
          hotelName, noPrepaymentNeeded, price, recyclerView, share, taxes);
    }
    // For example, if bookBtn is found but bottomPanel is not, id here is R.id.bottomPanel, and
    // the message ends with a name of the form package:id/bottomPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
