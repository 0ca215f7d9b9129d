/*
 * Gives typed access to the views of the fragment_staylist layout, so callers use fields instead
 * of repeated findViewById calls. Both inflate overloads inflate that layout and pass the result
 * to bind, and bind is the only path to the private constructor. bind looks up each required view
 * by id beneath the root and stops at the first one that is absent, throwing with that view's
 * resource name. Otherwise it builds an instance whose fields never change afterwards. The root
 * must be a CoordinatorLayout, and that same root also fills the coordinator field.
 */
package me.dravezo.staylist.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import me.dravezo.staylist.R;

/**
 * Each instance captures one inflated view tree. Binding the same root twice gives two objects
 * that point at the same views, and nothing here tracks, clears or releases those references.
 */
public final class FragmentStaylistBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind, and getRoot returns it. The same object is stored in
   * the public coordinator field too.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final TextView authorUsername;

  @NonNull
  public final TextView back;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is always the same
   * instance as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout empty;

  /**
   * A Guideline draws nothing and only positions other views inside a ConstraintLayout. It is
   * still required, so bind fails if the layout loses it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialButton inviteFriendsBtn;

  @NonNull
  public final ProgressBar inviteProgressBar;

  @NonNull
  public final ProgressBar joinProgressBar;

  @NonNull
  public final MaterialButton joinStaylistBtn;

  @NonNull
  public final TextView profile;

  @NonNull
  public final ImageView progressCircle;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton saveStaylistBtn;

  @NonNull
  public final ProgressBar savingProgressBar;

  @NonNull
  public final TextView settings;

  @NonNull
  public final MaterialButton shareStaylistBtn;

  /**
   * Typed as a plain View, so callers can use only base View operations on it without a cast.
   */
  @NonNull
  public final View statusBackground;

  @NonNull
  public final LinearLayout staylistDeletedLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tabDescription;

  @NonNull
  public final TextView tabFacilities;

  @NonNull
  public final TextView tabInstagram;

  @NonNull
  public final TextView tabLocation;

  @NonNull
  public final TextView tabNotes;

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

  /**
   * Declared as EmojiTextView, so the view with this id in the layout must be that class or a
   * subclass, or the typed lookup in bind fails.
   */
  @NonNull
  public final EmojiTextView toolbarTitle;

  private FragmentStaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView authorAvatar,
      @NonNull TextView authorUsername, @NonNull TextView back,
      @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout empty,
      @NonNull Guideline guideline, @NonNull MaterialButton inviteFriendsBtn,
      @NonNull ProgressBar inviteProgressBar, @NonNull ProgressBar joinProgressBar,
      @NonNull MaterialButton joinStaylistBtn, @NonNull TextView profile,
      @NonNull ImageView progressCircle, @NonNull RelativeLayout progressView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton saveStaylistBtn, @NonNull ProgressBar savingProgressBar,
      @NonNull TextView settings, @NonNull MaterialButton shareStaylistBtn,
      @NonNull View statusBackground, @NonNull LinearLayout staylistDeletedLayout,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tabDescription,
      @NonNull TextView tabFacilities, @NonNull TextView tabInstagram,
      @NonNull TextView tabLocation, @NonNull TextView tabNotes, @NonNull TextView tabPhotos,
      @NonNull TextView tabRating, @NonNull TextView tabRooms, @NonNull TextView tabRules,
      @NonNull HorizontalScrollView tabScrollView, @NonNull TextView tabTerms,
      @NonNull TextView tabYoutube, @NonNull LinearLayout tabsContainer, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarSubtitle, @NonNull EmojiTextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.authorAvatar = authorAvatar;
    this.authorUsername = authorUsername;
    this.back = back;
    this.coordinator = coordinator;
    this.empty = empty;
    this.guideline = guideline;
    this.inviteFriendsBtn = inviteFriendsBtn;
    this.inviteProgressBar = inviteProgressBar;
    this.joinProgressBar = joinProgressBar;
    this.joinStaylistBtn = joinStaylistBtn;
    this.profile = profile;
    this.progressCircle = progressCircle;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.saveStaylistBtn = saveStaylistBtn;
    this.savingProgressBar = savingProgressBar;
    this.settings = settings;
    this.shareStaylistBtn = shareStaylistBtn;
    this.statusBackground = statusBackground;
    this.staylistDeletedLayout = staylistDeletedLayout;
    this.swipeRefresh = swipeRefresh;
    this.tabDescription = tabDescription;
    this.tabFacilities = tabFacilities;
    this.tabInstagram = tabInstagram;
    this.tabLocation = tabLocation;
    this.tabNotes = tabNotes;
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
    return rootView;
  }

  @NonNull
  public static FragmentStaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the returned view is the layout
    // root and not the parent. A non-null parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_staylist, parent, false);
    // Attaching happens here instead. When attachToParent is true the parent must be non-null, or
    // addView is called on null and throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a lookup in bind throws, the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block. Every step writes its id into id before searching, so a break leaves id
    // naming the first absent view in this order, and reaching the return skips the throw below.
    // For example, if authorAvatar and toolbar were both absent, the break at authorAvatar leaves
    // id equal to R.id.authorAvatar and toolbar is never checked.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the children of rootView and their descendants, never rootView
      // itself, and returns the first match in child order when ids repeat. It returns null when
      // rootView is not a ViewGroup, so a root that is not a container fails here, reporting the
      // appBarLayout id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.authorUsername;
      TextView authorUsername = ViewBindings.findChildViewById(rootView, id);
      if (authorUsername == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because findChildViewById never matches the root
      // itself. A root of another class throws ClassCastException here, and only after the first
      // four lookups have passed.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.inviteFriendsBtn;
      MaterialButton inviteFriendsBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsBtn == null) {
        break missingId;
      }

      id = R.id.inviteProgressBar;
      ProgressBar inviteProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (inviteProgressBar == null) {
        break missingId;
      }

      id = R.id.joinProgressBar;
      ProgressBar joinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (joinProgressBar == null) {
        break missingId;
      }

      id = R.id.joinStaylistBtn;
      MaterialButton joinStaylistBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinStaylistBtn == null) {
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
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.saveStaylistBtn;
      MaterialButton saveStaylistBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveStaylistBtn == null) {
        break missingId;
      }

      id = R.id.savingProgressBar;
      ProgressBar savingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (savingProgressBar == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.shareStaylistBtn;
      MaterialButton shareStaylistBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareStaylistBtn == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.staylistDeletedLayout;
      LinearLayout staylistDeletedLayout = ViewBindings.findChildViewById(rootView, id);
      if (staylistDeletedLayout == null) {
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

      id = R.id.tabInstagram;
      TextView tabInstagram = ViewBindings.findChildViewById(rootView, id);
      if (tabInstagram == null) {
        break missingId;
      }

      id = R.id.tabLocation;
      TextView tabLocation = ViewBindings.findChildViewById(rootView, id);
      if (tabLocation == null) {
        break missingId;
      }

      id = R.id.tabNotes;
      TextView tabNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabNotes == null) {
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

      // The tab TextViews are looked up from rootView like every other view, not from
      // tabScrollView or tabsContainer. Their nesting in the layout can change without touching
      // this code, as long as the ids stay unique enough that the first match is the intended
      // view.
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

      // Last lookup. An instance is created only after it succeeds, so a partly filled binding
      // never exists.
      id = R.id.toolbarTitle;
      EmojiTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Casts rootView again for the private field. The coordinator argument is the same object,
      // taken from the earlier cast.
      return new FragmentStaylistBinding((CoordinatorLayout) rootView, appBarLayout, authorAvatar,
          authorUsername, back, coordinator, empty, guideline, inviteFriendsBtn, inviteProgressBar,
          joinProgressBar, joinStaylistBtn, profile, progressCircle, progressView, recyclerView,
          rootLayout, saveStaylistBtn, savingProgressBar, settings, shareStaylistBtn,
          statusBackground, staylistDeletedLayout, swipeRefresh, tabDescription, tabFacilities,
          tabInstagram, tabLocation, tabNotes, tabPhotos, tabRating, tabRooms, tabRules,
          tabScrollView, tabTerms, tabYoutube, tabsContainer, toolbar, toolbarSubtitle,
          toolbarTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name, such as one ending in id/toolbar, so the message names the view instead of showing a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it. It reports a layout whose
    // views do not match these fields, not a problem with runtime data.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
