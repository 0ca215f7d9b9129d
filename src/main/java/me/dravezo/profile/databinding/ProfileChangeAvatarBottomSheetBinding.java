/*
 * Holds typed references to the views of the profile_change_avatar_bottom_sheet layout, whose root
 * is a CoordinatorLayout. A caller either calls inflate, which builds the view tree and passes its
 * root to bind, or calls bind on a view already inflated from that layout. bind looks up seven
 * required child views by ID and throws a NullPointerException naming the first one it cannot
 * find, so an instance exists only when every field is filled. The coordinator field is the root
 * view itself, so it and getRoot return the same object.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.profile.R;

public final class ProfileChangeAvatarBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the same object as coordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final TextView cameraTv;

  /**
   * Not looked up by ID; bind assigns the root view here, so this is rootView under a second name.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final TextView galleryTv;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after each view has been found.
   */
  private ProfileChangeAvatarBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView camera, @NonNull TextView cameraTv,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView gallery,
      @NonNull TextView galleryTv, @NonNull Guideline guideline, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.camera = camera;
    this.cameraTv = cameraTv;
    this.coordinator = coordinator;
    this.gallery = gallery;
    this.galleryTv = galleryTv;
    this.guideline = guideline;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileChangeAvatarBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileChangeAvatarBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // parent without adding the view; the add happens below only when asked. When attachToParent
    // is true, parent is dereferenced and must be non-null.
    View root = inflater.inflate(R.layout.profile_change_avatar_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileChangeAvatarBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so breaking out of this block leaves id holding
    // the first view not found, in the order checked here.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraTv;
      TextView cameraTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraTv == null) {
        break missingId;
      }

      // Casts the root instead of searching its children; a root that is not a CoordinatorLayout
      // throws ClassCastException here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.gallery;
      ImageView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.galleryTv;
      TextView galleryTv = ViewBindings.findChildViewById(rootView, id);
      if (galleryTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProfileChangeAvatarBottomSheetBinding((CoordinatorLayout) rootView, arrow, camera,
          cameraTv, coordinator, gallery, galleryTv, guideline, title);
    }
    // Turns the numeric ID into its resource name so the message names the view instead of showing
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
