/*
 * Gives typed access to the root CoordinatorLayout of the bottom_sheet_hotel_room_cart layout and
 * to its eight named children, among them the applyBtn button, the bottomPanel container, the
 * pricePerNight and totalPrice text views and a RecyclerView. Callers inflate through either
 * inflate method or pass an existing view to bind; both routes end in bind, which checks all eight
 * children before the private constructor runs, so every public field of a returned binding is
 * non-null.
 */
package me.dravezo.core.databinding;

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

import me.dravezo.core.R;

public final class BottomSheetHotelRoomCartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton applyBtn;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

  @NonNull
  public final TextView pricePerNight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalPrice;

  /**
   * Private; the only caller is bind, which has already checked each argument.
   */
  private BottomSheetHotelRoomCartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton applyBtn, @NonNull ConstraintLayout bottomPanel,
      @NonNull ImageView close, @NonNull ImageView closeToggle, @NonNull TextView pricePerNight,
      @NonNull RecyclerView recyclerView, @NonNull TextView title, @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.bottomPanel = bottomPanel;
    this.close = close;
    this.closeToggle = closeToggle;
    this.pricePerNight = pricePerNight;
    this.recyclerView = recyclerView;
    this.title = title;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetHotelRoomCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is left detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetHotelRoomCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than by the inflater; true requires
    // a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_hotel_room_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetHotelRoomCartBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Children are searched in the listed order and the block is left at the first null, so only
    // the first absent view is reported even if several are missing; for example, missing
    // bottomPanel and title yields a message for bottomPanel.
    missingId: {
      id = R.id.applyBtn;
      MaterialButton applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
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

      id = R.id.pricePerNight;
      TextView pricePerNight = ViewBindings.findChildViewById(rootView, id);
      if (pricePerNight == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // The root itself is cast, not looked up; a root that is not a CoordinatorLayout raises
      // ClassCastException here, after all eight lookups succeeded.
      return new BottomSheetHotelRoomCartBinding((CoordinatorLayout) rootView, applyBtn,
          bottomPanel, close, closeToggle, pricePerNight, recyclerView, title, totalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
