/*
 * Connects the views of the new-booking screen layout to typed fields, so a fragment can reach
 * them without doing its own lookups. Callers get an instance from one of the two inflate methods,
 * which inflate the layout and pass its root to bind, or they call bind directly on a root that is
 * already inflated. bind looks up each required child by id in a fixed order. It stops at the
 * first one it cannot find and throws with that id's resource name; otherwise it builds the
 * binding with every view filled in. All fields are final, so a binding stays tied to the one view
 * tree it was made from.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import me.dravezo.booking.R;

public final class FragmentNewBookingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the CoordinatorLayout that bind casts the
   * root to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MaterialButton bookNowBtn;

  @NonNull
  public final RelativeLayout bookNowPanel;

  @NonNull
  public final TextView bookingDetails;

  @NonNull
  public final ProgressBar bookingProgress;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final View divider4;

  @NonNull
  public final ImageView dueNowArrow;

  @NonNull
  public final TextView dueNowPrice;

  @NonNull
  public final AppCompatTextView getReward;

  @NonNull
  public final TextView prepaymentNeeded;

  @NonNull
  public final ImageView progressCircle;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentNewBookingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back, @NonNull MaterialButton bookNowBtn,
      @NonNull RelativeLayout bookNowPanel, @NonNull TextView bookingDetails,
      @NonNull ProgressBar bookingProgress, @NonNull CoordinatorLayout coordinator,
      @NonNull View divider4, @NonNull ImageView dueNowArrow, @NonNull TextView dueNowPrice,
      @NonNull AppCompatTextView getReward, @NonNull TextView prepaymentNeeded,
      @NonNull ImageView progressCircle, @NonNull RelativeLayout progressView,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout rootLayout, @NonNull View statusBackground, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bookNowBtn = bookNowBtn;
    this.bookNowPanel = bookNowPanel;
    this.bookingDetails = bookingDetails;
    this.bookingProgress = bookingProgress;
    this.coordinator = coordinator;
    this.divider4 = divider4;
    this.dueNowArrow = dueNowArrow;
    this.dueNowPrice = dueNowPrice;
    this.getReward = getReward;
    this.prepaymentNeeded = prepaymentNeeded;
    this.progressCircle = progressCircle;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.relativeLayout = relativeLayout;
    this.rootLayout = rootLayout;
    this.statusBackground = statusBackground;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentNewBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static FragmentNewBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the inflater returns the layout's own root rather than
    // parent. The root is then added by hand if the caller asked for it.
    View root = inflater.inflate(R.layout.fragment_new_booking, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if a required view is absent, the exception
      // comes after the tree is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a CoordinatorLayout root holding every required child. A root of another type fails
   * with ClassCastException at the cast below, after the lookups before that cast have passed.
   */
  @NonNull
  public static FragmentNewBookingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code that follows it.
    // The success path returns from inside the block and never reaches that code.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches beneath rootView and returns null rather than throwing when no
      // view carries the id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bookNowBtn;
      MaterialButton bookNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookNowBtn == null) {
        break missingId;
      }

      id = R.id.bookNowPanel;
      RelativeLayout bookNowPanel = ViewBindings.findChildViewById(rootView, id);
      if (bookNowPanel == null) {
        break missingId;
      }

      id = R.id.bookingDetails;
      TextView bookingDetails = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetails == null) {
        break missingId;
      }

      id = R.id.bookingProgress;
      ProgressBar bookingProgress = ViewBindings.findChildViewById(rootView, id);
      if (bookingProgress == null) {
        break missingId;
      }

      // Placed between the lookups, but this line can never yield null; it can only fail the cast,
      // so it needs no break.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.dueNowArrow;
      ImageView dueNowArrow = ViewBindings.findChildViewById(rootView, id);
      if (dueNowArrow == null) {
        break missingId;
      }

      id = R.id.dueNowPrice;
      TextView dueNowPrice = ViewBindings.findChildViewById(rootView, id);
      if (dueNowPrice == null) {
        break missingId;
      }

      id = R.id.getReward;
      AppCompatTextView getReward = ViewBindings.findChildViewById(rootView, id);
      if (getReward == null) {
        break missingId;
      }

      id = R.id.prepaymentNeeded;
      TextView prepaymentNeeded = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentNeeded == null) {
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

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. rootView is cast again here for the
      // private field, while coordinator holds the same object.
      return new FragmentNewBookingBinding((CoordinatorLayout) rootView, appBarLayout, back,
          bookNowBtn, bookNowPanel, bookingDetails, bookingProgress, coordinator, divider4,
          dueNowArrow, dueNowPrice, getReward, prepaymentNeeded, progressCircle, progressView,
          recyclerView, relativeLayout, rootLayout, statusBackground, toolbar, toolbarTitle);
    }
    // id still holds the id of the failed lookup. For example, if bookNowBtn were absent, the
    // first two lookups succeed, id is then R.id.bookNowBtn, and the name fetched here ends in
    // id/bookNowBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first absent id, because later lookups never ran; restoring that
    // view may expose another absent one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
