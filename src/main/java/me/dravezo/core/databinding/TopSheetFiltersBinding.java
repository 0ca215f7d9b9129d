/*
 * Gives typed access to the top_sheet_filters layout: destination, check-in and check-out, guests
 * and a search button inside a RelativeLayout root. inflate builds the tree and hands the root to
 * bind. bind looks up thirteen children in a fixed order and casts the root itself as the
 * container; the first absent child aborts with an exception naming its ID. Once built, every
 * field refers to a view under the same root, and getRoot returns that root.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

/**
 * Instances come only from bind through the private constructor, so a caller cannot assemble one
 * from unrelated views.
 */
public final class TopSheetFiltersBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as topSheetContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView checkIn;

  @NonNull
  public final TextView checkInDate;

  @NonNull
  public final TextView checkOut;

  @NonNull
  public final TextView checkOutDate;

  @NonNull
  public final RelativeLayout datesContainer;

  @NonNull
  public final TextView destinationCity;

  @NonNull
  public final LinearLayout destinationContainer;

  @NonNull
  public final TextView guests;

  @NonNull
  public final LinearLayout guestsContainer;

  @NonNull
  public final MaterialButton searchBtn;

  @NonNull
  public final View topSheetBackground;

  /**
   * Not found by ID but taken from the root itself, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout topSheetContainer;

  @NonNull
  public final LinearLayout topSheetContent;

  private TopSheetFiltersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView checkIn, @NonNull TextView checkInDate, @NonNull TextView checkOut,
      @NonNull TextView checkOutDate, @NonNull RelativeLayout datesContainer,
      @NonNull TextView destinationCity, @NonNull LinearLayout destinationContainer,
      @NonNull TextView guests, @NonNull LinearLayout guestsContainer,
      @NonNull MaterialButton searchBtn, @NonNull View topSheetBackground,
      @NonNull RelativeLayout topSheetContainer, @NonNull LinearLayout topSheetContent) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.checkIn = checkIn;
    this.checkInDate = checkInDate;
    this.checkOut = checkOut;
    this.checkOutDate = checkOutDate;
    this.datesContainer = datesContainer;
    this.destinationCity = destinationCity;
    this.destinationContainer = destinationContainer;
    this.guests = guests;
    this.guestsContainer = guestsContainer;
    this.searchBtn = searchBtn;
    this.topSheetBackground = topSheetBackground;
    this.topSheetContainer = topSheetContainer;
    this.topSheetContent = topSheetContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopSheetFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopSheetFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lets the inflater build layout params for it; attachToParent
    // true then adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.top_sheet_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopSheetFiltersBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it holds the ID that was not found.
    int id;
    // The first null lookup breaks out of this block, skipping the return. For example, if checkIn
    // and guests are both absent, the message names checkIn, because it is looked up earlier.
    missingId: {
      id = R.id.arrow;
      // findChildViewById is generic, so if the view with this ID has a different class, the
      // assignment throws ClassCastException instead of reaching the missing-view path.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.checkIn;
      TextView checkIn = ViewBindings.findChildViewById(rootView, id);
      if (checkIn == null) {
        break missingId;
      }

      id = R.id.checkInDate;
      TextView checkInDate = ViewBindings.findChildViewById(rootView, id);
      if (checkInDate == null) {
        break missingId;
      }

      id = R.id.checkOut;
      TextView checkOut = ViewBindings.findChildViewById(rootView, id);
      if (checkOut == null) {
        break missingId;
      }

      id = R.id.checkOutDate;
      TextView checkOutDate = ViewBindings.findChildViewById(rootView, id);
      if (checkOutDate == null) {
        break missingId;
      }

      id = R.id.datesContainer;
      RelativeLayout datesContainer = ViewBindings.findChildViewById(rootView, id);
      if (datesContainer == null) {
        break missingId;
      }

      id = R.id.destinationCity;
      TextView destinationCity = ViewBindings.findChildViewById(rootView, id);
      if (destinationCity == null) {
        break missingId;
      }

      id = R.id.destinationContainer;
      LinearLayout destinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (destinationContainer == null) {
        break missingId;
      }

      id = R.id.guests;
      TextView guests = ViewBindings.findChildViewById(rootView, id);
      if (guests == null) {
        break missingId;
      }

      id = R.id.guestsContainer;
      LinearLayout guestsContainer = ViewBindings.findChildViewById(rootView, id);
      if (guestsContainer == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      MaterialButton searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.topSheetBackground;
      View topSheetBackground = ViewBindings.findChildViewById(rootView, id);
      if (topSheetBackground == null) {
        break missingId;
      }

      // Cast here, after topSheetBackground and before topSheetContent. A root that is not a
      // RelativeLayout throws ClassCastException before topSheetContent is checked.
      RelativeLayout topSheetContainer = (RelativeLayout) rootView;

      id = R.id.topSheetContent;
      LinearLayout topSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (topSheetContent == null) {
        break missingId;
      }

      return new TopSheetFiltersBinding((RelativeLayout) rootView, arrow, checkIn, checkInDate,
          checkOut, checkOutDate, datesContainer, destinationCity, destinationContainer, guests,
          guestsContainer, searchBtn, topSheetBackground, topSheetContainer, topSheetContent);
    }
    // getResourceName gives the package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
