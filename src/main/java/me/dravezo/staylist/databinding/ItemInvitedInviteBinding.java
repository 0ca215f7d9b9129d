/*
 * Binds the item_invited_invite layout: a background view, a description text and a progress bar
 * under a ConstraintLayout root. inflate produces the tree and hands it to bind. bind either
 * returns an instance with all three references or throws, naming the first required view it could
 * not find.
 */
package me.dravezo.staylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.staylist.R;

public final class ItemInvitedInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only base View calls such as visibility or background changes are
   * available without a cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ProgressBar progressBar;

  private ItemInvitedInviteBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull TextView description, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.description = description;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvitedInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvitedInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated layout root, never the parent. Attaching happens only through addView
    // below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_invited_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvitedInviteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, and id is updated before each one, so a break means the view
    // with the current id was missing.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all three children were found.
      return new ItemInvitedInviteBinding((ConstraintLayout) rootView, bgView, description,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
