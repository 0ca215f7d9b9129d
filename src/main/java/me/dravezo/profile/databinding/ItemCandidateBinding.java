/*
 * Binds the item_candidate layout, whose ConstraintLayout root holds nine required children: plain
 * Views, ImageViews, a ProgressBar and two text views. inflate builds the tree without letting the
 * inflater attach it, adds it to the parent only on request, and hands the root to bind. bind
 * checks each child in a fixed order and constructs the binding only when all are found, so every
 * public field is non-null on a returned instance.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.profile.R;

public final class ItemCandidateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * background, clickableArea and gradient are typed as plain View, so any widget class under
   * those ids passes the lookup, but only View methods are available on them.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final View clickableArea;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final View gradient;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView status;

  /**
   * Typed as AppCompatTextView, narrower than the TextView used for status, so the layout element
   * for this id must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView tryAgain;

  private ItemCandidateBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull ImageView cancel, @NonNull View clickableArea, @NonNull ImageView cover,
      @NonNull View gradient, @NonNull ProgressBar progressBar, @NonNull TextView status,
      @NonNull AppCompatTextView title, @NonNull ImageView tryAgain) {
    this.rootView = rootView;
    this.background = background;
    this.cancel = cancel;
    this.clickableArea = clickableArea;
    this.cover = cover;
    this.gradient = gradient;
    this.progressBar = progressBar;
    this.status = status;
    this.title = title;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching through the inflater would make it return
    // the parent rather than the item root that bind expects.
    View root = inflater.inflate(R.layout.item_candidate, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCandidateBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Nine lookups run in order, and the first null leaves the block with id still set to that
    // child. For example, a layout lacking both cover and tryAgain reports cover.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clickableArea;
      View clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      ImageView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // Only reached when all nine children exist; the cast requires the root element to be a
      // ConstraintLayout.
      return new ItemCandidateBinding((ConstraintLayout) rootView, background, cancel, clickableArea,
          cover, gradient, progressBar, status, title, tryAgain);
    }
    // The id is resolved to a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
