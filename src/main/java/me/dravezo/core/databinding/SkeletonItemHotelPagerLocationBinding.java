/*
 * Binds the location skeleton: a ShimmerFrameLayout root, also exposed as shimmer, containing
 * three images and four plain views. bind resolves seven children in alphabetical field order and
 * returns the binding only when every one is found. The first absent id ends the search and is
 * reported by resource name. Both inflate overloads end in bind, so a layout missing any of these
 * ids cannot be inflated through this class.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.dravezo.core.R;

public final class SkeletonItemHotelPagerLocationBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View backgroundViewSkeleton;

  @NonNull
  public final ImageView carSkeleton;

  @NonNull
  public final ImageView pinSkeleton;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final View skeletonText2;

  @NonNull
  public final View skeletonText3;

  @NonNull
  public final ImageView timeSkeleton;

  @NonNull
  public final View uberSkeleton;

  private SkeletonItemHotelPagerLocationBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View backgroundViewSkeleton, @NonNull ImageView carSkeleton,
      @NonNull ImageView pinSkeleton, @NonNull ShimmerFrameLayout shimmer,
      @NonNull View skeletonText2, @NonNull View skeletonText3, @NonNull ImageView timeSkeleton,
      @NonNull View uberSkeleton) {
    this.rootView = rootView;
    this.backgroundViewSkeleton = backgroundViewSkeleton;
    this.carSkeleton = carSkeleton;
    this.pinSkeleton = pinSkeleton;
    this.shimmer = shimmer;
    this.skeletonText2 = skeletonText2;
    this.skeletonText3 = skeletonText3;
    this.timeSkeleton = timeSkeleton;
    this.uberSkeleton = uberSkeleton;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonItemHotelPagerLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonItemHotelPagerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is returned directly and attached by hand,
    // and attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.skeleton_item_hotel_pager_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonItemHotelPagerLocationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backgroundViewSkeleton;
      // Plain View fields such as this one accept any view class with the matching id. The
      // ImageView fields need an image view, and a view of another class under that id throws
      // ClassCastException at the assignment.
      View backgroundViewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundViewSkeleton == null) {
        break missingId;
      }

      id = R.id.carSkeleton;
      ImageView carSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (carSkeleton == null) {
        break missingId;
      }

      id = R.id.pinSkeleton;
      ImageView pinSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (pinSkeleton == null) {
        break missingId;
      }

      // The root cast sits between the lookups, so a root of another type fails only after
      // backgroundViewSkeleton, carSkeleton and pinSkeleton were found. If one of those is
      // missing, the missing-view exception comes first.
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;

      id = R.id.skeletonText2;
      View skeletonText2 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText2 == null) {
        break missingId;
      }

      id = R.id.skeletonText3;
      View skeletonText3 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText3 == null) {
        break missingId;
      }

      id = R.id.timeSkeleton;
      ImageView timeSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (timeSkeleton == null) {
        break missingId;
      }

      // With pinSkeleton and uberSkeleton both absent, the search stops at pinSkeleton, so the
      // message names it and the remaining lookups never run.
      id = R.id.uberSkeleton;
      View uberSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (uberSkeleton == null) {
        break missingId;
      }

      // rootView and shimmer are the same object, passed in twice.
      return new SkeletonItemHotelPagerLocationBinding((ShimmerFrameLayout) rootView,
          backgroundViewSkeleton, carSkeleton, pinSkeleton, shimmer, skeletonText2, skeletonText3,
          timeSkeleton, uberSkeleton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
