/*
 * Binds the hotel photos bottom sheet layout to ten typed view fields plus its CoordinatorLayout
 * root. Both inflate methods inflate the layout and pass the root to bind, which can also be
 * called directly. bind resolves nine children by id in alphabetical order and throws at the first
 * one that is missing. coordinator is not looked up: it is the root view itself, so it and getRoot
 * always refer to the same object.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

public final class DestinationHotelPhotosBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

  /**
   * The root view itself, set from a cast in bind rather than an id lookup. It is the same object
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final AppCompatTextView pricePerNight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton selectRoom;

  @NonNull
  public final ImageView share;

  /**
   * Only bind calls this. rootView and coordinator receive the same view, and all other arguments
   * are non-null.
   */
  private DestinationHotelPhotosBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout bottomPanel, @NonNull ImageView close,
      @NonNull ImageView closeToggle, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView favorite, @NonNull TextView hotelName,
      @NonNull AppCompatTextView pricePerNight, @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton selectRoom, @NonNull ImageView share) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.close = close;
    this.closeToggle = closeToggle;
    this.coordinator = coordinator;
    this.favorite = favorite;
    this.hotelName = hotelName;
    this.pricePerNight = pricePerNight;
    this.recyclerView = recyclerView;
    this.selectRoom = selectRoom;
    this.share = share;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationHotelPhotosBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestinationHotelPhotosBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build the root's layout params because attachToRoot is false. The
    // explicit addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.destination_hotel_photos_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestinationHotelPhotosBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below names the first missing view.
    int id;
    // A failed lookup breaks out here with id still set to the id that failed, skipping the
    // constructor call.
    missingId: {
      id = R.id.bottomPanel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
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

      // Casting the root here, before the favorite lookup, means a root that is not a
      // CoordinatorLayout fails with a ClassCastException once bottomPanel, close and closeToggle
      // are found. Later missing views are then never reported.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.hotelName;
      TextView hotelName = ViewBindings.findChildViewById(rootView, id);
      if (hotelName == null) {
        break missingId;
      }

      id = R.id.pricePerNight;
      AppCompatTextView pricePerNight = ViewBindings.findChildViewById(rootView, id);
      if (pricePerNight == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectRoom;
      MaterialButton selectRoom = ViewBindings.findChildViewById(rootView, id);
      if (selectRoom == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Casts the same root again, so the rootView and coordinator fields hold one object.
      return new DestinationHotelPhotosBottomSheetBinding((CoordinatorLayout) rootView, bottomPanel,
          close, closeToggle, coordinator, favorite, hotelName, pricePerNight, recyclerView,
          selectRoom, share);
    }
    // For example, if bottomPanel, close and closeToggle are found but favorite is absent, id is
    // R.id.favorite here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
