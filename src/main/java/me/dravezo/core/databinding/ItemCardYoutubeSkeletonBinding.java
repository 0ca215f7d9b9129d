/*
 * Wraps the item_card_youtube_skeleton layout, whose root is a ShimmerFrameLayout and which has no
 * child views looked up by id. bind only rejects a null root and casts it. Callers reach the
 * shimmer view only through getRoot.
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

public final class ItemCardYoutubeSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ItemCardYoutubeSkeletonBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardYoutubeSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardYoutubeSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the shimmer root itself for bind to wrap.
    View root = inflater.inflate(R.layout.item_card_youtube_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardYoutubeSkeletonBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only failure reported here, with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a ShimmerFrameLayout, otherwise this cast throws
    // ClassCastException.
    return new ItemCardYoutubeSkeletonBinding((ShimmerFrameLayout) rootView);
  }
}
