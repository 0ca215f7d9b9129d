/*
 * Wraps item_booking_payment_city_address and gives callers its LinearLayout root plus the address
 * and city EditTexts. Both inflate overloads inflate without attaching, add the root to parent
 * when asked, then pass it to bind. bind finds the children in a fixed order and builds the
 * instance only when all of them exist. Otherwise it throws with the resource name of the id that
 * failed.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.booking.R;

/**
 * Binds item_booking_payment_city_address: the city and address fields of the billing address.
 */
public final class ItemBookingPaymentCityAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final EditText city;

  /**
   * The fields are final and set once here. The constructor is private, so bind is the only way to
   * get an instance.
   */
  private ItemBookingPaymentCityAddressBinding(@NonNull LinearLayout rootView,
      @NonNull EditText address, @NonNull EditText city) {
    this.rootView = rootView;
    this.address = address;
    this.city = city;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingPaymentCityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingPaymentCityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_booking_payment_city_address, parent, false);
    // Callers that pass true must supply a non-null parent, since parent is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingPaymentCityAddressBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // address is looked up before city, so when both are absent the message is "Missing required
      // view with ID: " followed by the address resource name.
      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and runs only after both lookups succeed.
      return new ItemBookingPaymentCityAddressBinding((LinearLayout) rootView, address, city);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
