/*
 * Binds the item_booking_subtotal layout, holding its ConstraintLayout root and four TextViews.
 * inflate builds the tree, optionally adds it to a parent, then calls bind, which finds each
 * TextView by id and throws on the first one that is absent.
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

public final class ItemBookingSubtotalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final TextView taxes;

  private ItemBookingSubtotalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cost,
      @NonNull TextView details, @NonNull TextView subtotal, @NonNull TextView taxes) {
    this.rootView = rootView;
    this.cost = cost;
    this.details = details;
    this.subtotal = subtotal;
    this.taxes = taxes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingSubtotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingSubtotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given a parent, the inflater uses it only for layout parameters; false leaves the root
    // detached so bind gets it directly.
    View root = inflater.inflate(R.layout.item_booking_subtotal, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attaching; the one-argument overload never attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingSubtotalBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its resource name is reported.
    int id;
    missingId: {
      // Lookup order is cost, details, subtotal, taxes; if details and taxes are both absent, the
      // error names details.
      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.taxes;
      // A view under this id that is not a TextView fails the implicit cast at this assignment
      // with ClassCastException.
      TextView taxes = ViewBindings.findChildViewById(rootView, id);
      if (taxes == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout ties this holder to layouts with that root class.
      return new ItemBookingSubtotalBinding((ConstraintLayout) rootView, cost, details, subtotal,
          taxes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
