/*
 * Wraps the RelativeLayout root of item_room_amenities_header. No child views are bound, so bind
 * only checks its argument and casts it. Both inflate overloads end in that bind call.
 */
package me.dravezo.hotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.dravezo.hotel.R;

public final class ItemRoomAmenitiesHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemRoomAmenitiesHeaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomAmenitiesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomAmenitiesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room_amenities_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomAmenitiesHeaderBinding bind(@NonNull View rootView) {
    // This guard is explicit because the @NonNull annotation is not enforced at runtime. A null
    // argument fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null View reaches this cast, which throws ClassCastException unless the view is a
    // RelativeLayout.
    return new ItemRoomAmenitiesHeaderBinding((RelativeLayout) rootView);
  }
}
