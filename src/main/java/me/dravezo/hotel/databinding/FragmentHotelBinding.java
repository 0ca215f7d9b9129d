/*
 * Binds the views of the fragment_hotel layout to typed final fields, using the same
 * inflate-then-bind path as the bottom-sheet binding. Most fields share their names and types with
 * that binding: bookBtn, bottomPanel, favorite, share, recyclerView and the price, taxes and offer
 * TextViews. This layout also has an app bar, a toolbar with title and subtitle TextViews, a back
 * TextView, and four tab TextViews inside a horizontal scroll. bind checks 24 ids, takes the root
 * itself as coordinator, and builds the binding only when every view is present. Otherwise it
 * throws naming the first missing id.
 */
package me.dravezo.hotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import me.dravezo.hotel.R;

/**
 * Unlike the bottom-sheet binding, there is no close or closeToggle field here.
 */
public final class FragmentHotelBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind, returned by getRoot; the coordinator field points to this
   * same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView back;

  @NonNull
  public final MaterialButton bookBtn;

  @NonNull
  public final ConstraintLayout bottomPanel;

  /**
   * Set from the root by a cast in bind, not found by id.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView forNight;

  @NonNull
  public final TextView freeCancellation;

  @NonNull
  public final TextView getReward;

  @NonNull
  public final TextView noPrepaymentNeeded;

  @NonNull
  public final TextView price;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by id under the root, and typed RelativeLayout, so it is a separate view from rootView,
   * which bind casts to CoordinatorLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView share;

  /**
   * Typed as plain View, so a view of any class carrying this id passes the lookup.
   */
  @NonNull
  public final View statusBackground;

  @NonNull
  public final TextView tabAmenities;

  @NonNull
  public final TextView tabBedroom;

  @NonNull
  public final TextView tabDescription;

  @NonNull
  public final TextView tabPhotos;

  /**
   * tabScrollView and tabsContainer are each found by their own id; bind does not check that one
   * is nested in the other.
   */
  @NonNull
  public final HorizontalScrollView tabScrollView;

  @NonNull
  public final LinearLayout tabsContainer;

  @NonNull
  public final TextView taxes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private so that instances come only from bind, after all 24 lookups succeeded; it takes the 25
   * views plus the root in the same order bind passes them.
   */
  private FragmentHotelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView back, @NonNull MaterialButton bookBtn,
      @NonNull ConstraintLayout bottomPanel, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView favorite, @NonNull TextView forNight, @NonNull TextView freeCancellation,
      @NonNull TextView getReward, @NonNull TextView noPrepaymentNeeded, @NonNull TextView price,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rootLayout,
      @NonNull ImageView share, @NonNull View statusBackground, @NonNull TextView tabAmenities,
      @NonNull TextView tabBedroom, @NonNull TextView tabDescription, @NonNull TextView tabPhotos,
      @NonNull HorizontalScrollView tabScrollView, @NonNull LinearLayout tabsContainer,
      @NonNull TextView taxes, @NonNull Toolbar toolbar, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bookBtn = bookBtn;
    this.bottomPanel = bottomPanel;
    this.coordinator = coordinator;
    this.favorite = favorite;
    this.forNight = forNight;
    this.freeCancellation = freeCancellation;
    this.getReward = getReward;
    this.noPrepaymentNeeded = noPrepaymentNeeded;
    this.price = price;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.share = share;
    this.statusBackground = statusBackground;
    this.tabAmenities = tabAmenities;
    this.tabBedroom = tabBedroom;
    this.tabDescription = tabDescription;
    this.tabPhotos = tabPhotos;
    this.tabScrollView = tabScrollView;
    this.tabsContainer = tabsContainer;
    this.taxes = taxes;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the result has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here even when attachToParent is true, so the inflater can still
    // derive layout params from parent while the attach is done just below; with attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_hotel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHotelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Lookups run in field order and stop at the first miss; if both tabBedroom and toolbar are
    // absent, only tabBedroom is named.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bookBtn;
      MaterialButton bookBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookBtn == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // The cast sits mid-sequence: a root that is not a CoordinatorLayout throws
      // ClassCastException here once the first four lookups succeeded, before favorite is checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.forNight;
      TextView forNight = ViewBindings.findChildViewById(rootView, id);
      if (forNight == null) {
        break missingId;
      }

      id = R.id.freeCancellation;
      TextView freeCancellation = ViewBindings.findChildViewById(rootView, id);
      if (freeCancellation == null) {
        break missingId;
      }

      id = R.id.getReward;
      TextView getReward = ViewBindings.findChildViewById(rootView, id);
      if (getReward == null) {
        break missingId;
      }

      id = R.id.noPrepaymentNeeded;
      TextView noPrepaymentNeeded = ViewBindings.findChildViewById(rootView, id);
      if (noPrepaymentNeeded == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The lookup cannot return rootView itself, since rootView has already been cast to
      // CoordinatorLayout and this result must be a RelativeLayout.
      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The lookup's result is assigned to a View, so no narrower type is required for this id.
      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.tabAmenities;
      TextView tabAmenities = ViewBindings.findChildViewById(rootView, id);
      if (tabAmenities == null) {
        break missingId;
      }

      id = R.id.tabBedroom;
      TextView tabBedroom = ViewBindings.findChildViewById(rootView, id);
      if (tabBedroom == null) {
        break missingId;
      }

      id = R.id.tabDescription;
      TextView tabDescription = ViewBindings.findChildViewById(rootView, id);
      if (tabDescription == null) {
        break missingId;
      }

      id = R.id.tabPhotos;
      TextView tabPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tabPhotos == null) {
        break missingId;
      }

      id = R.id.tabScrollView;
      HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tabScrollView == null) {
        break missingId;
      }

      id = R.id.tabsContainer;
      LinearLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.taxes;
      TextView taxes = ViewBindings.findChildViewById(rootView, id);
      if (taxes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned a view.
      return new FragmentHotelBinding((CoordinatorLayout) rootView, appBarLayout, back, bookBtn,
          bottomPanel, coordinator, favorite, forNight, freeCancellation, getReward,
          noPrepaymentNeeded, price, recyclerView, rootLayout, share, statusBackground, tabAmenities,
          tabBedroom, tabDescription, tabPhotos, tabScrollView, tabsContainer, taxes, toolbar,
          toolbarSubtitle, toolbarTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing toolbar yields a message
    // ending in the package name followed by :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller gets a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
