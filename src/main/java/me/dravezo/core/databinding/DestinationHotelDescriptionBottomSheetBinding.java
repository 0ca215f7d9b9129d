/*
 * Gives typed access to the views of the hotel description bottom sheet, whose root is a
 * CoordinatorLayout. Both inflate overloads end in bind, which looks up eight ids one after
 * another. It builds the binding only if all of them are found, so a returned binding never holds
 * a null field. When an id is missing, the lookup stops there and a NullPointerException carries
 * that id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

/**
 * Binds destination_hotel_description_bottom_sheet: the hotel header, its description text and the
 * bottom panel with price and room button.
 */
public final class DestinationHotelDescriptionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Exposed as the RelativeLayout container itself, so the whole panel can be shown, hidden or
   * laid out through one reference.
   */
  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView hotelName;

  /**
   * Typed as AppCompatTextView. A view of another class under this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView pricePerNight;

  @NonNull
  public final MaterialButton selectRoom;

  @NonNull
  public final ImageView share;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private DestinationHotelDescriptionBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout bottomPanel, @NonNull ImageView close, @NonNull TextView description,
      @NonNull ImageView favorite, @NonNull TextView hotelName,
      @NonNull AppCompatTextView pricePerNight, @NonNull MaterialButton selectRoom,
      @NonNull ImageView share) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.close = close;
    this.description = description;
    this.favorite = favorite;
    this.hotelName = hotelName;
    this.pricePerNight = pricePerNight;
    this.selectRoom = selectRoom;
    this.share = share;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationHotelDescriptionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root stays detached until it is added
    // somewhere else.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestinationHotelDescriptionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.destination_hotel_description_bottom_sheet, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; a null one throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestinationHotelDescriptionBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // The lookups go in alphabetical id order, bottomPanel first and share last. If close and
    // share are both missing, the message names close.
    missingId: {
      id = R.id.bottomPanel;
      // The generic findChildViewById result is cast to the declared type. A view of another class
      // under this id therefore throws ClassCastException instead of being reported as missing.
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      // The root must be a CoordinatorLayout or this cast throws.
      return new DestinationHotelDescriptionBottomSheetBinding((CoordinatorLayout) rootView,
          bottomPanel, close, description, favorite, hotelName, pricePerNight, selectRoom, share);
    }
    // Turns the failing id into a name of the form package:id/favorite for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
