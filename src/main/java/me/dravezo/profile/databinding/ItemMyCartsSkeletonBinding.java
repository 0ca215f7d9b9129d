/*
 * Binds the item_my_carts_skeleton layout, whose root must be a ShimmerFrameLayout from the
 * Facebook shimmer library. Besides a MaterialCardView and an ImageView, its other ten children
 * are bound only as plain View, so callers get no wider type for them. Both inflate overloads end
 * in bind. bind looks up the twelve ids in turn and calls the private constructor only when every
 * one is found; otherwise it throws naming the first missing id.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import me.dravezo.profile.R;

public final class ItemMyCartsSkeletonBinding implements ViewBinding {
  /**
   * Typed as ShimmerFrameLayout, so getRoot gives callers that class directly without a cast.
   * bind's cast fails with ClassCastException for any other root class.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final View divider;

  /**
   * Bound as plain View, so each of the skeleton fields below only needs some view under its id,
   * with no particular class.
   */
  @NonNull
  public final View skeletonRoom1;

  @NonNull
  public final View skeletonRoom2;

  @NonNull
  public final View skeletonRoom3;

  @NonNull
  public final View skeletonText;

  @NonNull
  public final View skeletonText1;

  @NonNull
  public final View skeletonText2;

  @NonNull
  public final View skeletonText4;

  @NonNull
  public final View skeletonText5;

  @NonNull
  public final View skeletonText6;

  /**
   * Private, so instances exist only after bind has found all twelve children.
   */
  private ItemMyCartsSkeletonBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView delete, @NonNull View divider,
      @NonNull View skeletonRoom1, @NonNull View skeletonRoom2, @NonNull View skeletonRoom3,
      @NonNull View skeletonText, @NonNull View skeletonText1, @NonNull View skeletonText2,
      @NonNull View skeletonText4, @NonNull View skeletonText5, @NonNull View skeletonText6) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.delete = delete;
    this.divider = divider;
    this.skeletonRoom1 = skeletonRoom1;
    this.skeletonRoom2 = skeletonRoom2;
    this.skeletonRoom3 = skeletonRoom3;
    this.skeletonText = skeletonText;
    this.skeletonText1 = skeletonText1;
    this.skeletonText2 = skeletonText2;
    this.skeletonText4 = skeletonText4;
    this.skeletonText5 = skeletonText5;
    this.skeletonText6 = skeletonText6;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is not attached and gets no container layout params.
   */
  @NonNull
  public static ItemMyCartsSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout params to the inflater, and attaching is done below with addView.
   * That call needs a non-null parent when attachToParent is true, or it throws
   * NullPointerException.
   */
  @NonNull
  public static ItemMyCartsSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_carts_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCartsSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Checks follow field order. For example, if skeletonText4 is absent, the nine earlier ids
    // resolve, id is R.id.skeletonText4 when the block is left, and skeletonText5 and
    // skeletonText6 are never looked up.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.skeletonRoom1;
      View skeletonRoom1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRoom1 == null) {
        break missingId;
      }

      id = R.id.skeletonRoom2;
      View skeletonRoom2 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRoom2 == null) {
        break missingId;
      }

      id = R.id.skeletonRoom3;
      View skeletonRoom3 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRoom3 == null) {
        break missingId;
      }

      id = R.id.skeletonText;
      View skeletonText = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText == null) {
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

      id = R.id.skeletonText4;
      View skeletonText4 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText4 == null) {
        break missingId;
      }

      id = R.id.skeletonText5;
      View skeletonText5 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText5 == null) {
        break missingId;
      }

      id = R.id.skeletonText6;
      View skeletonText6 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText6 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ShimmerFrameLayout, even with all
      // twelve children present.
      return new ItemMyCartsSkeletonBinding((ShimmerFrameLayout) rootView, cardView, delete, divider,
          skeletonRoom1, skeletonRoom2, skeletonRoom3, skeletonText, skeletonText1, skeletonText2,
          skeletonText4, skeletonText5, skeletonText6);
    }
    // getResourceName turns the int id back into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
