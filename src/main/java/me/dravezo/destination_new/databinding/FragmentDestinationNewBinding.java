/*
 * Binds the fragment_destination_new layout to typed, non-null references to its views. Both
 * inflate methods build the tree from this layout and then call bind, which can also wrap a tree
 * inflated elsewhere. bind checks each required id in a fixed sequence and throws, naming the
 * first absent id, unless every view is found; only then does it call the private constructor. The
 * instance keeps these references and nothing else, and getRoot returns the CoordinatorLayout at
 * the top of the tree, the same object held in coordinator.
 */
package me.dravezo.destination_new.databinding;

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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import me.dravezo.destination_new.R;

/**
 * Instances are tied to the tree they were bound to; once the host discards that tree, these
 * references point to views no longer on screen, so a fresh binding is needed after each
 * inflation.
 */
public final class FragmentDestinationNewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView back;

  @NonNull
  public final LinearLayout bottomMenuContainer;

  /**
   * Filled by casting the root itself in bind, not by an id search, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView filterBtn;

  @NonNull
  public final ImageView langFlag;

  @NonNull
  public final TextView mapBtn;

  @NonNull
  public final TextView profile;

  @NonNull
  public final ImageView progressCircle;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView sortBtn;

  @NonNull
  public final View statusBackground;

  /**
   * Stored as the refresh container found by id; bind fails with ClassCastException if the view
   * carrying this id is not a SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tabDescription;

  @NonNull
  public final TextView tabFacilities;

  @NonNull
  public final TextView tabLocation;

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

  /**
   * Private, so outside code can only obtain an instance through inflate or bind, where every
   * argument has already passed a null check.
   */
  private FragmentDestinationNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView back,
      @NonNull LinearLayout bottomMenuContainer, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView currency, @NonNull TextView filterBtn, @NonNull ImageView langFlag,
      @NonNull TextView mapBtn, @NonNull TextView profile, @NonNull ImageView progressCircle,
      @NonNull RelativeLayout progressView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootLayout, @NonNull TextView sortBtn,
      @NonNull View statusBackground, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tabDescription, @NonNull TextView tabFacilities,
      @NonNull TextView tabLocation, @NonNull TextView tabPhotos, @NonNull TextView tabRating,
      @NonNull TextView tabRooms, @NonNull TextView tabRules,
      @NonNull HorizontalScrollView tabScrollView, @NonNull TextView tabTerms,
      @NonNull TextView tabYoutube, @NonNull LinearLayout tabsContainer, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bottomMenuContainer = bottomMenuContainer;
    this.coordinator = coordinator;
    this.currency = currency;
    this.filterBtn = filterBtn;
    this.langFlag = langFlag;
    this.mapBtn = mapBtn;
    this.profile = profile;
    this.progressCircle = progressCircle;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.sortBtn = sortBtn;
    this.statusBackground = statusBackground;
    this.swipeRefresh = swipeRefresh;
    this.tabDescription = tabDescription;
    this.tabFacilities = tabFacilities;
    this.tabLocation = tabLocation;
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
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root bound in bind, typed as CoordinatorLayout; this is the view a caller hands
    // back as the screen's content.
    return rootView;
  }

  @NonNull
  public static FragmentDestinationNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes are not resolved against any container and
    // the result is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDestinationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root instead of parent; parent
    // is still used to build layout params. When attachToParent is true the root is added by hand,
    // and parent must then be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_destination_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path is used whether or not the root was attached, so both inflate methods
    // give the same checks and the same failure message.
    return bind(root);
  }

  /**
   * Preconditions: rootView is a CoordinatorLayout and each listed id belongs to a descendant of
   * the expected class. A wrong class throws ClassCastException at the cast or assignment; a
   * missing id throws NullPointerException with the resource name.
   */
  @NonNull
  public static FragmentDestinationNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: if both sortBtn
      // and toolbar are absent, the loop breaks at sortBtn first, so only sortBtn appears in the
      // message.
      id = R.id.appBarLayout;
      // Searches only below rootView; the root itself is never a match, which is why coordinator
      // is not looked up this way.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomMenuContainer;
      LinearLayout bottomMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuContainer == null) {
        break missingId;
      }

      // The cast happens after back and bottomMenuContainer are found, so a root of the wrong
      // class is reported only if those two ids exist; otherwise the missing-id error comes first.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.filterBtn;
      TextView filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.langFlag;
      ImageView langFlag = ViewBindings.findChildViewById(rootView, id);
      if (langFlag == null) {
        break missingId;
      }

      id = R.id.mapBtn;
      TextView mapBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapBtn == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.progressCircle;
      ImageView progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.progressView;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view with this id that is not a RecyclerView fails the assignment with
      // ClassCastException rather than yielding null.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.sortBtn;
      TextView sortBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortBtn == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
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

      id = R.id.tabLocation;
      TextView tabLocation = ViewBindings.findChildViewById(rootView, id);
      if (tabLocation == null) {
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

      // Only reached when no lookup broke out of the block, so the constructor receives a full set
      // of non-null views.
      return new FragmentDestinationNewBinding((CoordinatorLayout) rootView, appBarLayout, back,
          bottomMenuContainer, coordinator, currency, filterBtn, langFlag, mapBtn, profile,
          progressCircle, progressView, recyclerView, rootLayout, sortBtn, statusBackground,
          swipeRefresh, tabDescription, tabFacilities, tabLocation, tabPhotos, tabRating, tabRooms,
          tabRules, tabScrollView, tabTerms, tabYoutube, tabsContainer, toolbar, toolbarSubtitle,
          toolbarTitle);
    }
    // Converts the failed id to a name such as me.dravezo.destination_new:id/sortBtn so the
    // message is readable; getResourceName itself throws if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time instead of letting a null field surface later, which keeps the @NonNull
    // promise on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
