/*
 * Links the guest info item layout to its seven required children: four editable fields for first
 * name, last name, email and phone number, a country text, a title text and a Guideline. bind
 * finds each one by id in turn and throws naming the first absent one. The two inflate methods
 * build the tree and then delegate to bind.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.booking.R;

public final class ItemBookingGuestInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView country;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText firstName;

  /**
   * Required like the other views, so a layout without a view of this id makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final TextView title;

  private ItemBookingGuestInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView country, @NonNull EditText email, @NonNull EditText firstName,
      @NonNull Guideline guideline, @NonNull EditText lastName, @NonNull EditText phoneNumber,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.country = country;
    this.email = email;
    this.firstName = firstName;
    this.guideline = guideline;
    this.lastName = lastName;
    this.phoneNumber = phoneNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingGuestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it. The view
   * is added before bind can fail.
   */
  @NonNull
  public static ItemBookingGuestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_guest_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. The cast in the return runs only after all seven lookups
   * succeed.
   */
  @NonNull
  public static ItemBookingGuestInfoBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the field order, so when several views are absent the error names the
      // earliest one in this sequence.
      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.firstName;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemBookingGuestInfoBinding((ConstraintLayout) rootView, country, email, firstName,
          guideline, lastName, phoneNumber, title);
    }
    // For example, if email and phoneNumber are both absent, only email is reported, because the
    // jump happens at the email lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
