/*
 * Binds the views of the bottom_sheet_hotel_subtotal layout to typed final fields, so callers can
 * reach them without their own id lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind can also be called alone on a tree inflated elsewhere. It looks up each
 * required id in turn, casts the root to CoordinatorLayout, and only then calls the private
 * constructor. An instance never changes after construction, and getRoot and the coordinator field
 * return the same root object.
 */
package me.dravezo.hotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.hotel.R;

public final class BottomSheetHotelSubtotalBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind; kept private and reached through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton bookBtn;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

  /**
   * Not found by id: bind sets it to the root itself, so it is the object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView forNight;

  @NonNull
  public final TextView freeCancellation;

  @NonNull
  public final TextView getReward;

  @NonNull
  public final TextView noPrepaymentNeeded;

  @NonNull
  public final TextView price;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView taxes;

  private BottomSheetHotelSubtotalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton bookBtn, @NonNull ConstraintLayout bottomPanel,
      @NonNull ImageView close, @NonNull ImageView closeToggle,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView favorite,
      @NonNull TextView forNight, @NonNull TextView freeCancellation, @NonNull TextView getReward,
      @NonNull TextView noPrepaymentNeeded, @NonNull TextView price,
      @NonNull RecyclerView recyclerView, @NonNull ImageView share, @NonNull TextView taxes) {
    this.rootView = rootView;
    this.bookBtn = bookBtn;
    this.bottomPanel = bottomPanel;
    this.close = close;
    this.closeToggle = closeToggle;
    this.coordinator = coordinator;
    this.favorite = favorite;
    this.forNight = forNight;
    this.freeCancellation = freeCancellation;
    this.getReward = getReward;
    this.noPrepaymentNeeded = noPrepaymentNeeded;
    this.price = price;
    this.recyclerView = recyclerView;
    this.share = share;
    this.taxes = taxes;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetHotelSubtotalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetHotelSubtotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here even when attachToParent is true, so the inflater can still take
    // layout params from parent while the attach happens just below; with attachToParent true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_hotel_subtotal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetHotelSubtotalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Lookups run in field order and stop at the first miss, so with both close and share absent
    // only close is reported.
    missingId: {
      id = R.id.bookBtn;
      MaterialButton bookBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookBtn == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closeToggle;
      ImageView closeToggle = ViewBindings.findChildViewById(rootView, id);
      if (closeToggle == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a CoordinatorLayout throws
      // ClassCastException here if bookBtn through closeToggle were found, before favorite is
      // checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.forNight;
      TextView forNight = ViewBindings.findChildViewById(rootView, id);
      if (forNight == null) {
        break missingId;
      }

      id = R.id.freeCancellation;
      TextView freeCancellation = ViewBindings.findChildViewById(rootView, id);
      if (freeCancellation == null) {
        break missingId;
      }

      id = R.id.getReward;
      TextView getReward = ViewBindings.findChildViewById(rootView, id);
      if (getReward == null) {
        break missingId;
      }

      id = R.id.noPrepaymentNeeded;
      TextView noPrepaymentNeeded = ViewBindings.findChildViewById(rootView, id);
      if (noPrepaymentNeeded == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.taxes;
      TextView taxes = ViewBindings.findChildViewById(rootView, id);
      if (taxes == null) {
        break missingId;
      }

      // Reached only when all 13 lookups returned a view.
      return new BottomSheetHotelSubtotalBinding((CoordinatorLayout) rootView, bookBtn,
          bottomPanel, close, closeToggle, coordinator, favorite, forNight, freeCancellation,
          getReward, noPrepaymentNeeded, price, recyclerView, share, taxes);
    }
    // getResourceName gives the package:type/entry form, so a missing taxes view yields a message
    // ending in the package name followed by :id/taxes.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning means no caller ever holds a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
