/*
 * Gives typed access to a dialog layout's MaterialButton and two ImageViews, close and gifImage,
 * either by inflating the layout or by wrapping an inflated view. Both inflate overloads end in
 * bind, which looks up the three children in turn and throws a NullPointerException naming the
 * first one missing. Otherwise it casts the root to LinearLayout and keeps it as rootView.
 */
package me.dravezo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.main.R;

/**
 * Binds main_already_with_us_dialog: close button, animated image and the confirm button.
 */
public final class MainAlreadyWithUsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView gifImage;

  private MainAlreadyWithUsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton button, @NonNull ImageView close, @NonNull ImageView gifImage) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.gifImage = gifImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAlreadyWithUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the dialog root is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAlreadyWithUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.main_already_with_us_dialog, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainAlreadyWithUsDialogBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Order matters only for the error: button is checked first, then close, then gifImage, and
      // the message names whichever miss comes first.
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.gifImage;
      ImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      // This line is reached only when all three children exist. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new MainAlreadyWithUsDialogBinding((LinearLayout) rootView, button, close, gifImage);
    }
    // id still holds the value of the failed lookup, so getResourceName yields that view's name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
