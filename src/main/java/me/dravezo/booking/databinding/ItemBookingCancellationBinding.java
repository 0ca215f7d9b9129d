/*
 * Binds the cancellation item layout, whose root is a ConstraintLayout, to its two required
 * children: a LinearLayout container and a subtotal TextView. inflate builds the tree and hands it
 * to bind, which looks up both ids in turn and throws naming the first one it cannot find.
 */
package me.dravezo.booking.databinding;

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

import me.dravezo.booking.R;

public final class ItemBookingCancellationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView subtotal;

  private ItemBookingCancellationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout detailsContainer, @NonNull TextView subtotal) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.subtotal = subtotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it. The
   * inflater itself is never told to attach.
   */
  @NonNull
  public static ItemBookingCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the return fails after both lookups have
   * passed.
   */
  @NonNull
  public static ItemBookingCancellationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      return new ItemBookingCancellationBinding((ConstraintLayout) rootView, detailsContainer,
          subtotal);
    }
    // If detailsContainer is present but subtotal is absent, id here is R.id.subtotal and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
