/*
 * Binds the core_item_room_rectangle layout, a ConstraintLayout root holding a LinearLayout and a
 * TextView. Either inflate overload builds the tree and sends its root to bind. bind resolves
 * guestsContainer then roomSize and returns a binding only if both are present.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class CoreItemRoomRectangleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child LinearLayout found by id below the root, unlike bindings that reuse their root as a
   * field.
   */
  @NonNull
  public final LinearLayout guestsContainer;

  @NonNull
  public final TextView roomSize;

  private CoreItemRoomRectangleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout guestsContainer, @NonNull TextView roomSize) {
    this.rootView = rootView;
    this.guestsContainer = guestsContainer;
    this.roomSize = roomSize;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreItemRoomRectangleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreItemRoomRectangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.core_item_room_rectangle, parent, false);
    // The root is attached only here, after inflating without attachment, so the returned binding
    // wraps the layout root rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreItemRoomRectangleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guestsContainer;
      LinearLayout guestsContainer = ViewBindings.findChildViewById(rootView, id);
      if (guestsContainer == null) {
        break missingId;
      }

      id = R.id.roomSize;
      TextView roomSize = ViewBindings.findChildViewById(rootView, id);
      if (roomSize == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups pass; another root type
      // throws ClassCastException here.
      return new CoreItemRoomRectangleBinding((ConstraintLayout) rootView, guestsContainer,
          roomSize);
    }
    // id still holds the failing lookup, e.g. R.id.roomSize when guestsContainer exists but
    // roomSize does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
