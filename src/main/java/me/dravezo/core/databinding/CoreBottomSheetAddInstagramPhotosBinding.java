/*
 * Holds typed references to the views of the core_bottom_sheet_add_instagram_photos layout, whose
 * root must be a CoordinatorLayout. Both inflate methods end in bind, and callers with an existing
 * view tree can call bind directly. bind looks up eight child views by id and passes them to the
 * private constructor. After that the object only keeps the references and exposes the root
 * through getRoot. If a layout change drops or renames any of these ids, bind throws, and so does
 * every caller that builds this binding.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

public final class CoreBottomSheetAddInstagramPhotosBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and returned only by getRoot; the cast in bind guarantees its
   * type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final MaterialButton addPhotosBtn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText tagsInput;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView youtubeImage;

  /**
   * Private, so instances come only from bind after all eight lookups succeed; values are stored
   * unchecked, so the NonNull promise on each field rests on bind.
   */
  private CoreBottomSheetAddInstagramPhotosBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText accountInput, @NonNull MaterialButton addPhotosBtn,
      @NonNull ImageView close, @NonNull ProgressBar progressBar, @NonNull EditText tagsInput,
      @NonNull TextView text, @NonNull TextView title, @NonNull ImageView youtubeImage) {
    this.rootView = rootView;
    this.accountInput = accountInput;
    this.addPhotosBtn = addPhotosBtn;
    this.close = close;
    this.progressBar = progressBar;
    this.tagsInput = tagsInput;
    this.text = text;
    this.title = title;
    this.youtubeImage = youtubeImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreBottomSheetAddInstagramPhotosBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached anywhere nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreBottomSheetAddInstagramPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attaching is
    // always left to the explicit addView below.
    View root = inflater.inflate(R.layout.core_bottom_sheet_add_instagram_photos, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreBottomSheetAddInstagramPhotosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, and id still holds the id that was not
    // found. For example, if accountInput and addPhotosBtn are found but close is not, id equals
    // R.id.close and the message names that resource.
    missingId: {
      id = R.id.accountInput;
      EditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.addPhotosBtn;
      MaterialButton addPhotosBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPhotosBtn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tagsInput;
      EditText tagsInput = ViewBindings.findChildViewById(rootView, id);
      if (tagsInput == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.youtubeImage;
      ImageView youtubeImage = ViewBindings.findChildViewById(rootView, id);
      if (youtubeImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a CoordinatorLayout, even when every
      // child was found.
      return new CoreBottomSheetAddInstagramPhotosBinding((CoordinatorLayout) rootView,
          accountInput, addPhotosBtn, close, progressBar, tagsInput, text, title, youtubeImage);
    }
    // Reached only through a break; getResourceName turns the integer id into its full resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
