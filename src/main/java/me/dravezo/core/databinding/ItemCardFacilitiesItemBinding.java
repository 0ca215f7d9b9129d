/*
 * Wraps the item_card_facilities_item layout, a LinearLayout holding an icon and a title, so
 * callers get typed view references instead of repeated lookups. Both inflate overloads load the
 * layout and pass the root to bind, which finds each required child by id and builds the holder.
 * bind can also wrap a view inflated elsewhere. If a required child is missing, bind throws a
 * NullPointerException naming that view's id, so a layout that drops or renames a view fails when
 * it is bound rather than when the view is first used.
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

public final class ItemCardFacilitiesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView facilityIcon;

  @NonNull
  public final TextView facilityTitle;

  private ItemCardFacilitiesItemBinding(@NonNull LinearLayout rootView,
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
  public static ItemCardFacilitiesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardFacilitiesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root, which bind needs, while a
    // non-null parent still supplies layout params; the root is attached separately just below.
    View root = inflater.inflate(R.layout.item_card_facilities_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardFacilitiesItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.facilityIcon;
      // The icon is checked first, so if both views are missing the error names facilityIcon.
      ImageView facilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (facilityIcon == null) {
        break missingId;
      }

      id = R.id.facilityTitle;
      TextView facilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (facilityTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new ItemCardFacilitiesItemBinding((LinearLayout) rootView, facilityIcon,
          facilityTitle);
    }
    // getResourceName gives the full package:type/entry form, so a missing icon is reported as
    // me.dravezo.core:id/facilityIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
