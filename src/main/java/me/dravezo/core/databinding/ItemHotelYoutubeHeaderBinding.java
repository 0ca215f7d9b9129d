/*
 * Holds the inflated header layout, whose root is a RelativeLayout with no child views exposed, so
 * the binding carries only that root. Both inflate overloads end in bind, which checks for null
 * and then casts.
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

public final class ItemHotelYoutubeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemHotelYoutubeHeaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelYoutubeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelYoutubeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params while returning the header
    // itself. The view is attached afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hotel_youtube_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelYoutubeHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHotelYoutubeHeaderBinding((RelativeLayout) rootView);
  }
}
