/*
 * Wraps the item_card_photo_pager layout, a FrameLayout that stacks a photo, a progress indicator
 * and a shimmer skeleton. The inflate overloads load the layout and pass its root to bind. bind
 * finds the three children in the order hotelPhoto, progressCircle, skeleton and throws a
 * NullPointerException naming the first one missing. Because all three share one FrameLayout and
 * are exposed together, a caller can switch between the loading views and the photo through this
 * single holder.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.dravezo.core.R;

public final class ItemCardPhotoPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * An ImageFilterView from ConstraintLayout's utilities rather than a plain ImageView, so its
   * extra image-filter features are available to callers.
   */
  @NonNull
  public final ImageFilterView hotelPhoto;

  @NonNull
  public final ImageView progressCircle;

  /**
   * Held as a ShimmerFrameLayout, so callers can drive its shimmer directly without casting.
   */
  @NonNull
  public final ShimmerFrameLayout skeleton;

  private ItemCardPhotoPagerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageFilterView hotelPhoto, @NonNull ImageView progressCircle,
      @NonNull ShimmerFrameLayout skeleton) {
    this.rootView = rootView;
    this.hotelPhoto = hotelPhoto;
    this.progressCircle = progressCircle;
    this.skeleton = skeleton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardPhotoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the frame is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardPhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the frame itself, which bind casts below.
    View root = inflater.inflate(R.layout.item_card_photo_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardPhotoPagerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.hotelPhoto;
      ImageFilterView hotelPhoto = ViewBindings.findChildViewById(rootView, id);
      if (hotelPhoto == null) {
        break missingId;
      }

      id = R.id.progressCircle;
      ImageView progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.skeleton;
      // If the photo is present but both progressCircle and skeleton are missing, the error names
      // progressCircle, because it is checked first.
      ShimmerFrameLayout skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root throws ClassCastException.
      return new ItemCardPhotoPagerBinding((FrameLayout) rootView, hotelPhoto, progressCircle,
          skeleton);
    }
    // Resolves the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
