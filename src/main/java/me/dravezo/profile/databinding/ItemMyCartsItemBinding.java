/*
 * Binds fourteen child views of the item_my_carts_item layout, including a MaterialCardView, two
 * FlexboxLayouts and a ProgressBar. The root must be a ConstraintLayout. Inflation goes through
 * bind, which resolves every id in a fixed order and stops at the first missing one. Only when all
 * are found does it call the private constructor, so every public field of an instance is
 * non-null. The fields are final, so an instance always refers to the same view objects.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import me.dravezo.profile.R;

public final class ItemMyCartsItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed ConstraintLayout because bind casts the passed view to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * From the Material Components library. The lookup result is cast on assignment, so the layout
   * must declare this id as a MaterialCardView or subclass.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView dates;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final View disableForeground;

  @NonNull
  public final View divider;

  /**
   * flexBox and flexBoxTemplate share the FlexboxLayout type but are separate required views.
   * Removing either id from the layout makes bind throw.
   */
  @NonNull
  public final FlexboxLayout flexBox;

  @NonNull
  public final FlexboxLayout flexBoxTemplate;

  @NonNull
  public final TextView guests;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final TextView price;

  /**
   * Bound as a ProgressBar. Like every other field it must exist in the layout, or bind fails
   * before an instance is made.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView taxes;

  @NonNull
  public final ImageView undo;

  /**
   * Private, so instances come only from bind after all fourteen lookups have passed.
   */
  private ItemMyCartsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView change, @NonNull TextView dates,
      @NonNull ImageView delete, @NonNull View disableForeground, @NonNull View divider,
      @NonNull FlexboxLayout flexBox, @NonNull FlexboxLayout flexBoxTemplate,
      @NonNull TextView guests, @NonNull TextView hotelName, @NonNull TextView price,
      @NonNull ProgressBar progressBar, @NonNull TextView taxes, @NonNull ImageView undo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.change = change;
    this.dates = dates;
    this.delete = delete;
    this.disableForeground = disableForeground;
    this.divider = divider;
    this.flexBox = flexBox;
    this.flexBoxTemplate = flexBoxTemplate;
    this.guests = guests;
    this.hotelName = hotelName;
    this.price = price;
    this.progressBar = progressBar;
    this.taxes = taxes;
    this.undo = undo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the row's root is returned without container
   * layout params.
   */
  @NonNull
  public static ItemMyCartsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params, and attaching is always done by
   * the addView call below. A null parent with attachToParent true throws NullPointerException at
   * addView.
   */
  @NonNull
  public static ItemMyCartsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_carts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCartsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups follow field order. If progressBar is missing, the eleven earlier lookups succeed,
    // id is R.id.progressBar at the break, and taxes and undo are never searched.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.disableForeground;
      View disableForeground = ViewBindings.findChildViewById(rootView, id);
      if (disableForeground == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flexBox;
      FlexboxLayout flexBox = ViewBindings.findChildViewById(rootView, id);
      if (flexBox == null) {
        break missingId;
      }

      id = R.id.flexBoxTemplate;
      FlexboxLayout flexBoxTemplate = ViewBindings.findChildViewById(rootView, id);
      if (flexBoxTemplate == null) {
        break missingId;
      }

      id = R.id.guests;
      TextView guests = ViewBindings.findChildViewById(rootView, id);
      if (guests == null) {
        break missingId;
      }

      id = R.id.hotelName;
      TextView hotelName = ViewBindings.findChildViewById(rootView, id);
      if (hotelName == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.taxes;
      TextView taxes = ViewBindings.findChildViewById(rootView, id);
      if (taxes == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child was
      // found.
      return new ItemMyCartsItemBinding((ConstraintLayout) rootView, cardView, change, dates, delete,
          disableForeground, divider, flexBox, flexBoxTemplate, guests, hotelName, price,
          progressBar, taxes, undo);
    }
    // Resolving the name turns the message into a readable package:type/entry string instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
