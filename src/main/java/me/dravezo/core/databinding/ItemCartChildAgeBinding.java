/*
 * Wraps the item_cart_child_age layout, a FrameLayout holding two text views, one for a child's
 * age and one for the child's order. The inflate overloads load the layout and delegate to bind.
 * bind looks up childAge and then childOrder, and throws a NullPointerException naming the first
 * one missing. If both are found, it stores them with the root in the final fields.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class ItemCartChildAgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView childAge;

  @NonNull
  public final TextView childOrder;

  private ItemCartChildAgeBinding(@NonNull FrameLayout rootView, @NonNull TextView childAge,
      @NonNull TextView childOrder) {
    this.rootView = rootView;
    this.childAge = childAge;
    this.childOrder = childOrder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartChildAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartChildAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the frame itself, and addView below attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.item_cart_child_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartChildAgeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.childAge;
      // Checked first, so if both text views are missing, the error names childAge.
      TextView childAge = ViewBindings.findChildViewById(rootView, id);
      if (childAge == null) {
        break missingId;
      }

      id = R.id.childOrder;
      TextView childOrder = ViewBindings.findChildViewById(rootView, id);
      if (childOrder == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a different top element throws ClassCastException.
      return new ItemCartChildAgeBinding((FrameLayout) rootView, childAge, childOrder);
    }
    // id still holds the failed lookup, for example R.id.childOrder, which becomes
    // me.dravezo.core:id/childOrder in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
