/*
 * Binds the hotel_rooms_are_no_longer_available_dialog layout, a RelativeLayout root with one
 * MaterialButton, a close ImageView, a LinearLayout and two TextViews. inflate builds the tree and
 * calls bind, which looks up the five ids in order. bind returns a binding only if every id is
 * found and otherwise throws naming the first missing id.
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

public final class HotelRoomsAreNoLongerAvailableDialogBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; the five view fields are found under it by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after all five lookups succeeded.
   */
  private HotelRoomsAreNoLongerAvailableDialogBinding(@NonNull RelativeLayout rootView,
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
  public static HotelRoomsAreNoLongerAvailableDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotelRoomsAreNoLongerAvailableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so layout params can come from parent while addView below
    // attaches; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.hotel_rooms_are_no_longer_available_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotelRoomsAreNoLongerAvailableDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Checked in order button, close, container, text, title; the first absent one ends the block
    // and is the one reported.
    missingId: {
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

      // The root is cast only after all lookups pass, so a non-RelativeLayout root throws
      // ClassCastException here, not the missing-view exception.
      return new HotelRoomsAreNoLongerAvailableDialogBinding((RelativeLayout) rootView, button,
          close, container, text, title);
    }
    // getResourceName gives package:type/entry, so a missing text view yields a message ending in
    // the package name followed by :id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
