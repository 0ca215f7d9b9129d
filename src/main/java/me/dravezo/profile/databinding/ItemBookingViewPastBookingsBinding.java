/*
 * Binds the item_booking_view_past_bookings layout. inflate produces a LinearLayout root, and bind
 * finds its one required TextView, pastBookings, keeping both in final fields. If that child is
 * absent, bind throws a NullPointerException naming its id instead of returning.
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

public final class ItemBookingViewPastBookingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pastBookings;

  private ItemBookingViewPastBookingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pastBookings) {
    this.rootView = rootView;
    this.pastBookings = pastBookings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingViewPastBookingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingViewPastBookingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends layout params; attachToRoot is false so the returned view is the
    // layout root that bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.item_booking_view_past_bookings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingViewPastBookingsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.pastBookings;
      TextView pastBookings = ViewBindings.findChildViewById(rootView, id);
      if (pastBookings == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown here rather than the missing-view error.
      return new ItemBookingViewPastBookingsBinding((LinearLayout) rootView, pastBookings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
