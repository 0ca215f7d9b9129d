/*
 * Gives typed access to the camera and gallery icons and their labels in the upload-source sheet.
 * inflate hands the new tree to bind, which checks all four ids before it builds the binding, so a
 * returned instance has no null field. A missing id raises a NullPointerException that carries its
 * resource name.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

/**
 * Binds core_upload_source_bottom_sheet: the camera and gallery choices, each an icon and a label.
 */
public final class CoreUploadSourceBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final TextView cameraTv;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final TextView galleryTv;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private CoreUploadSourceBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView camera, @NonNull TextView cameraTv, @NonNull ImageView gallery,
      @NonNull TextView galleryTv) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraTv = cameraTv;
    this.gallery = gallery;
    this.galleryTv = galleryTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreUploadSourceBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent: nothing is attached, and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreUploadSourceBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.core_upload_source_bottom_sheet, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreUploadSourceBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // The checks run camera, cameraTv, gallery, galleryTv, and the block exits at the first null.
    // If cameraTv and galleryTv are both absent, the error reports cameraTv.
    missingId: {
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

      // The root must be a LinearLayout or this cast throws.
      return new CoreUploadSourceBottomSheetBinding((LinearLayout) rootView, camera, cameraTv,
          gallery, galleryTv);
    }
    // The id left from the failed step becomes its package-qualified name in the message, for
    // example one ending in id/gallery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
