/*
 * Gives typed access to an icon and a title inside one inflated layout. inflate builds the tree
 * and passes its root to bind, which looks up the two children in a fixed order, icon first, and
 * stops at the first one not found. When both are absent, the exception names only the icon's id.
 * The constructor is called only after both lookups succeed.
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

/**
 * Binds item_card_facilities_group: the icon and title of one facility group.
 */
public final class ItemCardFacilitiesGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView facilityGroupIcon;

  @NonNull
  public final TextView facilityGroupTitle;

  private ItemCardFacilitiesGroupBinding(@NonNull LinearLayout rootView,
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
  public static ItemCardFacilitiesGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardFacilitiesGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_card_facilities_group, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardFacilitiesGroupBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.facilityGroupIcon;
      ImageView facilityGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (facilityGroupIcon == null) {
        break missingId;
      }

      // Reached only once the icon is found; resetting id here makes a failure name the title
      // instead.
      id = R.id.facilityGroupTitle;
      TextView facilityGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (facilityGroupTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemCardFacilitiesGroupBinding((LinearLayout) rootView, facilityGroupIcon,
          facilityGroupTitle);
    }
    // Resolves id to its full resource name, for example the title's when only the title is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
