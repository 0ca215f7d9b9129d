/*
 * Binds the profile_why_price_did_change_dialog layout: a RelativeLayout root with a
 * MaterialButton, a close ImageView, a LinearLayout container and two TextViews, text and title.
 * Both inflate overloads end in bind. bind checks the five views in the order button, close,
 * container, text, title and throws at the first one not found. Every public field is final and
 * set once in the private constructor, so a binding always refers to the same view objects.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.profile.R;

public final class ProfileWhyPriceDidChangeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView close;

  /**
   * Held as a LinearLayout, so layout-specific calls need no cast.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private ProfileWhyPriceDidChangeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton button, @NonNull ImageView close, @NonNull LinearLayout container,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.container = container;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileWhyPriceDidChangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without layout params from a container and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileWhyPriceDidChangeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false; attachToParent is applied by the
    // explicit addView below instead, which dereferences parent.
    View root = inflater.inflate(R.layout.profile_why_price_did_change_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileWhyPriceDidChangeDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button;
      // The type comes from the assignment, so a view with this ID of another type fails with
      // ClassCastException here rather than at the null check.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      return new ProfileWhyPriceDidChangeDialogBinding((RelativeLayout) rootView, button, close,
          container, text, title);
    }
    // The message carries the resource name, in package:type/entry form, instead of the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
