/*
 * Binds the partnership item layout, whose FrameLayout root has no bound children, so bind only
 * checks the root for null and casts it.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.dravezo.booking.R;

public final class ItemBookingPartnershipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemBookingPartnershipBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingPartnershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The view is added before bind runs.
   */
  @NonNull
  public static ItemBookingPartnershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_partnership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingPartnershipBinding bind(@NonNull View rootView) {
    // A runtime guard on a non-null parameter. Without it, a null root would be cast without error
    // and stored as the binding's root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new ItemBookingPartnershipBinding((FrameLayout) rootView);
  }
}
