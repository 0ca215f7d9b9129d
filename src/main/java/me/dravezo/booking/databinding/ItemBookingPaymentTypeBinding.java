/*
 * Binds the item_booking_payment_type layout, exposing its ConstraintLayout root and five child
 * views: three TextViews and two ImageViews. bind searches for each child by id in a fixed order
 * and builds the holder only when all five are found, so a returned instance never has a null
 * field. The inflate overloads only create the view tree and delegate to bind.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.booking.R;

public final class ItemBookingPaymentTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView payAtProperty;

  @NonNull
  public final ImageView payAtPropertyCheckbox;

  @NonNull
  public final TextView payNow;

  @NonNull
  public final ImageView payNowCheckbox;

  @NonNull
  public final TextView title;

  private ItemBookingPaymentTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView payAtProperty, @NonNull ImageView payAtPropertyCheckbox,
      @NonNull TextView payNow, @NonNull ImageView payNowCheckbox, @NonNull TextView title) {
    this.rootView = rootView;
    this.payAtProperty = payAtProperty;
    this.payAtPropertyCheckbox = payAtPropertyCheckbox;
    this.payNow = payNow;
    this.payNowCheckbox = payNowCheckbox;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_payment_type, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation so that bind still receives the inflated root; with
      // attachToParent true the parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingPaymentTypeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its resource name is reported.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If payAtPropertyCheckbox and
      // title are both absent, the block breaks at payAtPropertyCheckbox and title is never
      // searched.
      id = R.id.payAtProperty;
      TextView payAtProperty = ViewBindings.findChildViewById(rootView, id);
      if (payAtProperty == null) {
        break missingId;
      }

      id = R.id.payAtPropertyCheckbox;
      // The result is cast to ImageView at this assignment, so a view of another class carrying
      // this id raises ClassCastException here instead of the missing-view error.
      ImageView payAtPropertyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (payAtPropertyCheckbox == null) {
        break missingId;
      }

      id = R.id.payNow;
      TextView payNow = ViewBindings.findChildViewById(rootView, id);
      if (payNow == null) {
        break missingId;
      }

      id = R.id.payNowCheckbox;
      ImageView payNowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (payNowCheckbox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root itself must be a ConstraintLayout
      // for the cast to hold.
      return new ItemBookingPaymentTypeBinding((ConstraintLayout) rootView, payAtProperty,
          payAtPropertyCheckbox, payNow, payNowCheckbox, title);
    }
    // This is the full resource name of the failed id, e.g. "me.dravezo.booking:id/payNow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
