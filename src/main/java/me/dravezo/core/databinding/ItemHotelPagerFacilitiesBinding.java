/*
 * Binds the item_hotel_pager_facilities card: a MaterialCardView root with a content
 * ConstraintLayout, a RecyclerView and a nested skeleton binding. inflate produces the root and
 * calls bind. bind resolves content, recyclerView and skeleton in that order and wraps skeleton
 * through SkeletonItemHotelPagerFacilitiesBinding.bind. The first child that is absent aborts the
 * method with its resource name in a NullPointerException.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

public final class ItemHotelPagerFacilitiesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the binding produced from the view under R.id.skeleton, so callers reach the skeleton's
   * children through it.
   */
  @NonNull
  public final SkeletonItemHotelPagerFacilitiesBinding skeleton;

  private ItemHotelPagerFacilitiesBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout content, @NonNull RecyclerView recyclerView,
      @NonNull SkeletonItemHotelPagerFacilitiesBinding skeleton) {
    this.rootView = rootView;
    this.content = content;
    this.recyclerView = recyclerView;
    this.skeleton = skeleton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelPagerFacilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelPagerFacilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attach set to false returns the inflated card itself, which bind casts to
    // MaterialCardView; attaching to parent is done by addView below.
    View root = inflater.inflate(R.layout.item_hotel_pager_facilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelPagerFacilitiesBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out with id set to that lookup. For example, if content exists but
    // recyclerView does not, the message names R.id.recyclerView and skeleton is never searched.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // Reached only when the skeleton view exists; the nested binding is created before this
      // binding's constructor runs.
      SkeletonItemHotelPagerFacilitiesBinding binding_skeleton = SkeletonItemHotelPagerFacilitiesBinding.bind(skeleton);

      return new ItemHotelPagerFacilitiesBinding((MaterialCardView) rootView, content, recyclerView,
          binding_skeleton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
