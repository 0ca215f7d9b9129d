/*
 * Binds the payment item layout to the RecyclerView it contains under a FrameLayout root. bind
 * requires that RecyclerView and throws naming its id if it is absent; inflate builds the tree
 * first.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.booking.R;

public final class ItemBookingPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The binding sets nothing on this view; it only holds the reference found by bind.
   */
  @NonNull
  public final RecyclerView recyclerPayment;

  private ItemBookingPaymentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerPayment) {
    this.rootView = rootView;
    this.recyclerPayment = recyclerPayment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it before
   * bind runs.
   */
  @NonNull
  public static ItemBookingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingPaymentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // There is a single lookup, so reaching the code after the block means recyclerPayment was
    // absent and id is R.id.recyclerPayment.
    missingId: {
      id = R.id.recyclerPayment;
      RecyclerView recyclerPayment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPayment == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type fails with ClassCastException
      // even after the lookup succeeds.
      return new ItemBookingPaymentBinding((FrameLayout) rootView, recyclerPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
