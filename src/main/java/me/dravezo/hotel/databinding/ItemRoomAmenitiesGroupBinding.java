/*
 * Wraps the LinearLayout root of item_room_amenities_group together with its two required
 * children, an ImageView and a TextView. The inflate overloads create the tree and defer to bind.
 * bind checks facilityGroupIcon first and facilityGroupTitle second, and throws a
 * NullPointerException naming the first one missing. Otherwise it builds the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.hotel.R;

public final class ItemRoomAmenitiesGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView facilityGroupIcon;

  @NonNull
  public final TextView facilityGroupTitle;

  private ItemRoomAmenitiesGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView facilityGroupIcon, @NonNull TextView facilityGroupTitle) {
    this.rootView = rootView;
    this.facilityGroupIcon = facilityGroupIcon;
    this.facilityGroupTitle = facilityGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomAmenitiesGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomAmenitiesGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that bind always receives the inflated root itself. With
    // true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.item_room_amenities_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomAmenitiesGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block is the only way to reach the throw; a successful pass returns
    // from inside it.
    missingId: {
      id = R.id.facilityGroupIcon;
      ImageView facilityGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (facilityGroupIcon == null) {
        break missingId;
      }

      id = R.id.facilityGroupTitle;
      TextView facilityGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (facilityGroupTitle == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new ItemRoomAmenitiesGroupBinding((LinearLayout) rootView, facilityGroupIcon,
          facilityGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
