/*
 * Binds the progress_layout_stories layout, whose root is a ShimmerFrameLayout from the Shimmer
 * library, with six required children held as plain View: two each of propertyAddress,
 * propertyTitle and roomTitle, numbered 1 and 2. inflate builds the tree and passes its root to
 * bind. bind looks up the six IDs in that order and throws a NullPointerException naming the first
 * one missing. getRoot returns the ShimmerFrameLayout type itself, so callers reach its own
 * methods without a cast.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.dravezo.profile.R;

public final class ProgressLayoutStoriesBinding implements ViewBinding {
  /**
   * Typed as ShimmerFrameLayout, not ViewGroup, so getRoot can return that type.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View propertyAddress1;

  @NonNull
  public final View propertyAddress2;

  @NonNull
  public final View propertyTitle1;

  @NonNull
  public final View propertyTitle2;

  @NonNull
  public final View roomTitle1;

  @NonNull
  public final View roomTitle2;

  /**
   * All six view parameters share the type View, so their order must match the arguments in bind
   * exactly.
   */
  private ProgressLayoutStoriesBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View propertyAddress1, @NonNull View propertyAddress2,
      @NonNull View propertyTitle1, @NonNull View propertyTitle2, @NonNull View roomTitle1,
      @NonNull View roomTitle2) {
    this.rootView = rootView;
    this.propertyAddress1 = propertyAddress1;
    this.propertyAddress2 = propertyAddress2;
    this.propertyTitle1 = propertyTitle1;
    this.propertyTitle2 = propertyTitle2;
    this.roomTitle1 = roomTitle1;
    this.roomTitle2 = roomTitle2;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLayoutStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLayoutStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since it receives addView below.
    View root = inflater.inflate(R.layout.progress_layout_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLayoutStoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so the exception can name the view that failed.
      id = R.id.propertyAddress1;
      View propertyAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (propertyAddress1 == null) {
        break missingId;
      }

      id = R.id.propertyAddress2;
      View propertyAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (propertyAddress2 == null) {
        break missingId;
      }

      id = R.id.propertyTitle1;
      View propertyTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (propertyTitle1 == null) {
        break missingId;
      }

      id = R.id.propertyTitle2;
      View propertyTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (propertyTitle2 == null) {
        break missingId;
      }

      id = R.id.roomTitle1;
      View roomTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle1 == null) {
        break missingId;
      }

      id = R.id.roomTitle2;
      View roomTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle2 == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a ShimmerFrameLayout.
      return new ProgressLayoutStoriesBinding((ShimmerFrameLayout) rootView, propertyAddress1,
          propertyAddress2, propertyTitle1, propertyTitle2, roomTitle1, roomTitle2);
    }
    // Reached from any of the six breaks; the name comes from the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
