/*
 * Gives typed access to the two required child views of the room-card layout. Both inflate
 * overloads end in bind, which looks up each id under the root in a fixed order and builds the
 * binding only if every lookup succeeds. Otherwise it stops at the first missing view and throws.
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

/**
 * Binds profile_carts_item_room_rectangle: one room card with its size and guest icons.
 */
public final class ProfileCartsItemRoomRectangleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout guestsContainer;

  @NonNull
  public final TextView roomSize;

  private ProfileCartsItemRoomRectangleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout guestsContainer, @NonNull TextView roomSize) {
    this.rootView = rootView;
    this.guestsContainer = guestsContainer;
    this.roomSize = roomSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCartsItemRoomRectangleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the root element in the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCartsItemRoomRectangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.profile_carts_item_room_rectangle, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCartsItemRoomRectangleBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.guestsContainer;
      // findChildViewById is generic, so the result is cast to LinearLayout on assignment; a view
      // of another type with this id throws ClassCastException, not the missing-view error.
      LinearLayout guestsContainer = ViewBindings.findChildViewById(rootView, id);
      if (guestsContainer == null) {
        break missingId;
      }

      id = R.id.roomSize;
      TextView roomSize = ViewBindings.findChildViewById(rootView, id);
      if (roomSize == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; an unchecked cast of the root fails with
      // ClassCastException rather than the NullPointerException below.
      return new ProfileCartsItemRoomRectangleBinding((LinearLayout) rootView, guestsContainer,
          roomSize);
    }
    // getResourceName turns the numeric id into its full resource name; for example, if
    // guestsContainer is found but roomSize is not, id still holds R.id.roomSize, so that name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
