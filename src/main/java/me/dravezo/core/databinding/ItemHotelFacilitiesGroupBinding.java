/*
 * Gives typed access to the icon and title of the hotel facilities group item, under a
 * LinearLayout root. inflate creates the layout detached, attaches it on request, and hands it to
 * bind. bind looks up the icon and then the title. It returns a binding only when both exist, and
 * otherwise throws a NullPointerException naming the missing id.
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

public final class ItemHotelFacilitiesGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an ImageView in the layout; another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView facilityGroupIcon;

  @NonNull
  public final TextView facilityGroupTitle;

  /**
   * Called only by bind, after both children have been found.
   */
  private ItemHotelFacilitiesGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView facilityGroupIcon, @NonNull TextView facilityGroupTitle) {
    this.rootView = rootView;
    this.facilityGroupIcon = facilityGroupIcon;
    this.facilityGroupTitle = facilityGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelFacilitiesGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelFacilitiesGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the item root.
    View root = inflater.inflate(R.layout.item_hotel_facilities_group, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelFacilitiesGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with that view's id.
    int id;
    // The icon is looked up before the title, so if both are absent the exception names
    // facilityGroupIcon.
    missingId: {
      id = R.id.facilityGroupIcon;
      ImageView facilityGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (facilityGroupIcon == null) {
        break missingId;
      }

      id = R.id.facilityGroupTitle;
      TextView facilityGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (facilityGroupTitle == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ItemHotelFacilitiesGroupBinding((LinearLayout) rootView, facilityGroupIcon,
          facilityGroupTitle);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
