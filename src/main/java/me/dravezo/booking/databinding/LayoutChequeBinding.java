/*
 * Binds the cost-summary layout_cheque tree, rooted in a RelativeLayout, to typed fields for its
 * text rows, cost values, promo code input with its progress bar, total cost progress bar, travel
 * credits switch, arrow and dismiss images. The inflate overloads create the tree and delegate to
 * bind, which callers may also use directly on an existing tree. bind looks up twenty children in
 * a fixed order and takes the root itself as chequeRoot. It returns an object only when every
 * lookup succeeds, so a caller can use any field without null checks. Views found this way are the
 * same objects that stay in the tree under getRoot.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import me.dravezo.booking.R;

public final class LayoutChequeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Refers to the same RelativeLayout as rootView, since bind assigns it from the root rather than
   * finding a child.
   */
  @NonNull
  public final RelativeLayout chequeRoot;

  @NonNull
  public final View costsBackground;

  /**
   * A nested ConstraintLayout found by id; the lookup's generic result is cast to this type, so a
   * view with this id but another class throws a ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout costsContent;

  @NonNull
  public final ImageView dismissBottomSheet;

  @NonNull
  public final TextView dueNowLabel;

  @NonNull
  public final TextView nights;

  @NonNull
  public final TextView oldTotalCost;

  @NonNull
  public final TextView promoCodeCost;

  /**
   * The only editable field here; its static type is EditText, so a plain TextView with this id
   * would fail the cast in bind.
   */
  @NonNull
  public final EditText promoCodeInput;

  @NonNull
  public final ProgressBar promoCodeProgress;

  @NonNull
  public final TextView room;

  @NonNull
  public final TextView roomCost;

  @NonNull
  public final TextView taxes;

  @NonNull
  public final TextView taxesCost;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalCost;

  @NonNull
  public final ProgressBar totalCostProgress;

  @NonNull
  public final TextView travelCredits;

  @NonNull
  public final TextView travelCreditsCost;

  /**
   * Typed as the Material switch, so the layout must use exactly that class or a subclass for this
   * id.
   */
  @NonNull
  public final SwitchMaterial travelCreditsSwitch;

  private LayoutChequeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull RelativeLayout chequeRoot, @NonNull View costsBackground,
      @NonNull ConstraintLayout costsContent, @NonNull ImageView dismissBottomSheet,
      @NonNull TextView dueNowLabel, @NonNull TextView nights, @NonNull TextView oldTotalCost,
      @NonNull TextView promoCodeCost, @NonNull EditText promoCodeInput,
      @NonNull ProgressBar promoCodeProgress, @NonNull TextView room, @NonNull TextView roomCost,
      @NonNull TextView taxes, @NonNull TextView taxesCost, @NonNull TextView total,
      @NonNull TextView totalCost, @NonNull ProgressBar totalCostProgress,
      @NonNull TextView travelCredits, @NonNull TextView travelCreditsCost,
      @NonNull SwitchMaterial travelCreditsSwitch) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.chequeRoot = chequeRoot;
    this.costsBackground = costsBackground;
    this.costsContent = costsContent;
    this.dismissBottomSheet = dismissBottomSheet;
    this.dueNowLabel = dueNowLabel;
    this.nights = nights;
    this.oldTotalCost = oldTotalCost;
    this.promoCodeCost = promoCodeCost;
    this.promoCodeInput = promoCodeInput;
    this.promoCodeProgress = promoCodeProgress;
    this.room = room;
    this.roomCost = roomCost;
    this.taxes = taxes;
    this.taxesCost = taxesCost;
    this.total = total;
    this.totalCost = totalCost;
    this.totalCostProgress = totalCostProgress;
    this.travelCredits = travelCredits;
    this.travelCreditsCost = travelCreditsCost;
    this.travelCreditsSwitch = travelCreditsSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChequeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChequeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout params suited to it. The explicit
    // addView then attaches it only when the flag is set, and that path requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_cheque, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChequeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, and any null jumps past the return. For
    // example, if promoCodeInput is absent, the first eight lookups succeed, id is left at
    // R.id.promoCodeInput, and the exception message names that view.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Taken from the root with a cast instead of a lookup, so it needs no null check; a root of
      // another type fails here with a ClassCastException before most children are checked.
      RelativeLayout chequeRoot = (RelativeLayout) rootView;

      id = R.id.costsBackground;
      View costsBackground = ViewBindings.findChildViewById(rootView, id);
      if (costsBackground == null) {
        break missingId;
      }

      id = R.id.costsContent;
      // Each typed local such as this one forces a cast at assignment, so a wrong widget class is
      // reported as a ClassCastException, not as a missing view.
      ConstraintLayout costsContent = ViewBindings.findChildViewById(rootView, id);
      if (costsContent == null) {
        break missingId;
      }

      id = R.id.dismissBottomSheet;
      ImageView dismissBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (dismissBottomSheet == null) {
        break missingId;
      }

      id = R.id.dueNowLabel;
      TextView dueNowLabel = ViewBindings.findChildViewById(rootView, id);
      if (dueNowLabel == null) {
        break missingId;
      }

      id = R.id.nights;
      TextView nights = ViewBindings.findChildViewById(rootView, id);
      if (nights == null) {
        break missingId;
      }

      id = R.id.oldTotalCost;
      TextView oldTotalCost = ViewBindings.findChildViewById(rootView, id);
      if (oldTotalCost == null) {
        break missingId;
      }

      id = R.id.promoCodeCost;
      TextView promoCodeCost = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeCost == null) {
        break missingId;
      }

      id = R.id.promoCodeInput;
      EditText promoCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInput == null) {
        break missingId;
      }

      id = R.id.promoCodeProgress;
      ProgressBar promoCodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeProgress == null) {
        break missingId;
      }

      id = R.id.room;
      TextView room = ViewBindings.findChildViewById(rootView, id);
      if (room == null) {
        break missingId;
      }

      id = R.id.roomCost;
      TextView roomCost = ViewBindings.findChildViewById(rootView, id);
      if (roomCost == null) {
        break missingId;
      }

      id = R.id.taxes;
      TextView taxes = ViewBindings.findChildViewById(rootView, id);
      if (taxes == null) {
        break missingId;
      }

      id = R.id.taxesCost;
      TextView taxesCost = ViewBindings.findChildViewById(rootView, id);
      if (taxesCost == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.totalCost;
      TextView totalCost = ViewBindings.findChildViewById(rootView, id);
      if (totalCost == null) {
        break missingId;
      }

      id = R.id.totalCostProgress;
      ProgressBar totalCostProgress = ViewBindings.findChildViewById(rootView, id);
      if (totalCostProgress == null) {
        break missingId;
      }

      id = R.id.travelCredits;
      TextView travelCredits = ViewBindings.findChildViewById(rootView, id);
      if (travelCredits == null) {
        break missingId;
      }

      id = R.id.travelCreditsCost;
      TextView travelCreditsCost = ViewBindings.findChildViewById(rootView, id);
      if (travelCreditsCost == null) {
        break missingId;
      }

      id = R.id.travelCreditsSwitch;
      // This is the last of the twenty lookups; passing it means the constructor call below
      // receives no nulls.
      SwitchMaterial travelCreditsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (travelCreditsSwitch == null) {
        break missingId;
      }

      // The constructor arguments follow the field order, with chequeRoot and the root cast both
      // being the same RelativeLayout.
      return new LayoutChequeBinding((RelativeLayout) rootView, arrow, chequeRoot, costsBackground,
          costsContent, dismissBottomSheet, dueNowLabel, nights, oldTotalCost, promoCodeCost,
          promoCodeInput, promoCodeProgress, room, roomCost, taxes, taxesCost, total, totalCost,
          totalCostProgress, travelCredits, travelCreditsCost, travelCreditsSwitch);
    }
    // Reached only after a break, when id holds the first view in lookup order that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
