/*
 * Binds a skeleton layout whose ShimmerFrameLayout root is the only view it holds; getRoot and the
 * public shimmer field return the same instance. bind needs no child lookups, so it cannot fail on
 * missing ids, only on a null root or a root of another type.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.dravezo.core.R;

public final class SkeletonItemHotelPagerFacilitiesBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private SkeletonItemHotelPagerFacilitiesBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonItemHotelPagerFacilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonItemHotelPagerFacilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-derived layout params while returning it
    // directly. Attaching then needs parent to be non-null.
    View root = inflater.inflate(R.layout.skeleton_item_hotel_pager_facilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonItemHotelPagerFacilitiesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same cast supplies both rootView and shimmer.
    ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;

    return new SkeletonItemHotelPagerFacilitiesBinding((ShimmerFrameLayout) rootView, shimmer);
  }
}
