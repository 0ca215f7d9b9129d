/*
 * Gives typed access to the three TextViews of an order-check layout, rooms, taxes and total,
 * either by inflating the layout or by wrapping an inflated view. Both inflate overloads end in
 * bind, which finds the three views in that order and throws a NullPointerException naming the
 * first one missing. Otherwise the root is cast to LinearLayout and kept as rootView.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.profile.R;

/**
 * Binds bottom_sheet_order_check: the rooms, taxes and total amounts of an order.
 */
public final class BottomSheetOrderCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rooms;

  @NonNull
  public final TextView taxes;

  @NonNull
  public final TextView total;

  private BottomSheetOrderCheckBinding(@NonNull LinearLayout rootView, @NonNull TextView rooms,
      @NonNull TextView taxes, @NonNull TextView total) {
    this.rootView = rootView;
    this.rooms = rooms;
    this.taxes = taxes;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOrderCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the sheet content with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOrderCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_order_check, parent, false);
    // Attaching requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOrderCheckBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // If rooms and total are both missing, only rooms is reported, because the first miss breaks
      // out of the block.
      id = R.id.rooms;
      TextView rooms = ViewBindings.findChildViewById(rootView, id);
      if (rooms == null) {
        break missingId;
      }

      id = R.id.taxes;
      TextView taxes = ViewBindings.findChildViewById(rootView, id);
      if (taxes == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // This line is reached only when all three TextViews were found. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new BottomSheetOrderCheckBinding((LinearLayout) rootView, rooms, taxes, total);
    }
    // getResourceName maps the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
