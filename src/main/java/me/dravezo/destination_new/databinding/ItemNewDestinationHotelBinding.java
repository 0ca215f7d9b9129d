/*
 * Binds the views of a hotel item: a ViewPager2, a title, the price texts with a
 * ShimmerFrameLayout placeholder for the price, soldOut and checkAnotherDates texts, and favorite
 * and selectRoom icons. Both inflate overloads end in bind, so every instance comes from a single
 * lookup pass over the tree. bind requires all ten child views to be present. Nothing in this
 * class sets text, visibility or listeners; it only holds the references.
 */
package me.dravezo.destination_new.databinding;

import android.annotation.SuppressLint;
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

import me.dravezo.destination_new.R;

@SuppressLint("RestrictedApi")
public final class ItemNewDestinationHotelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView checkAnotherDates;

    public final ImageView favorite;

    public final TextView fromPrice;

    public final TextView perNight;

    public final TextView price;

    /**
     * Held as a ShimmerFrameLayout rather than a plain View, so callers can reach its shimmer
     * controls without casting.
     */
    public final ShimmerFrameLayout priceSkeleton;

    public final ImageView selectRoom;

    public final TextView soldOut;

    public final TextView title;

    public final ViewPager2 viewPager;

    private ItemNewDestinationHotelBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView checkAnotherDates, @NonNull ImageView favorite, @NonNull TextView fromPrice,
            @NonNull TextView perNight, @NonNull TextView price, @NonNull ShimmerFrameLayout priceSkeleton,
            @NonNull ImageView selectRoom, @NonNull TextView soldOut, @NonNull TextView title,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.checkAnotherDates = checkAnotherDates;
        this.favorite = favorite;
        this.fromPrice = fromPrice;
        this.perNight = perNight;
        this.price = price;
        this.priceSkeleton = priceSkeleton;
        this.selectRoom = selectRoom;
        this.soldOut = soldOut;
        this.title = title;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewDestinationHotelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewDestinationHotelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true. The parent only supplies
        // layout params, and the single attach happens through addView, where a null parent would
        // throw NullPointerException.
        View root = inflater.inflate(R.layout.item_new_destination_hotel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewDestinationHotelBinding bind(@NonNull View rootView) {
        int id;
        // The ten lookups run in field order, and the first null breaks out of the block with id
        // still set to that view's id. If price and title were both absent, price is checked
        // first, so only price is named in the message and the remaining lookups are skipped.
        missingId:
        {
            id = R.id.checkAnotherDates;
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

            // All ten views are known to be non-null here. The root cast throws ClassCastException
            // unless the layout root is a ConstraintLayout.
            return new ItemNewDestinationHotelBinding((ConstraintLayout) rootView, checkAnotherDates, favorite,
                    fromPrice, perNight, price, priceSkeleton, selectRoom, soldOut, title, viewPager);
        }
        // getResourceName returns the full package:type/entry name, so the message identifies the
        // exact missing id. It throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
