/*
 * Builds a holder of typed references for the terms bottom sheet, whose ten children include a
 * progress circle and the overlay that contains it. Callers inflate through either overload, or
 * call bind on a view they already have. bind checks each id in turn and constructs the object
 * through the private constructor only when every child is present. The first absent id ends the
 * search and is reported by resource name in a NullPointerException. The root must be a
 * CoordinatorLayout, and it is cast only after all children are found.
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

/**
 * Binds destination_hotel_terms_bottom_sheet: the hotel header, the terms list with its progress
 * overlay, and the bottom panel.
 */
public final class DestinationHotelTermsBottomSheetBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot, which returns it as a CoordinatorLayout rather than
   * a plain View.
   */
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
  public final AppCompatTextView pricePerNight;

  @NonNull
  public final ImageView progressCircle;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton selectRoom;

  @NonNull
  public final ImageView share;

  /**
   * Reached only from bind, after each of the ten lookups has returned a view, so every field is
   * non-null for the life of the object.
   */
  private DestinationHotelTermsBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout bottomPanel, @NonNull ImageView close, @NonNull ImageView favorite,
      @NonNull TextView hotelName, @NonNull AppCompatTextView pricePerNight,
      @NonNull ImageView progressCircle, @NonNull RelativeLayout progressView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton selectRoom,
      @NonNull ImageView share) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.close = close;
    this.favorite = favorite;
    this.hotelName = hotelName;
    this.pricePerNight = pricePerNight;
    this.progressCircle = progressCircle;
    this.progressView = progressView;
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
  public static DestinationHotelTermsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied to the root at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestinationHotelTermsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.destination_hotel_terms_bottom_sheet, parent, false);
    // Setting the flag with a null parent fails at addView, so attaching requires a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestinationHotelTermsBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Breaking out of this block skips the return at its end, and that is how a missing view
    // reaches the exception code below.
    missingId: {
      id = R.id.bottomPanel;
      // The generic return type lets the assignment pick the view class. A view with a matching id
      // but the wrong class throws ClassCastException here instead of breaking out.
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

      id = R.id.pricePerNight;
      AppCompatTextView pricePerNight = ViewBindings.findChildViewById(rootView, id);
      if (pricePerNight == null) {
        break missingId;
      }

      // progressCircle and progressView are separate lookups, so the layout must give both their
      // ids even though one sits inside the other.
      id = R.id.progressCircle;
      ImageView progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.progressView;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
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

      // Ids are checked in this fixed order. If both progressView and share are absent, only
      // progressView is reported, because the search stops at the first gap.
      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new DestinationHotelTermsBottomSheetBinding((CoordinatorLayout) rootView, bottomPanel,
          close, favorite, hotelName, pricePerNight, progressCircle, progressView, recyclerView,
          selectRoom, share);
    }
    // The int id is turned into its package:id/name form so the message names the missing view,
    // for example ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it reaches whoever called inflate or bind unless they catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
