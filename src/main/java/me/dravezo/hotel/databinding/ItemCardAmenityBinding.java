/*
 * Binds the item_card_amenity layout: a LinearLayout root with an ImageView and a TextView found
 * by id. bind builds the binding only when both are present and otherwise throws naming the first
 * missing id.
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

public final class ItemCardAmenityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView facilityIcon;

  @NonNull
  public final TextView facilityTitle;

  /**
   * Private, so instances come only from bind with both views found.
   */
  private ItemCardAmenityBinding(@NonNull LinearLayout rootView, @NonNull ImageView facilityIcon,
      @NonNull TextView facilityTitle) {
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
  public static ItemCardAmenityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardAmenityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true, so layout params can come from parent
    // while addView below attaches; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_card_amenity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardAmenityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // facilityIcon is checked first, so if both views are absent the message names facilityIcon.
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

      // The root is cast only after both lookups pass; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemCardAmenityBinding((LinearLayout) rootView, facilityIcon, facilityTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
