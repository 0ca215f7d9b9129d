/*
 * Wraps the item_my_carts_empty layout, which binds no child views. bind only checks the root for
 * null and casts it to LinearLayout, and both inflate overloads end there.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.dravezo.profile.R;

public final class ItemMyCartsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemMyCartsEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCartsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCartsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_carts_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCartsEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only path by which bind can throw
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new ItemMyCartsEmptyBinding((LinearLayout) rootView);
  }
}
