/*
 * Binds a MaterialCardView-rooted price-breakdown card to three TextViews and one EmojiTextView.
 * The single-argument inflate delegates to the three-argument form. That form inflates the card
 * and passes its root to bind. bind resolves the four children in declaration order and builds the
 * binding only when all are present. Otherwise it throws with the resource name of the first child
 * it could not find.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.profile.R;

public final class ItemBookingDetailsPriceBreakdownBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView breakdownInfo;

  @NonNull
  public final EmojiTextView cardEmoji;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceBreakDownTitle;

  private ItemBookingDetailsPriceBreakdownBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView breakdownInfo, @NonNull EmojiTextView cardEmoji, @NonNull TextView price,
      @NonNull TextView priceBreakDownTitle) {
    this.rootView = rootView;
    this.breakdownInfo = breakdownInfo;
    this.cardEmoji = cardEmoji;
    this.price = price;
    this.priceBreakDownTitle = priceBreakDownTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsPriceBreakdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsPriceBreakdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the card, not the parent, which bind
    // casts to MaterialCardView.
    View root = inflater.inflate(R.layout.item_booking_details_price_breakdown, parent, false);
    // A true attachToParent with a null parent fails at addView, so the flag must come with a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsPriceBreakdownBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Order here is breakdownInfo, cardEmoji, price, priceBreakDownTitle. This decides which id
      // is reported when more than one child is absent.
      id = R.id.breakdownInfo;
      TextView breakdownInfo = ViewBindings.findChildViewById(rootView, id);
      if (breakdownInfo == null) {
        break missingId;
      }

      id = R.id.cardEmoji;
      EmojiTextView cardEmoji = ViewBindings.findChildViewById(rootView, id);
      if (cardEmoji == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Suppose the first three are found and priceBreakDownTitle is absent. Then id is
      // R.id.priceBreakDownTitle at the break, and the message carries that resource name.
      id = R.id.priceBreakDownTitle;
      TextView priceBreakDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceBreakDownTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView.
      return new ItemBookingDetailsPriceBreakdownBinding((MaterialCardView) rootView, breakdownInfo,
          cardEmoji, price, priceBreakDownTitle);
    }
    // getResourceName maps the failed integer id to its package:type/entry name, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
