/*
 * Wraps the core_bottom_sheet_ask_question layout: a CoordinatorLayout root, a ConstraintLayout
 * child named rootLayout, a title and six image views. inflate produces the view tree and hands it
 * to bind. bind fetches each child by id, stops at the first absent one, and otherwise builds the
 * binding. The binding keeps only final references and returns the root from getRoot.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class CoreBottomSheetAskQuestionBinding implements ViewBinding {
  /**
   * Holds the outer CoordinatorLayout; the separate rootLayout field is a different, inner view
   * found by id.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView closeToggle;

  @NonNull
  public final ImageView fbMessenger;

  @NonNull
  public final ImageView instagram;

  /**
   * This ConstraintLayout is looked up as a child of the root, so it must carry R.id.rootLayout
   * and sit below the CoordinatorLayout; it is not the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView telegram;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView twitter;

  @NonNull
  public final ImageView whatsapp;

  /**
   * Private, so no instance exists unless bind found all eight children.
   */
  private CoreBottomSheetAskQuestionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView closeToggle, @NonNull ImageView fbMessenger, @NonNull ImageView instagram,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView telegram, @NonNull TextView title,
      @NonNull ImageView twitter, @NonNull ImageView whatsapp) {
    this.rootView = rootView;
    this.closeToggle = closeToggle;
    this.fbMessenger = fbMessenger;
    this.instagram = instagram;
    this.rootLayout = rootLayout;
    this.telegram = telegram;
    this.title = title;
    this.twitter = twitter;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreBottomSheetAskQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreBottomSheetAskQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that binding runs on the root itself rather than on the
    // parent.
    View root = inflater.inflate(R.layout.core_bottom_sheet_ask_question, parent, false);
    if (attachToParent) {
      // When attaching is requested, parent must not be null, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreBottomSheetAskQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to that view's id. For
    // example, if closeToggle and fbMessenger are present but instagram is missing, the exception
    // names R.id.instagram.
    missingId: {
      id = R.id.closeToggle;
      ImageView closeToggle = ViewBindings.findChildViewById(rootView, id);
      if (closeToggle == null) {
        break missingId;
      }

      id = R.id.fbMessenger;
      ImageView fbMessenger = ViewBindings.findChildViewById(rootView, id);
      if (fbMessenger == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.telegram;
      ImageView telegram = ViewBindings.findChildViewById(rootView, id);
      if (telegram == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.twitter;
      ImageView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      ImageView whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a wrongly typed root raises
      // ClassCastException rather than the missing-view error.
      return new CoreBottomSheetAskQuestionBinding((CoordinatorLayout) rootView, closeToggle,
          fbMessenger, instagram, rootLayout, telegram, title, twitter, whatsapp);
    }
    // Converts the failing integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
