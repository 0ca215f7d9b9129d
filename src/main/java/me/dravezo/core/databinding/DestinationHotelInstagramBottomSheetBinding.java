/*
 * Binds the hotel Instagram bottom sheet layout to typed fields: nine child views held under a
 * CoordinatorLayout root. Both inflate overloads inflate the layout and hand its root to bind,
 * which can also be called directly on a root inflated elsewhere. bind resolves the children one
 * id at a time. It either returns a fully populated instance or throws an exception naming the
 * first id it could not find, so each public field is set once and is never null afterwards.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

public final class DestinationHotelInstagramBottomSheetBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. It is the same object that bind received, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final AppCompatTextView pricePerNight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton selectRoom;

  @NonNull
  public final ImageView share;

  /**
   * Only bind calls this, after all nine lookups have succeeded, so every argument is non-null.
   */
  private DestinationHotelInstagramBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout bottomPanel, @NonNull ImageView close,
      @NonNull ImageView closeToggle, @NonNull ImageView favorite, @NonNull TextView hotelName,
      @NonNull AppCompatTextView pricePerNight, @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton selectRoom, @NonNull ImageView share) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.close = close;
    this.closeToggle = closeToggle;
    this.favorite = favorite;
    this.hotelName = hotelName;
    this.pricePerNight = pricePerNight;
    this.recyclerView = recyclerView;
    this.selectRoom = selectRoom;
    this.share = share;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationHotelInstagramBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and false, nothing is attached and the new root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestinationHotelInstagramBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params for the root. Attaching is left
    // to the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.destination_hotel_instagram_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestinationHotelInstagramBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below names the first missing view.
    int id;
    // Each lookup that returns null breaks out of this block and skips the return. Assigning id
    // before each lookup is what lets the code after the block know which view was missing.
    missingId: {
      id = R.id.bottomPanel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.hotelName;
      TextView hotelName = ViewBindings.findChildViewById(rootView, id);
      if (hotelName == null) {
        break missingId;
      }

      id = R.id.pricePerNight;
      AppCompatTextView pricePerNight = ViewBindings.findChildViewById(rootView, id);
      if (pricePerNight == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectRoom;
      MaterialButton selectRoom = ViewBindings.findChildViewById(rootView, id);
      if (selectRoom == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A missing child is therefore reported
      // before a root of the wrong type could raise a ClassCastException.
      return new DestinationHotelInstagramBottomSheetBinding((CoordinatorLayout) rootView,
          bottomPanel, close, closeToggle, favorite, hotelName, pricePerNight, recyclerView,
          selectRoom, share);
    }
    // For example, if the layout lacked the share view, the eight earlier lookups succeed, id ends
    // as R.id.share, and the NullPointerException message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
