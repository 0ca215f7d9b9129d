/*
 * Binds the three child views of the item_payment_method_card layout, with a ConstraintLayout
 * root. The inflate overloads end in bind, which checks each id in order and builds the instance
 * through the private constructor only when all three exist.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.profile.R;

public final class ItemPaymentMethodCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardLogo;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView remove;

  /**
   * Private, so instances come only from bind once all three lookups have passed.
   */
  private ItemPaymentMethodCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardLogo, @NonNull TextView cardTitle, @NonNull ImageView remove) {
    this.rootView = rootView;
    this.cardLogo = cardLogo;
    this.cardTitle = cardTitle;
    this.remove = remove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is always done by the addView call below, not by the inflater; a true attachToParent
   * needs a non-null parent.
   */
  @NonNull
  public static ItemPaymentMethodCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_method_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // If remove is the missing view, cardLogo and cardTitle resolve first and id is R.id.remove
    // when the block is left.
    missingId: {
      id = R.id.cardLogo;
      ImageView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemPaymentMethodCardBinding((ConstraintLayout) rootView, cardLogo, cardTitle,
          remove);
    }
    // The message carries the resource name, not the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
