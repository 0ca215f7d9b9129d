/*
 * Binds the bottom_sheet_hotel_room_description layout, exposing its twenty-four required child
 * views as typed final fields. The inflate overloads create the view tree and pass the root to
 * bind; callers holding an already-inflated tree can call bind directly. bind resolves every id in
 * a fixed order under the root and constructs the binding only after all of them are found. If any
 * lookup fails, it throws, naming the first id that failed. Callers therefore get either a fully
 * populated instance or an exception, never a partial binding.
 */
package me.dravezo.hotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.hotel.R;

public final class BottomSheetHotelRoomDescriptionBinding implements ViewBinding {
  /**
   * The CoordinatorLayout at the top of the tree, returned by getRoot and used as the starting
   * point of every lookup in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field refers to the view whose id has the same name. Fields are set once by the
   * constructor and stay non-null, because bind passes only views it has found.
   */
  @NonNull
  public final TextView amount;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup. Callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final MaterialButton bookBtn;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

  /**
   * A LinearLayout, so bind fails with a ClassCastException rather than a missing-id error if the
   * view under this id is some other class.
   */
  @NonNull
  public final LinearLayout countersContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView forNight;

  @NonNull
  public final TextView freeCancellation;

  @NonNull
  public final TextView getReward;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final ImageView minus;

  /**
   * Like anchorView, typed as plain View, so its actual class in the layout is not checked here.
   */
  @NonNull
  public final View minusHolder;

  @NonNull
  public final TextView noPrepaymentNeeded;

  @NonNull
  public final ImageView plus;

  /**
   * Also a plain View; the same applies as for minusHolder.
   */
  @NonNull
  public final View plusHolder;

  @NonNull
  public final TextView price;

  /**
   * A NestedScrollView is also a FrameLayout, so it can host one direct child and scroll it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton selectButton;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView taxes;

  @NonNull
  public final TextView title;

  /**
   * Private constructor. Its argument order must match the call at the end of bind, which passes
   * the views in the same alphabetical order as the fields.
   */
  private BottomSheetHotelRoomDescriptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView amount, @NonNull View anchorView, @NonNull MaterialButton bookBtn,
      @NonNull ConstraintLayout bottomPanel, @NonNull ImageView close,
      @NonNull ImageView closeToggle, @NonNull LinearLayout countersContainer,
      @NonNull TextView description, @NonNull ImageView favorite, @NonNull TextView forNight,
      @NonNull TextView freeCancellation, @NonNull TextView getReward, @NonNull TextView hotelName,
      @NonNull ImageView minus, @NonNull View minusHolder, @NonNull TextView noPrepaymentNeeded,
      @NonNull ImageView plus, @NonNull View plusHolder, @NonNull TextView price,
      @NonNull NestedScrollView scrollView, @NonNull MaterialButton selectButton,
      @NonNull ImageView share, @NonNull TextView taxes, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.anchorView = anchorView;
    this.bookBtn = bookBtn;
    this.bottomPanel = bottomPanel;
    this.close = close;
    this.closeToggle = closeToggle;
    this.countersContainer = countersContainer;
    this.description = description;
    this.favorite = favorite;
    this.forNight = forNight;
    this.freeCancellation = freeCancellation;
    this.getReward = getReward;
    this.hotelName = hotelName;
    this.minus = minus;
    this.minusHolder = minusHolder;
    this.noPrepaymentNeeded = noPrepaymentNeeded;
    this.plus = plus;
    this.plusHolder = plusHolder;
    this.price = price;
    this.scrollView = scrollView;
    this.selectButton = selectButton;
    this.share = share;
    this.taxes = taxes;
    this.title = title;
  }

  /**
   * Returns the CoordinatorLayout type itself rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root gets no container layout params and
   * stays detached.
   */
  @NonNull
  public static BottomSheetHotelRoomDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since it receives addView directly.
   */
  @NonNull
  public static BottomSheetHotelRoomDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the layout root rather than parent, which is what
    // bind expects. A non-null parent still provides layout params for that root.
    View root = inflater.inflate(R.layout.bottom_sheet_hotel_room_description, parent, false);
    // Attaching by hand after inflation keeps the attach step optional without changing which view
    // reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a CoordinatorLayout holding all twenty-four
   * ids. Otherwise it throws NullPointerException for a missing id, or ClassCastException for a
   * wrong view type or root type.
   */
  @NonNull
  public static BottomSheetHotelRoomDescriptionBinding bind(@NonNull View rootView) {
    // Written before each lookup, so when a lookup fails this still holds that view's id for the
    // error message.
    int id;
    // A break from inside jumps past the return straight to the error path. Reaching the return
    // therefore proves every lookup succeeded.
    missingId: {
      id = R.id.amount;
      // findChildViewById returns null when the id is not found under rootView. That null is the
      // only condition that leaves the block early.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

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

      id = R.id.countersContainer;
      LinearLayout countersContainer = ViewBindings.findChildViewById(rootView, id);
      if (countersContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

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

      id = R.id.hotelName;
      TextView hotelName = ViewBindings.findChildViewById(rootView, id);
      if (hotelName == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.minusHolder;
      View minusHolder = ViewBindings.findChildViewById(rootView, id);
      if (minusHolder == null) {
        break missingId;
      }

      id = R.id.noPrepaymentNeeded;
      TextView noPrepaymentNeeded = ViewBindings.findChildViewById(rootView, id);
      if (noPrepaymentNeeded == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.plusHolder;
      View plusHolder = ViewBindings.findChildViewById(rootView, id);
      if (plusHolder == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectButton;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CoordinatorLayout, matching the rootView
      // field and getRoot.
      return new BottomSheetHotelRoomDescriptionBinding((CoordinatorLayout) rootView, amount,
          anchorView, bookBtn, bottomPanel, close, closeToggle, countersContainer, description,
          favorite, forNight, freeCancellation, getReward, hotelName, minus, minusHolder,
          noPrepaymentNeeded, plus, plusHolder, price, scrollView, selectButton, share, taxes,
          title);
    }
    // For example, if every lookup up to description succeeds but favorite fails, id is
    // R.id.favorite here. getResourceName then gives a name of the form package:id/favorite for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
