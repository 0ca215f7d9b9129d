/*
 * Binds the item_destination_filter_header layout, a ConstraintLayout root with two text views,
 * clearAll and title, to typed references. Either inflate method builds the tree and passes it to
 * bind, which looks up clearAll and then title and throws, naming the first absent id, if either
 * is missing.
 */
package me.dravezo.destination_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.destination_new.R;

public final class ItemDestinationFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final TextView title;

  private ItemDestinationFilterHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clearAll, @NonNull TextView title) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDestinationFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDestinationFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_destination_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDestinationFilterHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clearAll;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout, after both
      // text views have already been found.
      return new ItemDestinationFilterHeaderBinding((ConstraintLayout) rootView, clearAll, title);
    }
    // Gives a readable name such as me.dravezo.destination_new:id/title for the id that made the
    // block exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
