/*
 * Gives typed access to the root ConstraintLayout of the item_hotel_room layout and to eighteen
 * named child views. These include nine TextViews, two LinearLayouts, two ImageViews, three plain
 * Views, a MaterialButton and a ViewPager2. Inflation flows from either inflate overload into
 * bind, which resolves all eighteen IDs in turn, alphabetically by field name. It then passes them
 * to the private constructor in the same order. The object stores only these final references and
 * has no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import me.dravezo.hotel.R;

public final class ItemHotelRoomBinding implements ViewBinding {
  /**
   * Held privately and returned from getRoot as a ConstraintLayout, which narrows ViewBinding's
   * View return type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  /**
   * anchorView, minusHolder and plusHolder are typed as plain View, so only View members can be
   * used on them without casting.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView and;

  @NonNull
  public final TextView childrenSize;

  @NonNull
  public final LinearLayout countersContainer;

  @NonNull
  public final TextView max;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final View minusHolder;

  @NonNull
  public final TextView night;

  @NonNull
  public final TextView occupancySize;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final View plusHolder;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView roomSize;

  @NonNull
  public final MaterialButton selectButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which passes views it found in the tree. The
   * parameter order must match the call in bind. Many parameters share the type TextView, so a
   * swapped argument would still compile.
   */
  private ItemHotelRoomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull View anchorView, @NonNull TextView and, @NonNull TextView childrenSize,
      @NonNull LinearLayout countersContainer, @NonNull TextView max, @NonNull ImageView minus,
      @NonNull View minusHolder, @NonNull TextView night, @NonNull TextView occupancySize,
      @NonNull ImageView plus, @NonNull View plusHolder, @NonNull TextView price,
      @NonNull LinearLayout priceContainer, @NonNull TextView roomSize,
      @NonNull MaterialButton selectButton, @NonNull TextView title,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.amount = amount;
    this.anchorView = anchorView;
    this.and = and;
    this.childrenSize = childrenSize;
    this.countersContainer = countersContainer;
    this.max = max;
    this.minus = minus;
    this.minusHolder = minusHolder;
    this.night = night;
    this.occupancySize = occupancySize;
    this.plus = plus;
    this.plusHolder = plusHolder;
    this.price = price;
    this.priceContainer = priceContainer;
    this.roomSize = roomSize;
    this.selectButton = selectButton;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params of the parent's type even though
    // attachToRoot is false. Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_hotel_room, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null the break leaves id
    // naming exactly that view. For example, if amount through night are found but occupancySize
    // is not, id equals R.id.occupancySize at the throw below and no later IDs are checked.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.and;
      TextView and = ViewBindings.findChildViewById(rootView, id);
      if (and == null) {
        break missingId;
      }

      id = R.id.childrenSize;
      TextView childrenSize = ViewBindings.findChildViewById(rootView, id);
      if (childrenSize == null) {
        break missingId;
      }

      id = R.id.countersContainer;
      LinearLayout countersContainer = ViewBindings.findChildViewById(rootView, id);
      if (countersContainer == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.minusHolder;
      View minusHolder = ViewBindings.findChildViewById(rootView, id);
      if (minusHolder == null) {
        break missingId;
      }

      id = R.id.night;
      TextView night = ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      id = R.id.occupancySize;
      TextView occupancySize = ViewBindings.findChildViewById(rootView, id);
      if (occupancySize == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.plusHolder;
      View plusHolder = ViewBindings.findChildViewById(rootView, id);
      if (plusHolder == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.roomSize;
      TextView roomSize = ViewBindings.findChildViewById(rootView, id);
      if (roomSize == null) {
        break missingId;
      }

      id = R.id.selectButton;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      return new ItemHotelRoomBinding((ConstraintLayout) rootView, amount, anchorView, and,
          childrenSize, countersContainer, max, minus, minusHolder, night, occupancySize, plus,
          plusHolder, price, priceContainer, roomSize, selectButton, title, viewPager);
    }
    // A failed lookup ends here. The numeric ID is converted to its resource name, so the
    // exception names the missing view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
