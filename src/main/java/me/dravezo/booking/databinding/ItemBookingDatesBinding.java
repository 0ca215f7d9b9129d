/*
 * Maps the dates item layout to eight required children: four texts for check-in and check-out
 * values and their titles, a nights text with its title, an arrow image and a background view.
 * bind checks them in field order and returns a binding only if all eight exist under a
 * ConstraintLayout root. inflate builds the tree first and then defers to bind.
 */
package me.dravezo.booking.databinding;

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

import me.dravezo.booking.R;

public final class ItemBookingDatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkIn;

  @NonNull
  public final TextView checkInTitle;

  @NonNull
  public final TextView checkOut;

  @NonNull
  public final TextView checkOutTitle;

  @NonNull
  public final ImageView datesArrow;

  /**
   * Typed as a plain View, so only general View operations are available on it without a cast.
   */
  @NonNull
  public final View datesBg;

  @NonNull
  public final TextView nights;

  @NonNull
  public final TextView nightsTitle;

  /**
   * Private, so the only way to build a binding is through bind, which has already checked each
   * argument for null.
   */
  private ItemBookingDatesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checkIn,
      @NonNull TextView checkInTitle, @NonNull TextView checkOut, @NonNull TextView checkOutTitle,
      @NonNull ImageView datesArrow, @NonNull View datesBg, @NonNull TextView nights,
      @NonNull TextView nightsTitle) {
    this.rootView = rootView;
    this.checkIn = checkIn;
    this.checkInTitle = checkInTitle;
    this.checkOut = checkOut;
    this.checkOutTitle = checkOutTitle;
    this.datesArrow = datesArrow;
    this.datesBg = datesBg;
    this.nights = nights;
    this.nightsTitle = nightsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. When attachToParent is true, parent must
   * be non-null, and the view is added before bind runs, so a failing bind leaves the view in
   * parent.
   */
  @NonNull
  public static ItemBookingDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_dates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the same order as the fields. The cast to ConstraintLayout happens only in the
   * return, after all eight views are found.
   */
  @NonNull
  public static ItemBookingDatesBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkIn;
      // A null here means no view beneath rootView carries this id, and control jumps past the
      // remaining seven lookups.
      TextView checkIn = ViewBindings.findChildViewById(rootView, id);
      if (checkIn == null) {
        break missingId;
      }

      id = R.id.checkInTitle;
      TextView checkInTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkInTitle == null) {
        break missingId;
      }

      id = R.id.checkOut;
      TextView checkOut = ViewBindings.findChildViewById(rootView, id);
      if (checkOut == null) {
        break missingId;
      }

      id = R.id.checkOutTitle;
      TextView checkOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkOutTitle == null) {
        break missingId;
      }

      id = R.id.datesArrow;
      ImageView datesArrow = ViewBindings.findChildViewById(rootView, id);
      if (datesArrow == null) {
        break missingId;
      }

      id = R.id.datesBg;
      View datesBg = ViewBindings.findChildViewById(rootView, id);
      if (datesBg == null) {
        break missingId;
      }

      id = R.id.nights;
      TextView nights = ViewBindings.findChildViewById(rootView, id);
      if (nights == null) {
        break missingId;
      }

      id = R.id.nightsTitle;
      TextView nightsTitle = ViewBindings.findChildViewById(rootView, id);
      if (nightsTitle == null) {
        break missingId;
      }

      return new ItemBookingDatesBinding((ConstraintLayout) rootView, checkIn, checkInTitle,
          checkOut, checkOutTitle, datesArrow, datesBg, nights, nightsTitle);
    }
    // For example, if checkIn, checkInTitle and checkOut are found but checkOutTitle is not, id
    // holds R.id.checkOutTitle and the last four lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
