/*
 * Binds the item_staylist_hotel layout, a ConstraintLayout root with ten required children:
 * TextViews such as hotelName, price, perNight and soldOut, the ImageViews favorite and
 * selectRoom, a ShimmerFrameLayout and a ViewPager2. inflate builds the tree from the layout
 * resource and hands the root to bind. bind resolves the children by id in a fixed order and
 * creates the binding only when every one was found, so callers can use the fields without null
 * checks.
 */
package me.dravezo.staylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.dravezo.staylist.R;

public final class ItemStaylistHotelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkAnotherDates;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView fromPrice;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final TextView perNight;

  @NonNull
  public final TextView price;

  /**
   * Typed as the Shimmer library's ShimmerFrameLayout, so callers reach its shimmer controls
   * without a cast.
   */
  @NonNull
  public final ShimmerFrameLayout priceSkeleton;

  @NonNull
  public final ImageView selectRoom;

  @NonNull
  public final TextView soldOut;

  @NonNull
  public final ViewPager2 viewPager;

  private ItemStaylistHotelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkAnotherDates, @NonNull ImageView favorite,
      @NonNull TextView fromPrice, @NonNull TextView hotelName, @NonNull TextView perNight,
      @NonNull TextView price, @NonNull ShimmerFrameLayout priceSkeleton,
      @NonNull ImageView selectRoom, @NonNull TextView soldOut, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.checkAnotherDates = checkAnotherDates;
    this.favorite = favorite;
    this.fromPrice = fromPrice;
    this.hotelName = hotelName;
    this.perNight = perNight;
    this.price = price;
    this.priceSkeleton = priceSkeleton;
    this.selectRoom = selectRoom;
    this.soldOut = soldOut;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStaylistHotelBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStaylistHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_staylist_hotel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaylistHotelBinding bind(@NonNull View rootView) {
    int id;
    // All ten lookups share one exit. Any null breaks out with id naming the view just tried. For
    // example, a missing soldOut leaves id equal to R.id.soldOut and skips the viewPager lookup.
    missingId: {
      id = R.id.checkAnotherDates;
      // findChildViewById is generic, so its result is cast to the variable's type here. A view of
      // another class under this id throws ClassCastException instead of reaching the null check.
      TextView checkAnotherDates = ViewBindings.findChildViewById(rootView, id);
      if (checkAnotherDates == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.fromPrice;
      TextView fromPrice = ViewBindings.findChildViewById(rootView, id);
      if (fromPrice == null) {
        break missingId;
      }

      id = R.id.hotelName;
      TextView hotelName = ViewBindings.findChildViewById(rootView, id);
      if (hotelName == null) {
        break missingId;
      }

      id = R.id.perNight;
      TextView perNight = ViewBindings.findChildViewById(rootView, id);
      if (perNight == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceSkeleton;
      ShimmerFrameLayout priceSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (priceSkeleton == null) {
        break missingId;
      }

      id = R.id.selectRoom;
      ImageView selectRoom = ViewBindings.findChildViewById(rootView, id);
      if (selectRoom == null) {
        break missingId;
      }

      id = R.id.soldOut;
      TextView soldOut = ViewBindings.findChildViewById(rootView, id);
      if (soldOut == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameters, which are alphabetical by field
      // name. Reordering one side without the other would silently swap same-typed views such as
      // price and perNight.
      return new ItemStaylistHotelBinding((ConstraintLayout) rootView, checkAnotherDates, favorite,
          fromPrice, hotelName, perNight, price, priceSkeleton, selectRoom, soldOut, viewPager);
    }
    // Runs only after a break and turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
