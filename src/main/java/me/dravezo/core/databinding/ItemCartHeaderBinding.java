/*
 * Gives typed access to the eight child views of the cart header item layout, among them an
 * ImageFilterView, a LottieAnimationView and five text views. inflate creates the layout detached
 * and optionally attaches it, then hands the root to bind. bind resolves each child by id in order
 * and constructs the binding only when none is missing. The root must be a ConstraintLayout. Each
 * lookup is assigned to a specific view class, so a view of another class under one of these ids
 * fails with ClassCastException during bind.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import me.dravezo.core.R;

public final class ItemCartHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class may carry this id without breaking bind.
   */
  @NonNull
  public final View disableShadow;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView maxOccupancy;

  @NonNull
  public final TextView occupancySize;

  @NonNull
  public final ImageFilterView preview;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final TextView roomSize;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private ItemCartHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View disableShadow,
      @NonNull TextView label, @NonNull TextView maxOccupancy, @NonNull TextView occupancySize,
      @NonNull ImageFilterView preview, @NonNull LottieAnimationView progressAnimation,
      @NonNull TextView roomSize, @NonNull TextView title) {
    this.rootView = rootView;
    this.disableShadow = disableShadow;
    this.label = label;
    this.maxOccupancy = maxOccupancy;
    this.occupancySize = occupancySize;
    this.preview = preview;
    this.progressAnimation = progressAnimation;
    this.roomSize = roomSize;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind always gets the header root itself, whether or not it is
    // attached below.
    View root = inflater.inflate(R.layout.item_cart_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; otherwise a NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with that view's id.
    int id;
    // Every failed lookup breaks to the shared error path below, with id left at the failing view.
    missingId: {
      id = R.id.disableShadow;
      View disableShadow = ViewBindings.findChildViewById(rootView, id);
      if (disableShadow == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.maxOccupancy;
      TextView maxOccupancy = ViewBindings.findChildViewById(rootView, id);
      if (maxOccupancy == null) {
        break missingId;
      }

      id = R.id.occupancySize;
      TextView occupancySize = ViewBindings.findChildViewById(rootView, id);
      if (occupancySize == null) {
        break missingId;
      }

      id = R.id.preview;
      // The generic lookup is cast to ImageFilterView on assignment; a view of another class under
      // this id throws ClassCastException here rather than breaking out.
      ImageFilterView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.progressAnimation;
      // Likewise, this id must belong to a LottieAnimationView.
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.roomSize;
      TextView roomSize = ViewBindings.findChildViewById(rootView, id);
      if (roomSize == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null.
      return new ItemCartHeaderBinding((ConstraintLayout) rootView, disableShadow, label,
          maxOccupancy, occupancySize, preview, progressAnimation, roomSize, title);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
