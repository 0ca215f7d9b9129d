/*
 * Holds typed references to a rewards balance layout: two amount texts, a message, the get-card
 * button and an inner LinearLayout. inflate always inflates without attaching, adds to the parent
 * only when asked, and then defers to bind. bind checks the five children in a fixed order and
 * stops at the first missing one with a NullPointerException naming it. The root is cast to
 * LinearLayout only after all five are found.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.profile.R;

/**
 * Binds item_rewards_balance: balance, pending amount, and the bottom area holding the message and
 * the get-card button.
 */
public final class ItemRewardsBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final MaterialButton getCardBtn;

  /**
   * A child LinearLayout found by id, distinct from the root LinearLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView pendingBalance;

  /**
   * Private; only bind constructs instances, after checking every view.
   */
  private ItemRewardsBalanceBinding(@NonNull LinearLayout rootView, @NonNull TextView balance,
      @NonNull MaterialButton getCardBtn, @NonNull LinearLayout layout, @NonNull TextView message,
      @NonNull TextView pendingBalance) {
    this.rootView = rootView;
    this.balance = balance;
    this.getCardBtn = getCardBtn;
    this.layout = layout;
    this.message = message;
    this.pendingBalance = pendingBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null means no parent supplies layout params, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_rewards_balance, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, since addView is called without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsBalanceBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.getCardBtn;
      MaterialButton getCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (getCardBtn == null) {
        break missingId;
      }

      // Found by findChildViewById like the others, which searches only below the root, so a root
      // whose own id is layout does not satisfy this check.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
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

      // The root must be a LinearLayout or this cast throws.
      return new ItemRewardsBalanceBinding((LinearLayout) rootView, balance, getCardBtn, layout,
          message, pendingBalance);
    }
    // Reached only by break, so id names the view not found; if message were the first absent one,
    // the text would end with id/message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
