/*
 * Binds the item_booking_order layout to typed references. inflate builds the view tree and passes
 * its LinearLayout root to bind. bind looks up twenty required children by id, from plain
 * TextViews to a Guideline, a ConstraintLayout, a RatingBar and a LottieAnimationView, and keeps
 * them in public final fields. Construction happens only inside bind once every lookup has
 * succeeded, so a returned binding never holds a null field. The first child that cannot be found
 * stops the search and is reported by its resource name in a NullPointerException.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import me.dravezo.profile.R;

public final class ItemBookingOrderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; the cast in bind fixes its type as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * addArrivalInfo and addBenefits are typed as LinearLayout rather than TextView, so callers get
   * container methods on them without casting.
   */
  @NonNull
  public final LinearLayout addArrivalInfo;

  @NonNull
  public final LinearLayout addBenefits;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView bookingRating;

  @NonNull
  public final TextView checkInDate;

  @NonNull
  public final TextView checkInTime;

  @NonNull
  public final TextView checkInTitle;

  @NonNull
  public final TextView checkOutDate;

  @NonNull
  public final TextView checkOutTime;

  @NonNull
  public final TextView checkOutTitle;

  @NonNull
  public final TextView cityTitle;

  /**
   * The Guideline is looked up like any other child, so it counts as required: removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout hotelLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView preview;

  /**
   * Typed as the Lottie animation view, so the layout must use that class or a subclass for this
   * id, or the assignment in bind fails.
   */
  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView stayDates;

  @NonNull
  public final TextView viewConfirmation;

  /**
   * Takes twenty-one parameters in the same order as the fields. Being private, it is reached only
   * from bind.
   */
  private ItemBookingOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addArrivalInfo, @NonNull LinearLayout addBenefits,
      @NonNull TextView address, @NonNull TextView bookingRating, @NonNull TextView checkInDate,
      @NonNull TextView checkInTime, @NonNull TextView checkInTitle, @NonNull TextView checkOutDate,
      @NonNull TextView checkOutTime, @NonNull TextView checkOutTitle, @NonNull TextView cityTitle,
      @NonNull Guideline guideline, @NonNull ConstraintLayout hotelLayout, @NonNull TextView label,
      @NonNull TextView name, @NonNull ImageView preview,
      @NonNull LottieAnimationView progressAnimation, @NonNull RatingBar ratingBar,
      @NonNull TextView stayDates, @NonNull TextView viewConfirmation) {
    this.rootView = rootView;
    this.addArrivalInfo = addArrivalInfo;
    this.addBenefits = addBenefits;
    this.address = address;
    this.bookingRating = bookingRating;
    this.checkInDate = checkInDate;
    this.checkInTime = checkInTime;
    this.checkInTitle = checkInTitle;
    this.checkOutDate = checkOutDate;
    this.checkOutTime = checkOutTime;
    this.checkOutTitle = checkOutTitle;
    this.cityTitle = cityTitle;
    this.guideline = guideline;
    this.hotelLayout = hotelLayout;
    this.label = label;
    this.name = name;
    this.preview = preview;
    this.progressAnimation = progressAnimation;
    this.ratingBar = ratingBar;
    this.stayDates = stayDates;
    this.viewConfirmation = viewConfirmation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. With true, the inflater would return the
    // parent, and bind would then search it and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.item_booking_order, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingOrderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each lookup assigns id before searching, so at a break the variable names the first absent
    // child in this order. For example, if both guideline and ratingBar were absent, the message
    // would name guideline because it is checked earlier.
    missingId: {
      id = R.id.addArrivalInfo;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view of another class under this id throws ClassCastException instead of
      // taking the missing-view path.
      LinearLayout addArrivalInfo = ViewBindings.findChildViewById(rootView, id);
      if (addArrivalInfo == null) {
        break missingId;
      }

      id = R.id.addBenefits;
      LinearLayout addBenefits = ViewBindings.findChildViewById(rootView, id);
      if (addBenefits == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.bookingRating;
      TextView bookingRating = ViewBindings.findChildViewById(rootView, id);
      if (bookingRating == null) {
        break missingId;
      }

      id = R.id.checkInDate;
      TextView checkInDate = ViewBindings.findChildViewById(rootView, id);
      if (checkInDate == null) {
        break missingId;
      }

      id = R.id.checkInTime;
      TextView checkInTime = ViewBindings.findChildViewById(rootView, id);
      if (checkInTime == null) {
        break missingId;
      }

      id = R.id.checkInTitle;
      TextView checkInTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkInTitle == null) {
        break missingId;
      }

      id = R.id.checkOutDate;
      TextView checkOutDate = ViewBindings.findChildViewById(rootView, id);
      if (checkOutDate == null) {
        break missingId;
      }

      id = R.id.checkOutTime;
      TextView checkOutTime = ViewBindings.findChildViewById(rootView, id);
      if (checkOutTime == null) {
        break missingId;
      }

      id = R.id.checkOutTitle;
      TextView checkOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkOutTitle == null) {
        break missingId;
      }

      id = R.id.cityTitle;
      TextView cityTitle = ViewBindings.findChildViewById(rootView, id);
      if (cityTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hotelLayout;
      ConstraintLayout hotelLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotelLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.progressAnimation;
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.stayDates;
      TextView stayDates = ViewBindings.findChildViewById(rootView, id);
      if (stayDates == null) {
        break missingId;
      }

      id = R.id.viewConfirmation;
      TextView viewConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (viewConfirmation == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null; the cast requires the layout root
      // to be a LinearLayout.
      return new ItemBookingOrderBinding((LinearLayout) rootView, addArrivalInfo, addBenefits,
          address, bookingRating, checkInDate, checkInTime, checkInTitle, checkOutDate, checkOutTime,
          checkOutTitle, cityTitle, guideline, hotelLayout, label, name, preview, progressAnimation,
          ratingBar, stayDates, viewConfirmation);
    }
    // Converts the numeric id to its full package:type/entry resource name so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that catches only other exception types will
    // not intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
