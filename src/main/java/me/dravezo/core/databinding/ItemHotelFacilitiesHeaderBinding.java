/*
 * Wraps the root RelativeLayout of the item_hotel_facilities_header layout, either by inflating it
 * or by adopting a view that is already inflated. Both inflate methods end in bind, which only
 * checks for null and casts, because this layout exposes no child views.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.dravezo.core.R;

public final class ItemHotelFacilitiesHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemHotelFacilitiesHeaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelFacilitiesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelFacilitiesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent supply layout params while
    // still returning the new view itself, which bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.item_hotel_facilities_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelFacilitiesHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHotelFacilitiesHeaderBinding((RelativeLayout) rootView);
  }
}
