/*
 * Wraps the item_card_instagram_skeleton layout, whose root is a ShimmerFrameLayout with no
 * children referenced by id. bind only checks for null and casts the root. getRoot is the single
 * way to reach the shimmer view, for example to start or stop its animation.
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

public final class ItemCardInstagramSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ItemCardInstagramSkeletonBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardInstagramSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardInstagramSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the shimmer root itself comes back for bind to wrap.
    View root = inflater.inflate(R.layout.item_card_instagram_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardInstagramSkeletonBinding bind(@NonNull View rootView) {
    // There are no child lookups, so a null root is the only failure this method reports, with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a ShimmerFrameLayout, otherwise the cast throws
    // ClassCastException.
    return new ItemCardInstagramSkeletonBinding((ShimmerFrameLayout) rootView);
  }
}
