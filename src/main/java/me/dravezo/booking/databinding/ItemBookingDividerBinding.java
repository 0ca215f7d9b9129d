/*
 * Wraps the divider item layout, which binds no child views, so the binding holds only its root
 * View. inflate builds the view, and bind checks it for null and stores it.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.dravezo.booking.R;

public final class ItemBookingDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemBookingDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root of any View type, since nothing is cast or looked up.
   */
  @NonNull
  public static ItemBookingDividerBinding bind(@NonNull View rootView) {
    // The parameter is annotated non-null but is still checked at runtime, so a null root fails
    // here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBookingDividerBinding(rootView);
  }
}
