/*
 * Wraps the inflated view tree of the hotel facilities bottom sheet layout and holds its nine
 * required child views as final fields under a CoordinatorLayout root. Callers either use one of
 * the two inflate methods, both of which end in bind, or pass an already inflated root straight to
 * bind. bind looks up each child by id in alphabetical order and stops at the first one that is
 * absent, throwing an exception that names it. An instance therefore exists only when every child
 * view was found, so no field is ever null.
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

public final class DestinationHotelFacilitiesBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to this
   * type, so a root of any other class fails with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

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
   * Private, so instances come only from bind, which passes every argument only after its lookup
   * has returned non-null.
   */
  private DestinationHotelFacilitiesBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout bottomPanel, @NonNull ImageView close,
      @NonNull ImageView closeToggle, @NonNull ImageView favorite, @NonNull TextView hotelName,
      @NonNull AppCompatTextView pricePerNight, @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton selectRoom, @NonNull ImageView share) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.close = close;
    this.closeToggle = closeToggle;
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
  public static DestinationHotelFacilitiesBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated detached, gets no layout params from
    // a parent, and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestinationHotelFacilitiesBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params
    // for the root; attaching is left to the explicit addView below. When attachToParent is true,
    // parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.destination_hotel_facilities_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestinationHotelFacilitiesBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below names the first missing view.
    int id;
    // Any failed lookup jumps past the constructor call to the error code, with id still holding
    // the id that failed. For example, if bottomPanel and close are found but closeToggle is not,
    // id stays R.id.closeToggle and the message names that resource.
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

      return new DestinationHotelFacilitiesBottomSheetBinding((CoordinatorLayout) rootView,
          bottomPanel, close, closeToggle, favorite, hotelName, pricePerNight, recyclerView,
          selectRoom, share);
    }
    // Reached only through a break, so id is the first missing view. The resource name gives a
    // readable message instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
