/*
 * Binds the main reward card, a MaterialCardView-rooted tree from item_reward_card_main, to typed
 * fields for an amount text, an image, a descriptive text and a usd text. Inflation goes through
 * the inflate overloads, which always finish in bind, while bind alone can wrap a tree built
 * elsewhere. bind checks the four children in a fixed order and either returns a fully populated
 * object or throws for the first child it cannot find.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.booking.R;

public final class ItemRewardCardMainBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView usd;

  private ItemRewardCardMainBinding(@NonNull MaterialCardView rootView, @NonNull TextView amount,
      @NonNull ImageView image, @NonNull TextView text, @NonNull TextView usd) {
    this.rootView = rootView;
    this.amount = amount;
    this.image = image;
    this.text = text;
    this.usd = usd;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardCardMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent without attaching lets the root get layout params matching
    // that parent. The addView below does the attaching, so passing true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.item_reward_card_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardCardMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for any failed lookup: each check stores its id
    // first, so a missing text view, for instance, leaves id at R.id.text when control jumps out.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.usd;
      TextView usd = ViewBindings.findChildViewById(rootView, id);
      if (usd == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a MaterialCardView, matching the type getRoot
      // returns.
      return new ItemRewardCardMainBinding((MaterialCardView) rootView, amount, image, text, usd);
    }
    // getResourceName gives the package:type/name form, e.g. "me.dravezo.booking:id/usd",
    // which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
