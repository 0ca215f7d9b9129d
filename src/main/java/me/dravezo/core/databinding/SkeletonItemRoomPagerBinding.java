/*
 * Binds the skeleton_item_room_pager placeholder, a shimmer root around a progress image and two
 * skeleton text bars. inflate builds the layout and passes its root to bind. bind resolves each
 * child by ID, stops at the first absent one and throws with that ID's resource name; otherwise it
 * returns a binding whose fields all refer to live views.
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

public final class SkeletonItemRoomPagerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView progressCircle;

  /**
   * Refers to the same object as rootView, the root cast to ShimmerFrameLayout.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final View skeletonText1;

  @NonNull
  public final View skeletonText2;

  private SkeletonItemRoomPagerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ImageView progressCircle, @NonNull ShimmerFrameLayout shimmer,
      @NonNull View skeletonText1, @NonNull View skeletonText2) {
    this.rootView = rootView;
    this.progressCircle = progressCircle;
    this.shimmer = shimmer;
    this.skeletonText1 = skeletonText1;
    this.skeletonText2 = skeletonText2;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonItemRoomPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonItemRoomPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true needs it non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.skeleton_item_room_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonItemRoomPagerBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the exception after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.progressCircle;
      ImageView progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      // The root cast sits between the lookups. A missing progressCircle is reported as a missing
      // view, but a root that is not a ShimmerFrameLayout throws ClassCastException here, before
      // skeletonText1 or skeletonText2 are checked.
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;

      id = R.id.skeletonText1;
      View skeletonText1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText1 == null) {
        break missingId;
      }

      id = R.id.skeletonText2;
      View skeletonText2 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText2 == null) {
        break missingId;
      }

      return new SkeletonItemRoomPagerBinding((ShimmerFrameLayout) rootView, progressCircle,
          shimmer, skeletonText1, skeletonText2);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
