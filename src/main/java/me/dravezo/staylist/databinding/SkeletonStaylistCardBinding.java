/*
 * Binds the skeleton_staylist_card layout, whose root is a ShimmerFrameLayout holding four plain
 * View children: card and skeletonText1 to skeletonText3. bind resolves them by id in that order
 * and builds the binding only when all four exist. Otherwise it throws with the resource name of
 * the first missing one.
 */
package me.dravezo.staylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.dravezo.staylist.R;

public final class SkeletonStaylistCardBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The children are typed as plain View, so a lookup accepts any view class under these ids.
   */
  @NonNull
  public final View card;

  @NonNull
  public final View skeletonText1;

  @NonNull
  public final View skeletonText2;

  @NonNull
  public final View skeletonText3;

  private SkeletonStaylistCardBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View card,
      @NonNull View skeletonText1, @NonNull View skeletonText2, @NonNull View skeletonText3) {
    this.rootView = rootView;
    this.card = card;
    this.skeletonText1 = skeletonText1;
    this.skeletonText2 = skeletonText2;
    this.skeletonText3 = skeletonText3;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonStaylistCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonStaylistCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skeleton_staylist_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonStaylistCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before looking it up. If skeletonText2 is missing, the break
    // carries R.id.skeletonText2 to the throw, not the id of card or skeletonText1.
    missingId: {
      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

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

      id = R.id.skeletonText3;
      View skeletonText3 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText3 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ShimmerFrameLayout,
      // even when every child was found.
      return new SkeletonStaylistCardBinding((ShimmerFrameLayout) rootView, card, skeletonText1,
          skeletonText2, skeletonText3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
