/*
 * Gives typed access to the main search form's views. The inflate overloads build the view tree
 * and pass it to bind, which finds the eight required children by id, one after another. Only if
 * all of them exist does bind construct a holder that keeps them and the LinearLayout root in
 * public final fields. A child that is not found stops binding right away with a
 * NullPointerException naming that id, so a returned binding has no null views.
 */
package me.dravezo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.main.R;

/**
 * Binds item_main_search: the destination, dates and guests areas and the search button.
 */
public final class ItemMainSearchBinding implements ViewBinding {
  /**
   * Private, so the root is read through getRoot, the ViewBinding entry point, which returns it
   * already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkInDate;

  @NonNull
  public final TextView checkOutDate;

  @NonNull
  public final LinearLayout datesLayout;

  @NonNull
  public final TextView destination;

  @NonNull
  public final LinearLayout destinationLayout;

  @NonNull
  public final TextView guests;

  @NonNull
  public final LinearLayout guestsLayout;

  @NonNull
  public final MaterialButton searchBtn;

  /**
   * Reached only from bind, after each of the eight views was found non-null.
   */
  private ItemMainSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView checkInDate,
      @NonNull TextView checkOutDate, @NonNull LinearLayout datesLayout,
      @NonNull TextView destination, @NonNull LinearLayout destinationLayout,
      @NonNull TextView guests, @NonNull LinearLayout guestsLayout,
      @NonNull MaterialButton searchBtn) {
    this.rootView = rootView;
    this.checkInDate = checkInDate;
    this.checkOutDate = checkOutDate;
    this.datesLayout = datesLayout;
    this.destination = destination;
    this.destinationLayout = destinationLayout;
    this.guests = guests;
    this.guestsLayout = guestsLayout;
    this.searchBtn = searchBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false; the
    // caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_main_search, parent, false);
    // The root is added only when the flag is true, and the parent must then be non-null, or
    // addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainSearchBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Failed lookups leave this block by break, so the return inside it runs only when no lookup
    // failed.
    missingId: {
      id = R.id.checkInDate;
      TextView checkInDate = ViewBindings.findChildViewById(rootView, id);
      if (checkInDate == null) {
        break missingId;
      }

      id = R.id.checkOutDate;
      TextView checkOutDate = ViewBindings.findChildViewById(rootView, id);
      if (checkOutDate == null) {
        break missingId;
      }

      // The container layouts and the text views get separate ids and fields, and each one is
      // required, so removing any of them from the layout makes bind throw.
      id = R.id.datesLayout;
      LinearLayout datesLayout = ViewBindings.findChildViewById(rootView, id);
      if (datesLayout == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.destinationLayout;
      LinearLayout destinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationLayout == null) {
        break missingId;
      }

      id = R.id.guests;
      TextView guests = ViewBindings.findChildViewById(rootView, id);
      if (guests == null) {
        break missingId;
      }

      id = R.id.guestsLayout;
      LinearLayout guestsLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestsLayout == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      MaterialButton searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemMainSearchBinding((LinearLayout) rootView, checkInDate, checkOutDate,
          datesLayout, destination, destinationLayout, guests, guestsLayout, searchBtn);
    }
    // Worked case: if only guestsLayout is missing, the first six lookups succeed, id is
    // R.id.guestsLayout here, and searchBtn is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
