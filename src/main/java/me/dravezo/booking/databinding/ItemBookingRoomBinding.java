/*
 * Binds the item_booking_room layout, holding its RelativeLayout root, a RecyclerView and a
 * TextView. inflate builds the tree and hands the root to bind. bind looks up both children by id
 * and either returns a complete holder or throws naming the first id it could not find.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.booking.R;

public final class ItemBookingRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView roomOptionsRecyclerView;

  @NonNull
  public final TextView roomOrderNumber;

  private ItemBookingRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView roomOptionsRecyclerView, @NonNull TextView roomOrderNumber) {
    this.rootView = rootView;
    this.roomOptionsRecyclerView = roomOptionsRecyclerView;
    this.roomOrderNumber = roomOrderNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new root detached so bind receives it rather than the parent; the
    // parent still lends its layout parameters.
    View root = inflater.inflate(R.layout.item_booking_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingRoomBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its resource name is reported.
    int id;
    missingId: {
      // roomOptionsRecyclerView is searched first, so when both children are absent the error
      // names it and roomOrderNumber is never looked up.
      id = R.id.roomOptionsRecyclerView;
      RecyclerView roomOptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (roomOptionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.roomOrderNumber;
      TextView roomOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (roomOrderNumber == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root. The RecyclerView is handed over as found,
      // with no adapter or layout manager set here.
      return new ItemBookingRoomBinding((RelativeLayout) rootView, roomOptionsRecyclerView,
          roomOrderNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
