/*
 * Binds the item_hotel_instagram_header layout, a RelativeLayout root holding one MaterialButton.
 * inflate builds the view tree and hands its root to bind. bind looks the button up by ID and
 * returns a holder exposing it, or throws a NullPointerException naming the ID when the button is
 * absent.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

public final class ItemHotelInstagramHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addInstagramBtn;

  private ItemHotelInstagramHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton addInstagramBtn) {
    this.rootView = rootView;
    this.addInstagramBtn = addInstagramBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelInstagramHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelInstagramHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hotel_instagram_header, parent, false);
    // attachToParent true requires a non-null parent. The view is added only after inflation, so
    // the value passed to bind is the layout's own root and not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelInstagramHeaderBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // There is only one lookup, so the sole way to reach the code after this block is a missing
    // addInstagramBtn; getResourceName then turns the numeric ID into its package:type/entry name
    // for the message.
    missingId: {
      id = R.id.addInstagramBtn;
      MaterialButton addInstagramBtn = ViewBindings.findChildViewById(rootView, id);
      if (addInstagramBtn == null) {
        break missingId;
      }

      return new ItemHotelInstagramHeaderBinding((RelativeLayout) rootView, addInstagramBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
