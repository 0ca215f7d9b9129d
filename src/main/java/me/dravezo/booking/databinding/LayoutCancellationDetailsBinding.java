/*
 * Wraps an inflated layout_cancellation_details tree rooted in a ConstraintLayout and exposes its
 * amount and details text views plus the container. Trees reach bind either through the inflate
 * overloads or directly from a caller. bind resolves the two text views and, if both are present,
 * returns an object whose fields stay fixed.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.booking.R;

public final class LayoutCancellationDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView details;

  private LayoutCancellationDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull ConstraintLayout container, @NonNull TextView details) {
    this.rootView = rootView;
    this.amount = amount;
    this.container = container;
    this.details = details;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCancellationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCancellationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done by addView when requested
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cancellation_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCancellationDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // The container is the root itself rather than a child, so no lookup or null check is
      // needed; container and getRoot refer to the same object, and a root that is not a
      // ConstraintLayout fails this cast.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // If details is missing, id now holds R.id.details, and the exception names that view.
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      return new LayoutCancellationDetailsBinding((ConstraintLayout) rootView, amount, container,
          details);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
