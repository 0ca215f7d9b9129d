/*
 * Holds direct references to the views of the skeleton_item_hotel_pager_rules layout, whose root
 * is a shimmer container holding two placeholder blocks. Both inflate methods build the view tree
 * and pass its root to bind, which looks up each required child by ID and throws, naming the first
 * one it cannot find.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.dravezo.core.R;

public final class SkeletonItemHotelPagerRulesBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View block1;

  @NonNull
  public final View block2;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private SkeletonItemHotelPagerRulesBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View block1, @NonNull View block2, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.block1 = block1;
    this.block2 = block2;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonItemHotelPagerRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the new root gets layout params that suit it.
   * Attaching is a separate step, so attachToParent true needs a non-null parent, because addView
   * is then called on it.
   */
  @NonNull
  public static SkeletonItemHotelPagerRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skeleton_item_hotel_pager_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonItemHotelPagerRulesBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so that, after a break, the exception names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.block1;
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so rootView and shimmer are the same object. A
      // root of any other type throws ClassCastException here, after both blocks have been found.
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;

      return new SkeletonItemHotelPagerRulesBinding((ShimmerFrameLayout) rootView, block1, block2,
          shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
