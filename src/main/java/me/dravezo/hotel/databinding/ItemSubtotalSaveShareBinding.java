/*
 * Binds the save and share buttons of one inflated layout to typed fields. Every path runs through
 * bind, which checks saveCartButton, then shareCartButton, and throws at the first absent one with
 * that id's resource name. A missing save button therefore hides whether the share button exists.
 * The private constructor runs only after both are found.
 */
package me.dravezo.hotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.hotel.R;

/**
 * Binds item_subtotal_save_share: the save-cart and share-cart buttons.
 */
public final class ItemSubtotalSaveShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton saveCartButton;

  @NonNull
  public final MaterialButton shareCartButton;

  private ItemSubtotalSaveShareBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton saveCartButton, @NonNull MaterialButton shareCartButton) {
    this.rootView = rootView;
    this.saveCartButton = saveCartButton;
    this.shareCartButton = shareCartButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubtotalSaveShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubtotalSaveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_subtotal_save_share, parent, false);
    // A parent is required when attachToParent is true; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubtotalSaveShareBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.saveCartButton;
      MaterialButton saveCartButton = ViewBindings.findChildViewById(rootView, id);
      if (saveCartButton == null) {
        break missingId;
      }

      // id moves on to the share button only after the save button is found.
      id = R.id.shareCartButton;
      MaterialButton shareCartButton = ViewBindings.findChildViewById(rootView, id);
      if (shareCartButton == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast fails with ClassCastException.
      return new ItemSubtotalSaveShareBinding((LinearLayout) rootView, saveCartButton,
          shareCartButton);
    }
    // The resource name for id, such as the share button's when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
