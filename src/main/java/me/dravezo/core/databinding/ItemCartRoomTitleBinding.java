/*
 * Wraps the room-title cart item layout, whose root is a FrameLayout. It binds no child views, so
 * the binding holds only the root. inflate creates the layout detached, attaches it when asked,
 * and passes it to bind, which only checks for null and casts.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.dravezo.core.R;

public final class ItemCartRoomTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemCartRoomTitleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartRoomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartRoomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_cart_room_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartRoomTitleBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would touch rootView, so this check is what keeps
    // getRoot from ever returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than FrameLayout throws ClassCastException here.
    return new ItemCartRoomTitleBinding((FrameLayout) rootView);
  }
}
