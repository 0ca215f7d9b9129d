/*
 * Binds the rules card layout: check-in and check-out labels, their time fields, from and until
 * labels, a content group, and an included skeleton layout with its own nested binding. Both
 * inflate overloads pass the inflated root to bind. Bind resolves the eight children in a fixed
 * order, throws naming the first one that is missing, and returns a binding only when all are
 * present.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

public final class ItemHotelPagerRulesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView checkIn;

  @NonNull
  public final TextView checkOut;

  @NonNull
  public final TextView checkOutTime;

  @NonNull
  public final TextView checkinTime;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView from;

  /**
   * Holds the nested binding built from the R.id.skeleton child, so the skeleton's inner views are
   * reached through it rather than through fields here.
   */
  @NonNull
  public final SkeletonItemHotelPagerRulesBinding skeleton;

  @NonNull
  public final TextView until;

  private ItemHotelPagerRulesBinding(@NonNull MaterialCardView rootView, @NonNull TextView checkIn,
      @NonNull TextView checkOut, @NonNull TextView checkOutTime, @NonNull TextView checkinTime,
      @NonNull ConstraintLayout content, @NonNull TextView from,
      @NonNull SkeletonItemHotelPagerRulesBinding skeleton, @NonNull TextView until) {
    this.rootView = rootView;
    this.checkIn = checkIn;
    this.checkOut = checkOut;
    this.checkOutTime = checkOutTime;
    this.checkinTime = checkinTime;
    this.content = content;
    this.from = from;
    this.skeleton = skeleton;
    this.until = until;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelPagerRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelPagerRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the card and not the parent. The root is then added by
    // hand, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_hotel_pager_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelPagerRulesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      // The order is checkIn, checkOut, checkOutTime, checkinTime, content, from, skeleton, until.
      // If checkOutTime and until are both missing, only checkOutTime is reported.
      id = R.id.checkIn;
      TextView checkIn = ViewBindings.findChildViewById(rootView, id);
      if (checkIn == null) {
        break missingId;
      }

      id = R.id.checkOut;
      TextView checkOut = ViewBindings.findChildViewById(rootView, id);
      if (checkOut == null) {
        break missingId;
      }

      id = R.id.checkOutTime;
      TextView checkOutTime = ViewBindings.findChildViewById(rootView, id);
      if (checkOutTime == null) {
        break missingId;
      }

      id = R.id.checkinTime;
      TextView checkinTime = ViewBindings.findChildViewById(rootView, id);
      if (checkinTime == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // The nested bind validates the skeleton layout's own children. An exception from it
      // propagates before until is checked.
      SkeletonItemHotelPagerRulesBinding binding_skeleton = SkeletonItemHotelPagerRulesBinding.bind(skeleton);

      id = R.id.until;
      TextView until = ViewBindings.findChildViewById(rootView, id);
      if (until == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups and the nested bind succeed, so a root of the
      // wrong type fails here with a ClassCastException.
      return new ItemHotelPagerRulesBinding((MaterialCardView) rootView, checkIn, checkOut,
          checkOutTime, checkinTime, content, from, binding_skeleton, until);
    }
    // The id left at the break is converted to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
