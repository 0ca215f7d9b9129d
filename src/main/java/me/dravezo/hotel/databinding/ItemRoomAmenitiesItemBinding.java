/*
 * Binds item_room_amenities_item, a LinearLayout root with one ImageView and one TextView exposed
 * as final fields. Inflation passes through bind, which looks up facilityIcon and then
 * facilityTitle. It builds the binding only when both exist.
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

public final class ItemRoomAmenitiesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView facilityIcon;

  @NonNull
  public final TextView facilityTitle;

  /**
   * Private, so every instance comes from bind with both children already found.
   */
  private ItemRoomAmenitiesItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView facilityIcon, @NonNull TextView facilityTitle) {
    this.rootView = rootView;
    this.facilityIcon = facilityIcon;
    this.facilityTitle = facilityTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomAmenitiesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the returned root is unattached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomAmenitiesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room_amenities_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomAmenitiesItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If facilityIcon is missing, the break happens before facilityTitle is looked up. Only
    // facilityIcon is reported, even if both are absent.
    missingId: {
      id = R.id.facilityIcon;
      ImageView facilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (facilityIcon == null) {
        break missingId;
      }

      id = R.id.facilityTitle;
      TextView facilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (facilityTitle == null) {
        break missingId;
      }

      return new ItemRoomAmenitiesItemBinding((LinearLayout) rootView, facilityIcon, facilityTitle);
    }
    // Converts the stored ID to its full resource name, giving an exception message that ends, for
    // example, in id/facilityTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
