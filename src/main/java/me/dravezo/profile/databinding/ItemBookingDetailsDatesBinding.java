/*
 * Binds a MaterialCardView-rooted card to ten children: check-in and check-out groups that each
 * have a title, a date, a time and an icon, plus an add-to-calendar TextView and a Guideline. The
 * inflate overloads inflate the card and pass its root to bind. bind resolves the ten children one
 * by one in declaration order. It builds the binding only when all ten are found; otherwise it
 * throws with the resource name of the first id that failed. The private constructor is reached
 * only from that success path, so each public field on an instance is non-null.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.profile.R;

public final class ItemBookingDetailsDatesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView addToCalendar;

  @NonNull
  public final TextView checkInDate;

  @NonNull
  public final ImageView checkInIcon;

  @NonNull
  public final TextView checkInTime;

  @NonNull
  public final TextView checkInTitle;

  @NonNull
  public final TextView checkOutDate;

  @NonNull
  public final ImageView checkOutIcon;

  @NonNull
  public final TextView checkOutTime;

  @NonNull
  public final TextView checkOutTitle;

  /**
   * Holds a ConstraintLayout Guideline. The layout must declare a Guideline under this id, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Guideline guideline;

  private ItemBookingDetailsDatesBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView addToCalendar, @NonNull TextView checkInDate,
      @NonNull ImageView checkInIcon, @NonNull TextView checkInTime,
      @NonNull TextView checkInTitle, @NonNull TextView checkOutDate,
      @NonNull ImageView checkOutIcon, @NonNull TextView checkOutTime,
      @NonNull TextView checkOutTitle, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.addToCalendar = addToCalendar;
    this.checkInDate = checkInDate;
    this.checkInIcon = checkInIcon;
    this.checkInTime = checkInTime;
    this.checkInTitle = checkInTitle;
    this.checkOutDate = checkOutDate;
    this.checkOutIcon = checkOutIcon;
    this.checkOutTime = checkOutTime;
    this.checkOutTitle = checkOutTitle;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsDatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the card, not the parent. bind casts that
    // view to MaterialCardView.
    View root = inflater.inflate(R.layout.item_booking_details_dates, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsDatesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The ten lookups below run in this fixed order. If several children are absent, only the
      // earliest one in this sequence is reported.
      id = R.id.addToCalendar;
      TextView addToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendar == null) {
        break missingId;
      }

      id = R.id.checkInDate;
      TextView checkInDate = ViewBindings.findChildViewById(rootView, id);
      if (checkInDate == null) {
        break missingId;
      }

      id = R.id.checkInIcon;
      ImageView checkInIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkInIcon == null) {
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

      id = R.id.checkOutIcon;
      ImageView checkOutIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkOutIcon == null) {
        break missingId;
      }

      // Suppose the first seven lookups succeed and checkOutTime is absent. Then id equals
      // R.id.checkOutTime at the break, checkOutTitle and guideline are never searched, and the
      // exception names checkOutTime.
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

      id = R.id.guideline;
      // The Guideline is looked up like any other child and must be present for the binding to be
      // built.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a MaterialCardView.
      return new ItemBookingDetailsDatesBinding((MaterialCardView) rootView, addToCalendar,
          checkInDate, checkInIcon, checkInTime, checkInTitle, checkOutDate, checkOutIcon,
          checkOutTime, checkOutTitle, guideline);
    }
    // id still holds the value set just before the failed lookup. getResourceName resolves it to
    // its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
