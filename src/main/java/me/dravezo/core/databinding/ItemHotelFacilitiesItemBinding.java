/*
 * Binds the item_hotel_facilities_item layout: a LinearLayout root holding an icon ImageView and a
 * title TextView. inflate creates the views and passes the root to bind. bind finds both children
 * by ID and stores them in final fields, or throws an exception naming the first child it could
 * not find.
 */
package me.dravezo.core.databinding;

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

import me.dravezo.core.R;

public final class ItemHotelFacilitiesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView facilityIcon;

  @NonNull
  public final TextView facilityTitle;

  private ItemHotelFacilitiesItemBinding(@NonNull LinearLayout rootView,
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
  public static ItemHotelFacilitiesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelFacilitiesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the new root rather than parent; when
    // attachToParent is true, the view is added to parent afterwards, so parent must not be null
    // then.
    View root = inflater.inflate(R.layout.item_hotel_facilities_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelFacilitiesItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // A break leaves this block with id still set to the lookup that failed and skips the return.
    // For example, if the icon is found but the title is not, id is R.id.facilityTitle and the
    // message names that resource.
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

      return new ItemHotelFacilitiesItemBinding((LinearLayout) rootView, facilityIcon,
          facilityTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
