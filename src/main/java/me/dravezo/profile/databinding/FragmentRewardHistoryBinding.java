/*
 * Holds typed, final references to the views of the reward history layout, so callers need no
 * findViewById or casts. Both inflate overloads end in bind, which looks up each required child in
 * a fixed order and either builds the binding or throws on the first id it cannot find. The root
 * is stored twice: as rootView behind getRoot and as the public coordinator field, both the same
 * CoordinatorLayout.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.profile.R;

/**
 * Binds fragment_reward_history: toolbar, reward list and the pinned balance header over it. The
 * coordinator field is the root itself.
 */
public final class FragmentRewardHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * balance, pendingBalance, message and getCardBtn use the same ids as the fields of
   * ItemRewardsBalanceBinding.
   */
  @NonNull
  public final TextView balance;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MaterialButton getCardBtn;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView pendingBalance;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the non-null promise on every field rests on bind having found each view before
   * calling it.
   */
  private FragmentRewardHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView balance, @NonNull CoordinatorLayout coordinator,
      @NonNull MaterialButton getCardBtn, @NonNull LinearLayout header, @NonNull TextView message,
      @NonNull TextView pendingBalance, @NonNull RecyclerView recyclerView,
      @NonNull View statusBackground, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.balance = balance;
    this.coordinator = coordinator;
    this.getCardBtn = getCardBtn;
    this.header = header;
    this.message = message;
    this.pendingBalance = pendingBalance;
    this.recyclerView = recyclerView;
    this.statusBackground = statusBackground;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the return type to CoordinatorLayout, so callers get the concrete root without a cast;
   * it is the same object as coordinator.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_reward_history, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardHistoryBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Each path out of this block either returns a binding or breaks with id set to the view that
    // was not found.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      // coordinator is the root itself, so it is cast rather than looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // A root that is not a CoordinatorLayout has already thrown ClassCastException from the cast
      // above, so the lookups below run only on one that is.
      id = R.id.getCardBtn;
      MaterialButton getCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (getCardBtn == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.pendingBalance;
      TextView pendingBalance = ViewBindings.findChildViewById(rootView, id);
      if (pendingBalance == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      // toolbar is named only when every earlier view was found; with header and toolbar both
      // absent, the message names header.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new FragmentRewardHistoryBinding((CoordinatorLayout) rootView, balance, coordinator,
          getCardBtn, header, message, pendingBalance, recyclerView, statusBackground, toolbar);
    }
    // getResourceName expands the numeric id into its package:type/entry name, so the message ends
    // in id/toolbar when toolbar is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
