/*
 * Gives typed access to the ten child views of the extra-beds cart item layout, so callers need no
 * repeated lookups. Both inflate overloads lead into bind, which looks up every child by id in a
 * fixed order. It builds the instance only when all ten are found. Otherwise it throws a
 * NullPointerException naming the first id that failed. So a layout edit that drops or renames one
 * of these ids fails at bind time, not at first use.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

public final class ItemCartExtraBedsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which keeps its ConstraintLayout type for callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView crib;

  @NonNull
  public final MaterialCardView cribCard;

  @NonNull
  public final TextView cribsPrice;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final TextView extraBed;

  @NonNull
  public final MaterialCardView extraBedCard;

  @NonNull
  public final TextView extraBedPrice;

  @NonNull
  public final View gradient;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * views is null.
   */
  private ItemCartExtraBedsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView crib,
      @NonNull MaterialCardView cribCard, @NonNull TextView cribsPrice,
      @NonNull TextView disclaimer, @NonNull TextView extraBed,
      @NonNull MaterialCardView extraBedCard, @NonNull TextView extraBedPrice,
      @NonNull View gradient, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.crib = crib;
    this.cribCard = cribCard;
    this.cribsPrice = cribsPrice;
    this.disclaimer = disclaimer;
    this.extraBed = extraBed;
    this.extraBedCard = extraBedCard;
    this.extraBedPrice = extraBedPrice;
    this.gradient = gradient;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartExtraBedsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached; the
    // caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartExtraBedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, with parent used only to build layout params; attaching is a
    // separate step below.
    View root = inflater.inflate(R.layout.item_cart_extra_beds, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartExtraBedsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with that view's id.
    int id;
    // id is set before each lookup, so on an early exit it still holds the id that failed; e.g. if
    // crib and cribCard exist but cribsPrice does not, the message names cribsPrice.
    missingId: {
      id = R.id.crib;
      TextView crib = ViewBindings.findChildViewById(rootView, id);
      if (crib == null) {
        break missingId;
      }

      id = R.id.cribCard;
      MaterialCardView cribCard = ViewBindings.findChildViewById(rootView, id);
      if (cribCard == null) {
        break missingId;
      }

      id = R.id.cribsPrice;
      TextView cribsPrice = ViewBindings.findChildViewById(rootView, id);
      if (cribsPrice == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.extraBed;
      TextView extraBed = ViewBindings.findChildViewById(rootView, id);
      if (extraBed == null) {
        break missingId;
      }

      id = R.id.extraBedCard;
      MaterialCardView extraBedCard = ViewBindings.findChildViewById(rootView, id);
      if (extraBedCard == null) {
        break missingId;
      }

      id = R.id.extraBedPrice;
      TextView extraBedPrice = ViewBindings.findChildViewById(rootView, id);
      if (extraBedPrice == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemCartExtraBedsBinding((ConstraintLayout) rootView, crib, cribCard, cribsPrice,
          disclaimer, extraBed, extraBedCard, extraBedPrice, gradient, subtitle, title);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
