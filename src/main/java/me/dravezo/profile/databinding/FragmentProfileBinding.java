/*
 * Gives typed access to the profile screen layout: app bar, toolbar, tabs, pager, reward views, a
 * nested header binding and several containers. inflate builds the tree, and bind looks up each
 * child by id in a fixed order, wraps the header include in its own binding, then passes
 * everything to the private constructor. Any missing child stops bind with an exception naming it,
 * so no partial binding is returned.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import me.dravezo.profile.R;

/**
 * Binds fragment_profile: app bar with header, rewards and tabs over the pager. The coordinator
 * field is the root itself.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Same object as coordinator; kept separately so getRoot can satisfy ViewBinding with a
   * CoordinatorLayout return type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Nested binding built from the included header's root, so its views are reached through this
   * field rather than directly.
   */
  @NonNull
  public final ItemProfileHeaderBinding header;

  /**
   * The androidx.viewpager ViewPager, not the ViewPager2 used in FragmentEditAccountBinding.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView rewardSum;

  @NonNull
  public final LinearLayout rewards;

  /**
   * A RelativeLayout found by id inside the tree; it is not the binding's root despite its name.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final TextView staylistsSingleTab;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every field is filled from one successful bind; the twelve arguments are stored
   * unchanged.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull ItemProfileHeaderBinding header, @NonNull ViewPager pager,
      @NonNull TextView rewardSum, @NonNull LinearLayout rewards,
      @NonNull RelativeLayout rootLayout, @NonNull View statusBackground,
      @NonNull TextView staylistsSingleTab, @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.header = header;
    this.pager = pager;
    this.rewardSum = rewardSum;
    this.rewards = rewards;
    this.rootLayout = rootLayout;
    this.statusBackground = statusBackground;
    this.staylistsSingleTab = staylistsSingleTab;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always passed false; with attachToParent true the root is added by addView
   * instead, so parent must not be null then.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // appBarLayout is checked before the root cast below, so a missing app bar throws
    // NullPointerException even when the root is also of the wrong type.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // coordinator is the root itself, so it is cast rather than looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // The include is located by its own id; if it is absent, id is R.id.header and the header
      // binding is never built.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemProfileHeaderBinding binding_header = ItemProfileHeaderBinding.bind(header);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rewardSum;
      TextView rewardSum = ViewBindings.findChildViewById(rootView, id);
      if (rewardSum == null) {
        break missingId;
      }

      id = R.id.rewards;
      LinearLayout rewards = ViewBindings.findChildViewById(rootView, id);
      if (rewards == null) {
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

      id = R.id.staylistsSingleTab;
      TextView staylistsSingleTab = ViewBindings.findChildViewById(rootView, id);
      if (staylistsSingleTab == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, appBarLayout, coordinator,
          binding_header, pager, rewardSum, rewards, rootLayout, statusBackground,
          staylistsSingleTab, tabs, toolbar);
    }
    // For example, with every view present except tabs, the block is left at the tabs check and
    // the message carries the resource name of R.id.tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
