/*
 * Gives typed access to the nine views of an inflated item_reward_card5 tree: a background view, a
 * line view, and seven text views for bullet points, commission, convenience fee and total reward
 * with their labels. The inflate overloads create the tree and pass it to bind. bind is also
 * usable on an existing tree, and it is the only path that constructs the object. Either every
 * required view is found and stored in a final field, or bind throws, so a returned object never
 * holds nulls.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.booking.R;

public final class ItemRewardCard5Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed only as View, so this lookup accepts any widget class that carries the id.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView bulletPoints;

  @NonNull
  public final TextView commission;

  @NonNull
  public final TextView commissionLabel;

  @NonNull
  public final TextView convenienceFee;

  @NonNull
  public final TextView convenienceFeeLabel;

  @NonNull
  public final View line;

  @NonNull
  public final TextView totalReward;

  @NonNull
  public final TextView totalRewardLabel;

  private ItemRewardCard5Binding(@NonNull MaterialCardView rootView,
      @NonNull View backgroundView, @NonNull TextView bulletPoints, @NonNull TextView commission,
      @NonNull TextView commissionLabel, @NonNull TextView convenienceFee,
      @NonNull TextView convenienceFeeLabel, @NonNull View line, @NonNull TextView totalReward,
      @NonNull TextView totalRewardLabel) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.bulletPoints = bulletPoints;
    this.commission = commission;
    this.commissionLabel = commissionLabel;
    this.convenienceFee = convenienceFee;
    this.convenienceFeeLabel = convenienceFeeLabel;
    this.line = line;
    this.totalReward = totalReward;
    this.totalRewardLabel = totalRewardLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardCard5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardCard5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here, but the root is attached only by the explicit
    // addView below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_reward_card5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardCard5Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and then breaks out on null. For example, if the layout
    // lacks the line view, the first six lookups succeed, id is left at R.id.line, and the
    // exception names that view.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bulletPoints;
      // The local is declared as TextView, so a view that has this id but another class fails with
      // a ClassCastException at this assignment instead of reaching the null check.
      TextView bulletPoints = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoints == null) {
        break missingId;
      }

      id = R.id.commission;
      TextView commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.commissionLabel;
      TextView commissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (commissionLabel == null) {
        break missingId;
      }

      id = R.id.convenienceFee;
      TextView convenienceFee = ViewBindings.findChildViewById(rootView, id);
      if (convenienceFee == null) {
        break missingId;
      }

      id = R.id.convenienceFeeLabel;
      TextView convenienceFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (convenienceFeeLabel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.totalReward;
      TextView totalReward = ViewBindings.findChildViewById(rootView, id);
      if (totalReward == null) {
        break missingId;
      }

      id = R.id.totalRewardLabel;
      TextView totalRewardLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalRewardLabel == null) {
        break missingId;
      }

      // The root must itself be a MaterialCardView; any other root type fails this cast with a
      // ClassCastException even when all children were found.
      return new ItemRewardCard5Binding((MaterialCardView) rootView, backgroundView, bulletPoints,
          commission, commissionLabel, convenienceFee, convenienceFeeLabel, line, totalReward,
          totalRewardLabel);
    }
    // This line is reached only through a break, so id is never unset here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
