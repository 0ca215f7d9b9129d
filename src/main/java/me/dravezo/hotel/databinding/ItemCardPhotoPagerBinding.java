/*
 * Holds typed references to the root FrameLayout of the item_card_photo_pager layout and to its
 * three child views, so callers need no lookups of their own. Either inflate overload builds the
 * view tree and hands it to bind, which finds each child by ID and then calls the private
 * constructor. bind can also wrap a tree inflated elsewhere. Instances hold only these final
 * references.
 */
package me.dravezo.hotel.databinding;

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

import me.dravezo.hotel.R;

public final class ItemCardPhotoPagerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as FrameLayout, which is narrower than the plain
   * View that ViewBinding declares.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageFilterView hotelPhoto;

  @NonNull
  public final ImageView progressCircle;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardPhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // always left to the next step. If attachToParent is true, parent must be non-null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.item_card_photo_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardPhotoPagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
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
      ShimmerFrameLayout skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      return new ItemCardPhotoPagerBinding((FrameLayout) rootView, hotelPhoto, progressCircle,
          skeleton);
    }
    // id still holds the first ID whose lookup returned null. For example, a missing
    // progressCircle yields a resource name ending in id/progressCircle in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
