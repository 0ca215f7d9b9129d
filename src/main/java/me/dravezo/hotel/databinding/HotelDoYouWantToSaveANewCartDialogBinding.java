/*
 * Binds the hotel_do_you_want_to_save_a_new_cart_dialog layout, whose root is a RelativeLayout. It
 * holds two MaterialButtons, a close ImageView, a title TextView and two LinearLayouts. inflate
 * builds the tree and passes it to bind, which looks up the six ids in order and constructs the
 * binding only if all are found. Otherwise it throws naming the first missing one.
 */
package me.dravezo.hotel.databinding;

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

import me.dravezo.hotel.R;

public final class HotelDoYouWantToSaveANewCartDialogBinding implements ViewBinding {
  /**
   * Root passed to bind; no field here is set from the root, only from id lookups under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialButton makeCopyBtn;

  @NonNull
  public final MaterialButton saveCurrentBtn;

  @NonNull
  public final TextView title;

  /**
   * Private so that every instance comes from bind with six views that were all found.
   */
  private HotelDoYouWantToSaveANewCartDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull ImageView close, @NonNull LinearLayout container,
      @NonNull MaterialButton makeCopyBtn, @NonNull MaterialButton saveCurrentBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.close = close;
    this.container = container;
    this.makeCopyBtn = makeCopyBtn;
    this.saveCurrentBtn = saveCurrentBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotelDoYouWantToSaveANewCartDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotelDoYouWantToSaveANewCartDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true, so layout params can come from parent
    // while addView below does the attaching; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.hotel_do_you_want_to_save_a_new_cart_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotelDoYouWantToSaveANewCartDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Checked in order buttonLayout, close, container, makeCopyBtn, saveCurrentBtn, title; if both
    // close and title are absent, only close is reported.
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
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

      id = R.id.makeCopyBtn;
      MaterialButton makeCopyBtn = ViewBindings.findChildViewById(rootView, id);
      if (makeCopyBtn == null) {
        break missingId;
      }

      id = R.id.saveCurrentBtn;
      MaterialButton saveCurrentBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveCurrentBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new HotelDoYouWantToSaveANewCartDialogBinding((RelativeLayout) rootView, buttonLayout,
          close, container, makeCopyBtn, saveCurrentBtn, title);
    }
    // getResourceName gives the package:type/entry form, so a missing title yields a message
    // ending in the package name followed by :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
