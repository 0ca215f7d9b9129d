/*
 * Gives typed access to the views of the core_bottom_sheet_sing_in layout, whose root must be a
 * CoordinatorLayout. Inflate builds the tree and passes its root to bind. Bind finds six children
 * by id, uses the cast root for the coordinator field, and hands everything to the private
 * constructor. No state is kept beyond these final, non-null view references.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

/**
 * Each public field except coordinator is the view found under the root by the id of the same
 * name.
 */
public final class CoreBottomSheetSingInBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView close;

  /**
   * The same object as the root returned by getRoot, assigned from a cast rather than a lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final TextView termsAndPrivacy;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, with views it has already null-checked.
   */
  private CoreBottomSheetSingInBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView close, @NonNull CoordinatorLayout coordinator, @NonNull ImageView logo,
      @NonNull MaterialButton signInButton, @NonNull TextView termsAndPrivacy,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.close = close;
    this.coordinator = coordinator;
    this.logo = logo;
    this.signInButton = signInButton;
    this.termsAndPrivacy = termsAndPrivacy;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreBottomSheetSingInBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes give no layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreBottomSheetSingInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate is always told not to attach, so bind gets the layout's own root. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.core_bottom_sheet_sing_in, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreBottomSheetSingInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After a break, id names the first view in the order below that was not found. Later ids are
    // not checked.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout. It runs only
      // after the arrow and close lookups succeed.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.signInButton;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.termsAndPrivacy;
      TextView termsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast repeats the one above, so it cannot fail at this point.
      return new CoreBottomSheetSingInBinding((CoordinatorLayout) rootView, arrow, close,
          coordinator, logo, signInButton, termsAndPrivacy, title);
    }
    // The numeric id is turned into its package:type/entry name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
