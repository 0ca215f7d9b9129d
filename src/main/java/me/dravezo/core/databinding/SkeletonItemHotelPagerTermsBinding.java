/*
 * Holds typed references to the skeleton_item_hotel_pager_terms placeholder: four checkbox images,
 * four skeleton bars and the shimmer root. inflate creates the tree and delegates to bind. bind
 * checks the children in a fixed order and builds the binding only when all eight are present. The
 * private constructor just stores what bind found, so bind is the only place that enforces the
 * rule that every field is non-null.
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

/**
 * Any instance comes only from bind, so each public field refers to a view that existed under the
 * root at bind time.
 */
public final class SkeletonItemHotelPagerTermsBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View breakfastTitleSkeleton;

  @NonNull
  public final ImageView checkbox1;

  @NonNull
  public final ImageView checkbox2;

  @NonNull
  public final ImageView checkbox3;

  @NonNull
  public final ImageView checkbox4;

  @NonNull
  public final View freeCancellationSkeleton;

  @NonNull
  public final View noCardRequiredSkeleton;

  @NonNull
  public final View noPrepaymentNeededSkeleton;

  /**
   * Shares its object with rootView. Both are the root cast to ShimmerFrameLayout, exposed under
   * this name as well as through getRoot.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  private SkeletonItemHotelPagerTermsBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View breakfastTitleSkeleton, @NonNull ImageView checkbox1,
      @NonNull ImageView checkbox2, @NonNull ImageView checkbox3, @NonNull ImageView checkbox4,
      @NonNull View freeCancellationSkeleton, @NonNull View noCardRequiredSkeleton,
      @NonNull View noPrepaymentNeededSkeleton, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.breakfastTitleSkeleton = breakfastTitleSkeleton;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.checkbox4 = checkbox4;
    this.freeCancellationSkeleton = freeCancellationSkeleton;
    this.noCardRequiredSkeleton = noCardRequiredSkeleton;
    this.noPrepaymentNeededSkeleton = noPrepaymentNeededSkeleton;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonItemHotelPagerTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is left for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonItemHotelPagerTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false sizes the root for that parent without attaching it.
    // attachToParent true then adds it explicitly, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.skeleton_item_hotel_pager_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonItemHotelPagerTermsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on exit it holds the ID of the view that was missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception. The
    // lookups stop at the first null, so if checkbox1 and checkbox3 are both absent, only
    // checkbox1 is reported.
    missingId: {
      id = R.id.breakfastTitleSkeleton;
      View breakfastTitleSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (breakfastTitleSkeleton == null) {
        break missingId;
      }

      id = R.id.checkbox1;
      // findChildViewById returns a generic View type, so if the view with this ID is not an
      // ImageView, the assignment throws ClassCastException rather than the missing-view error.
      ImageView checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      ImageView checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.checkbox3;
      ImageView checkbox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox3 == null) {
        break missingId;
      }

      id = R.id.checkbox4;
      ImageView checkbox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox4 == null) {
        break missingId;
      }

      id = R.id.freeCancellationSkeleton;
      View freeCancellationSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (freeCancellationSkeleton == null) {
        break missingId;
      }

      id = R.id.noCardRequiredSkeleton;
      View noCardRequiredSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (noCardRequiredSkeleton == null) {
        break missingId;
      }

      id = R.id.noPrepaymentNeededSkeleton;
      View noPrepaymentNeededSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (noPrepaymentNeededSkeleton == null) {
        break missingId;
      }

      // Cast only after all eight lookups succeed. A root that is not a ShimmerFrameLayout fails
      // here with ClassCastException.
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;

      return new SkeletonItemHotelPagerTermsBinding((ShimmerFrameLayout) rootView,
          breakfastTitleSkeleton, checkbox1, checkbox2, checkbox3, checkbox4,
          freeCancellationSkeleton, noCardRequiredSkeleton, noPrepaymentNeededSkeleton, shimmer);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
