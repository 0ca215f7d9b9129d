/*
 * Binds the fragment_destination_map_new layout to typed, non-null references to its views, so
 * callers do not repeat id lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated tree to bind. bind looks
 * up each required id in a fixed order and builds the object only when every one is present;
 * otherwise it throws and names the first id that was absent. The object holds nothing but these
 * final references, and getRoot returns the top-level CoordinatorLayout, which is the same object
 * as the coordinator field.
 */
package me.dravezo.destination_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import me.dravezo.destination_new.R;

/**
 * Each instance belongs to one inflated tree and its references never change, so inflating the
 * layout again needs a new instance from inflate or bind.
 */
public final class FragmentDestinationMapNewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView back;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView currency;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView fromPrice;

  @NonNull
  public final TextView hotelTitle;

  @NonNull
  public final ImageView langFlag;

  @NonNull
  public final TextView perNight;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final TextView tabDescription;

  @NonNull
  public final TextView tabFacilities;

  @NonNull
  public final TextView tabPhotos;

  @NonNull
  public final TextView tabRating;

  @NonNull
  public final TextView tabRooms;

  @NonNull
  public final TextView tabRules;

  @NonNull
  public final HorizontalScrollView tabScrollView;

  @NonNull
  public final TextView tabTerms;

  @NonNull
  public final TextView tabYoutube;

  @NonNull
  public final LinearLayout tabsContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null before calling here.
   */
  private FragmentDestinationMapNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView back,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView currency,
      @NonNull ImageView favorite, @NonNull TextView fromPrice, @NonNull TextView hotelTitle,
      @NonNull ImageView langFlag, @NonNull TextView perNight, @NonNull TextView price,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rootLayout,
      @NonNull View statusBackground, @NonNull TextView tabDescription,
      @NonNull TextView tabFacilities, @NonNull TextView tabPhotos, @NonNull TextView tabRating,
      @NonNull TextView tabRooms, @NonNull TextView tabRules,
      @NonNull HorizontalScrollView tabScrollView, @NonNull TextView tabTerms,
      @NonNull TextView tabYoutube, @NonNull LinearLayout tabsContainer, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.coordinator = coordinator;
    this.currency = currency;
    this.favorite = favorite;
    this.fromPrice = fromPrice;
    this.hotelTitle = hotelTitle;
    this.langFlag = langFlag;
    this.perNight = perNight;
    this.price = price;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.statusBackground = statusBackground;
    this.tabDescription = tabDescription;
    this.tabFacilities = tabFacilities;
    this.tabPhotos = tabPhotos;
    this.tabRating = tabRating;
    this.tabRooms = tabRooms;
    this.tabRules = tabRules;
    this.tabScrollView = tabScrollView;
    this.tabTerms = tabTerms;
    this.tabYoutube = tabYoutube;
    this.tabsContainer = tabsContainer;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view that bind received, cast to CoordinatorLayout; callers attach or display
    // this object, not any of the child fields.
    return rootView;
  }

  @NonNull
  public static FragmentDestinationMapNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout attributes are not resolved against any
    // container and the returned tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDestinationMapNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // and the inflated root is what comes back; attaching is then done by hand below. A null
    // parent with attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_destination_map_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a CoordinatorLayout that holds every listed id among its descendants.
   * Fails with ClassCastException if the root or a found view has another class, and with
   * NullPointerException naming the id if a view is absent.
   */
  @NonNull
  public static FragmentDestinationMapNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it pointing at the failed view; for
      // example, if appBarLayout and back exist but currency does not, the block exits with id
      // equal to R.id.currency.
      id = R.id.appBarLayout;
      // findChildViewById searches the children of rootView and their descendants, never rootView
      // itself, and returns the first match it meets.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root has no lookup of its own because findChildViewById never matches the root; a root
      // that is not a CoordinatorLayout throws ClassCastException here, before the later ids are
      // checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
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

      id = R.id.hotelTitle;
      TextView hotelTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotelTitle == null) {
        break missingId;
      }

      id = R.id.langFlag;
      ImageView langFlag = ViewBindings.findChildViewById(rootView, id);
      if (langFlag == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.tabDescription;
      TextView tabDescription = ViewBindings.findChildViewById(rootView, id);
      if (tabDescription == null) {
        break missingId;
      }

      id = R.id.tabFacilities;
      TextView tabFacilities = ViewBindings.findChildViewById(rootView, id);
      if (tabFacilities == null) {
        break missingId;
      }

      id = R.id.tabPhotos;
      TextView tabPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tabPhotos == null) {
        break missingId;
      }

      id = R.id.tabRating;
      TextView tabRating = ViewBindings.findChildViewById(rootView, id);
      if (tabRating == null) {
        break missingId;
      }

      id = R.id.tabRooms;
      TextView tabRooms = ViewBindings.findChildViewById(rootView, id);
      if (tabRooms == null) {
        break missingId;
      }

      id = R.id.tabRules;
      TextView tabRules = ViewBindings.findChildViewById(rootView, id);
      if (tabRules == null) {
        break missingId;
      }

      id = R.id.tabScrollView;
      HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tabScrollView == null) {
        break missingId;
      }

      id = R.id.tabTerms;
      TextView tabTerms = ViewBindings.findChildViewById(rootView, id);
      if (tabTerms == null) {
        break missingId;
      }

      id = R.id.tabYoutube;
      TextView tabYoutube = ViewBindings.findChildViewById(rootView, id);
      if (tabYoutube == null) {
        break missingId;
      }

      id = R.id.tabsContainer;
      LinearLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument passed here is non-null.
      return new FragmentDestinationMapNewBinding((CoordinatorLayout) rootView, appBarLayout, back,
          coordinator, currency, favorite, fromPrice, hotelTitle, langFlag, perNight, price,
          progressBar, rootLayout, statusBackground, tabDescription, tabFacilities, tabPhotos,
          tabRating, tabRooms, tabRules, tabScrollView, tabTerms, tabYoutube, tabsContainer,
          toolbar, toolbarSubtitle, toolbarTitle, viewPager);
    }
    // Turns the numeric id into its full resource name, such as
    // me.dravezo.destination_new:id/currency, so the message names the view; an id with no
    // resource name would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view at bind time, so the failure surfaces when the layout is bound
    // rather than at a later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
