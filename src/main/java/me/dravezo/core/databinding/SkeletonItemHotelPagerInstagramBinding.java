/*
 * Binds a skeleton placeholder whose ShimmerFrameLayout root contains an icon image and four plain
 * views, with the root doubling as the public shimmer field. Both inflate overloads end in bind.
 * bind looks up the five children in a fixed order, skeletonIcon then view1 through view4, and
 * builds the binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first id it could not find.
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

public final class SkeletonItemHotelPagerInstagramBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final ImageView skeletonIcon;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  private SkeletonItemHotelPagerInstagramBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmer, @NonNull ImageView skeletonIcon, @NonNull View view1,
      @NonNull View view2, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.shimmer = shimmer;
    this.skeletonIcon = skeletonIcon;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonItemHotelPagerInstagramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonItemHotelPagerInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. The method attaches by
    // hand when asked, which needs a non-null parent, and returns the skeleton rather than the
    // parent.
    View root = inflater.inflate(R.layout.skeleton_item_hotel_pager_instagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonItemHotelPagerInstagramBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // shimmer is taken from the root before any lookup. The root must therefore be a
    // ShimmerFrameLayout, or bind fails here with ClassCastException before any ids are checked.
    ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;
    missingId: {
      id = R.id.skeletonIcon;
      ImageView skeletonIcon = ViewBindings.findChildViewById(rootView, id);
      if (skeletonIcon == null) {
        break missingId;
      }

      id = R.id.view1;
      // view1 to view4 are typed as plain View, so any view class in the layout satisfies them.
      // For example, if view2 and view4 are missing, the message names view2.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      return new SkeletonItemHotelPagerInstagramBinding((ShimmerFrameLayout) rootView, shimmer,
          skeletonIcon, view1, view2, view3, view4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
