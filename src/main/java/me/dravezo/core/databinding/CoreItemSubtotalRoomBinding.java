/*
 * Binds the core_item_subtotal_room layout, a MaterialCardView root holding twelve required
 * children: text views, image views and one plain View. Inflation passes the root to bind. bind
 * resolves the children one by one in the same order as the constructor's parameters, stopping at
 * the first absent one and throwing with its resource name. A successful call returns an immutable
 * holder in which every public field is non-null, so callers can update texts, images and the
 * disableForeground view without null checks.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

public final class CoreItemSubtotalRoomBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView and;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView childrenSize;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView description;

  /**
   * Typed as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View disableForeground;

  @NonNull
  public final TextView occupancySize;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView roomSize;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView undo;

  /**
   * Private, so bind is the only way to obtain an instance, and every argument has passed a null
   * check first.
   */
  private CoreItemSubtotalRoomBinding(@NonNull MaterialCardView rootView, @NonNull TextView and,
      @NonNull ImageView arrow, @NonNull TextView childrenSize, @NonNull ImageView delete,
      @NonNull TextView description, @NonNull View disableForeground,
      @NonNull TextView occupancySize, @NonNull ImageView preview, @NonNull TextView price,
      @NonNull TextView roomSize, @NonNull TextView title, @NonNull ImageView undo) {
    this.rootView = rootView;
    this.and = and;
    this.arrow = arrow;
    this.childrenSize = childrenSize;
    this.delete = delete;
    this.description = description;
    this.disableForeground = disableForeground;
    this.occupancySize = occupancySize;
    this.preview = preview;
    this.price = price;
    this.roomSize = roomSize;
    this.title = title;
    this.undo = undo;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreItemSubtotalRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root stays detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreItemSubtotalRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; a non-null parent here only
    // supplies layout params.
    View root = inflater.inflate(R.layout.core_item_subtotal_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreItemSubtotalRoomBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failing id survives the break out of the labelled block.
    int id;
    missingId: {
      // Twelve lookups follow, each with the same shape: set id, search below rootView, break on
      // null.
      id = R.id.and;
      TextView and = ViewBindings.findChildViewById(rootView, id);
      if (and == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.childrenSize;
      TextView childrenSize = ViewBindings.findChildViewById(rootView, id);
      if (childrenSize == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.disableForeground;
      // Looked up as plain View, so any view type with this id satisfies the check.
      View disableForeground = ViewBindings.findChildViewById(rootView, id);
      if (disableForeground == null) {
        break missingId;
      }

      id = R.id.occupancySize;
      TextView occupancySize = ViewBindings.findChildViewById(rootView, id);
      if (occupancySize == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.roomSize;
      TextView roomSize = ViewBindings.findChildViewById(rootView, id);
      if (roomSize == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // The MaterialCardView cast happens last; a root of another type throws ClassCastException
      // only after all twelve children are found.
      return new CoreItemSubtotalRoomBinding((MaterialCardView) rootView, and, arrow, childrenSize,
          delete, description, disableForeground, occupancySize, preview, price, roomSize, title,
          undo);
    }
    // For example, if every lookup through price succeeds but roomSize is absent, id is
    // R.id.roomSize and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
