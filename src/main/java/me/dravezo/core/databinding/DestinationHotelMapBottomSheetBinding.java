/*
 * Binds the hotel map bottom sheet layout, a CoordinatorLayout root with 22 required descendants:
 * layouts, icons, text views, a progress bar and a FragmentContainerView. Each is exposed as a
 * final public field for callers to fill or wire up. inflate creates the view tree and delegates
 * to bind, which can also be called directly on a root inflated elsewhere. bind looks up the
 * children in alphabetical id order and builds the instance only if all 22 are present. Otherwise
 * it throws, naming the first missing id, so a partly populated binding never exists.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class DestinationHotelMapBottomSheetBinding implements ViewBinding {
  /**
   * The view bind received, cast to CoordinatorLayout and returned by getRoot. Any other root
   * class fails with a ClassCastException in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout airportsLayout;

  @NonNull
  public final HorizontalScrollView airportsScrollView;

  @NonNull
  public final ImageView arrowFromStartToFinishPoint;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView drivingMode;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final ImageView finishPointIcon;

  @NonNull
  public final TextView finishPointTitle;

  @NonNull
  public final TextView hotelName;

  /**
   * Only the container view is held here, found by id like any other child. Any fragment placed in
   * it is not part of this binding.
   */
  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout selectPointLayout;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView startPointIcon;

  @NonNull
  public final TextView startPointTitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView transitMode;

  @NonNull
  public final RelativeLayout travelModePanel;

  @NonNull
  public final ImageView walkingMode;

  /**
   * Takes ten ImageView and five TextView parameters among its 22 children, so the compiler cannot
   * catch two same-typed arguments being swapped. The order here must match the argument order in
   * bind exactly, or fields would silently point at the wrong views.
   */
  private DestinationHotelMapBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout airportsLayout, @NonNull HorizontalScrollView airportsScrollView,
      @NonNull ImageView arrowFromStartToFinishPoint, @NonNull ImageView close,
      @NonNull ImageView closeToggle, @NonNull RelativeLayout contentLayout,
      @NonNull TextView distance, @NonNull ImageView drivingMode, @NonNull ImageView favorite,
      @NonNull ImageView finishPointIcon, @NonNull TextView finishPointTitle,
      @NonNull TextView hotelName, @NonNull FragmentContainerView map, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout selectPointLayout, @NonNull ImageView share,
      @NonNull ImageView startPointIcon, @NonNull TextView startPointTitle, @NonNull TextView time,
      @NonNull ImageView transitMode, @NonNull RelativeLayout travelModePanel,
      @NonNull ImageView walkingMode) {
    this.rootView = rootView;
    this.airportsLayout = airportsLayout;
    this.airportsScrollView = airportsScrollView;
    this.arrowFromStartToFinishPoint = arrowFromStartToFinishPoint;
    this.close = close;
    this.closeToggle = closeToggle;
    this.contentLayout = contentLayout;
    this.distance = distance;
    this.drivingMode = drivingMode;
    this.favorite = favorite;
    this.finishPointIcon = finishPointIcon;
    this.finishPointTitle = finishPointTitle;
    this.hotelName = hotelName;
    this.map = map;
    this.progressBar = progressBar;
    this.selectPointLayout = selectPointLayout;
    this.share = share;
    this.startPointIcon = startPointIcon;
    this.startPointTitle = startPointTitle;
    this.time = time;
    this.transitMode = transitMode;
    this.travelModePanel = travelModePanel;
    this.walkingMode = walkingMode;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationHotelMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment, so addView is never called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestinationHotelMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to derive the root's layout params.
    // Attaching is done by the explicit addView, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.destination_hotel_map_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestinationHotelMapBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below names the first missing view.
    int id;
    // A null from any lookup breaks out of this block, skipping the constructor call. id keeps the
    // value assigned just before that lookup. For example, a layout that has everything up to
    // drivingMode but lacks favorite passes eight lookups, fails the ninth, and reaches the error
    // code with id equal to R.id.favorite.
    missingId: {
      id = R.id.airportsLayout;
      LinearLayout airportsLayout = ViewBindings.findChildViewById(rootView, id);
      if (airportsLayout == null) {
        break missingId;
      }

      id = R.id.airportsScrollView;
      HorizontalScrollView airportsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (airportsScrollView == null) {
        break missingId;
      }

      id = R.id.arrowFromStartToFinishPoint;
      ImageView arrowFromStartToFinishPoint = ViewBindings.findChildViewById(rootView, id);
      if (arrowFromStartToFinishPoint == null) {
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

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.drivingMode;
      ImageView drivingMode = ViewBindings.findChildViewById(rootView, id);
      if (drivingMode == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.finishPointIcon;
      ImageView finishPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (finishPointIcon == null) {
        break missingId;
      }

      id = R.id.finishPointTitle;
      TextView finishPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (finishPointTitle == null) {
        break missingId;
      }

      id = R.id.hotelName;
      TextView hotelName = ViewBindings.findChildViewById(rootView, id);
      if (hotelName == null) {
        break missingId;
      }

      // A FragmentContainerView is resolved like the other views, and a null result is reported
      // the same way.
      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selectPointLayout;
      ConstraintLayout selectPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectPointLayout == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.startPointIcon;
      ImageView startPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (startPointIcon == null) {
        break missingId;
      }

      id = R.id.startPointTitle;
      TextView startPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (startPointTitle == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.transitMode;
      ImageView transitMode = ViewBindings.findChildViewById(rootView, id);
      if (transitMode == null) {
        break missingId;
      }

      id = R.id.travelModePanel;
      RelativeLayout travelModePanel = ViewBindings.findChildViewById(rootView, id);
      if (travelModePanel == null) {
        break missingId;
      }

      // Last of the 22 lookups; control reaches the constructor only after this one succeeds.
      id = R.id.walkingMode;
      ImageView walkingMode = ViewBindings.findChildViewById(rootView, id);
      if (walkingMode == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A missing child is therefore
      // reported before a wrongly typed root would throw a ClassCastException.
      return new DestinationHotelMapBottomSheetBinding((CoordinatorLayout) rootView, airportsLayout,
          airportsScrollView, arrowFromStartToFinishPoint, close, closeToggle, contentLayout,
          distance, drivingMode, favorite, finishPointIcon, finishPointTitle, hotelName, map,
          progressBar, selectPointLayout, share, startPointIcon, startPointTitle, time,
          transitMode, travelModePanel, walkingMode);
    }
    // Reached only through a break, so id names the first view missing in lookup order. Views
    // later in the order are not checked, so a layout missing several ids reports only one per
    // attempt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
