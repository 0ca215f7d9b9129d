/*
 * Wraps the item_cart_cancellation_options layout, a ConstraintLayout holding a gradient view, a
 * RecyclerView and a title. The inflate overloads load the layout and pass the root to bind. bind
 * checks gradient, recyclerView and title in that order, and throws a NullPointerException naming
 * the first one missing. The fields match those of ItemCartBedOptionsBinding one for one, so code
 * written against either holder reads the same views, but each inflates its own layout resource.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class ItemCartCancellationOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get just the base View operations without a cast.
   */
  @NonNull
  public final View gradient;

  /**
   * Only found here; the adapter and layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private ItemCartCancellationOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View gradient, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.gradient = gradient;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartCancellationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartCancellationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind then casts.
    View root = inflater.inflate(R.layout.item_cart_cancellation_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartCancellationOptionsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      // Reached only when gradient and recyclerView were both found, so a missing title is
      // reported only when it is the first gap.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root throws ClassCastException.
      return new ItemCartCancellationOptionsBinding((ConstraintLayout) rootView, gradient,
          recyclerView, title);
    }
    // For a missing title, the message ends with me.dravezo.core:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
