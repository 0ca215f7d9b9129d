/*
 * Gives typed access to a cancellation row's button, cost text and rooms container. inflate always
 * inflates detached and then hands the root to bind. bind finds the three children in turn and
 * throws a NullPointerException naming the first absent one. The fields are final and set once in
 * the private constructor, so a binding never changes which views it points at.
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

import com.google.android.material.button.MaterialButton;

import me.dravezo.profile.R;

/**
 * Binds item_manage_booking_cancellation: the per-room rows container, the cancellation cost and
 * the cancel button.
 */
public final class ItemManageBookingCancellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelBookingBtn;

  @NonNull
  public final TextView cancellationCost;

  /**
   * Only the container is bound; any rows placed inside it are not part of this binding.
   */
  @NonNull
  public final LinearLayout roomsLayout;

  private ItemManageBookingCancellationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelBookingBtn, @NonNull TextView cancellationCost,
      @NonNull LinearLayout roomsLayout) {
    this.rootView = rootView;
    this.cancelBookingBtn = cancelBookingBtn;
    this.cancellationCost = cancellationCost;
    this.roomsLayout = roomsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout, which is not one of the three looked-up children.
    return rootView;
  }

  @NonNull
  public static ItemManageBookingCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageBookingCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_manage_booking_cancellation, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageBookingCancellationBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The checks run cancelBookingBtn, cancellationCost, roomsLayout; with the last two both
      // absent, the message names cancellationCost.
      id = R.id.cancelBookingBtn;
      MaterialButton cancelBookingBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingBtn == null) {
        break missingId;
      }

      id = R.id.cancellationCost;
      TextView cancellationCost = ViewBindings.findChildViewById(rootView, id);
      if (cancellationCost == null) {
        break missingId;
      }

      id = R.id.roomsLayout;
      LinearLayout roomsLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomsLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemManageBookingCancellationBinding((LinearLayout) rootView, cancelBookingBtn,
          cancellationCost, roomsLayout);
    }
    // Reached only through a break, so id is the one that failed, and getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
