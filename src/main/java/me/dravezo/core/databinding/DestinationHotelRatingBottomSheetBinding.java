/*
 * Gives typed access to the eleven views of the hotel rating bottom sheet, under a
 * CoordinatorLayout root. inflate builds the view tree and hands it to bind. bind finds each id in
 * turn and leaves the labelled block at the first miss; if all are found, it passes them to the
 * private constructor. So a binding either has every field set or is never created, and the
 * failure names the id that was not found.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Binds destination_hotel_rating_bottom_sheet: the hotel header, stars, type label, rating and
 * review count, and the bottom panel.
 */
public final class DestinationHotelRatingBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatTextView pricePerNight;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView reviews;

  @NonNull
  public final MaterialButton selectRoom;

  @NonNull
  public final ImageView share;

  /**
   * Typed as LinearLayout, so the star row's children can be managed without a cast.
   */
  @NonNull
  public final LinearLayout starsContainer;

  /**
   * Reachable only through bind, once all eleven lookups have succeeded.
   */
  private DestinationHotelRatingBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout bottomPanel, @NonNull ImageView close, @NonNull ImageView favorite,
      @NonNull TextView hotelName, @NonNull TextView label,
      @NonNull AppCompatTextView pricePerNight, @NonNull TextView rating, @NonNull TextView reviews,
      @NonNull MaterialButton selectRoom, @NonNull ImageView share,
      @NonNull LinearLayout starsContainer) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.close = close;
    this.favorite = favorite;
    this.hotelName = hotelName;
    this.label = label;
    this.pricePerNight = pricePerNight;
    this.rating = rating;
    this.reviews = reviews;
    this.selectRoom = selectRoom;
    this.share = share;
    this.starsContainer = starsContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationHotelRatingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestinationHotelRatingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.destination_hotel_rating_bottom_sheet, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached. A missing id still throws after addView has
    // already placed the root in parent.
    return bind(root);
  }

  @NonNull
  public static DestinationHotelRatingBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // The eleven checks follow alphabetical id order, from bottomPanel to starsContainer. If label
    // and rating are both missing, label is the one reported.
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

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.pricePerNight;
      // A view under this id that is not an AppCompatTextView throws ClassCastException at this
      // assignment instead of counting as missing.
      AppCompatTextView pricePerNight = ViewBindings.findChildViewById(rootView, id);
      if (pricePerNight == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.reviews;
      TextView reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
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

      id = R.id.starsContainer;
      // starsContainer is checked last, so reaching the return below means all eleven views were
      // found.
      LinearLayout starsContainer = ViewBindings.findChildViewById(rootView, id);
      if (starsContainer == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new DestinationHotelRatingBottomSheetBinding((CoordinatorLayout) rootView, bottomPanel,
          close, favorite, hotelName, label, pricePerNight, rating, reviews, selectRoom, share,
          starsContainer);
    }
    // The name comes from the last id assigned before the break. If only reviews is absent, the
    // message ends in id/reviews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
