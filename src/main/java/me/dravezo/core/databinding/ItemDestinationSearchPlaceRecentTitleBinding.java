/*
 * Wraps the recent-places title item of the destination search, whose root is a LinearLayout. It
 * binds no child views, so the binding holds only the root. inflate creates the layout detached,
 * attaches it if asked, and passes it to bind.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.dravezo.core.R;

public final class ItemDestinationSearchPlaceRecentTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemDestinationSearchPlaceRecentTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDestinationSearchPlaceRecentTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDestinationSearchPlaceRecentTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.item_destination_search_place_recent_title, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or a NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDestinationSearchPlaceRecentTitleBinding bind(@NonNull View rootView) {
    // No child lookups run, so this explicit check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemDestinationSearchPlaceRecentTitleBinding((LinearLayout) rootView);
  }
}
