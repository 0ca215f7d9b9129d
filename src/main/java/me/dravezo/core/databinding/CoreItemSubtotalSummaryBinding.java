/*
 * Binds the core_item_subtotal_summary layout, a ConstraintLayout root holding nine required
 * children: six text views, an arrow image, a plain background View and a FlexboxLayout. bind
 * resolves them in constructor order from checkIn to nightsTitle. It returns a fully populated
 * immutable binding or throws on the first missing id, and both inflate overloads end in bind.
 */
package me.dravezo.core.databinding;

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

import com.google.android.flexbox.FlexboxLayout;

import me.dravezo.core.R;

public final class CoreItemSubtotalSummaryBinding implements ViewBinding {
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

  @NonNull
  public final View datesBg;

  @NonNull
  public final FlexboxLayout flexBox;

  @NonNull
  public final TextView nights;

  @NonNull
  public final TextView nightsTitle;

  /**
   * Private; instances come only from bind, after each argument has passed its null check.
   */
  private CoreItemSubtotalSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkIn, @NonNull TextView checkInTitle, @NonNull TextView checkOut,
      @NonNull TextView checkOutTitle, @NonNull ImageView datesArrow, @NonNull View datesBg,
      @NonNull FlexboxLayout flexBox, @NonNull TextView nights, @NonNull TextView nightsTitle) {
    this.rootView = rootView;
    this.checkIn = checkIn;
    this.checkInTitle = checkInTitle;
    this.checkOut = checkOut;
    this.checkOutTitle = checkOutTitle;
    this.datesArrow = datesArrow;
    this.datesBg = datesBg;
    this.flexBox = flexBox;
    this.nights = nights;
    this.nightsTitle = nightsTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreItemSubtotalSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, for callers that attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreItemSubtotalSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.core_item_subtotal_summary, parent, false);
    // parent must be non-null when attachToParent is true, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreItemSubtotalSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Nine lookups follow in a fixed order; the first null leaves its id in place and breaks
      // out.
      id = R.id.checkIn;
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
      // Declared as plain View, so any widget type with the datesBg id passes.
      View datesBg = ViewBindings.findChildViewById(rootView, id);
      if (datesBg == null) {
        break missingId;
      }

      id = R.id.flexBox;
      // The generic result is assigned to FlexboxLayout, so a view of another type under this id
      // fails with ClassCastException rather than returning null.
      FlexboxLayout flexBox = ViewBindings.findChildViewById(rootView, id);
      if (flexBox == null) {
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

      // The root cast to ConstraintLayout runs only after all nine children are found.
      return new CoreItemSubtotalSummaryBinding((ConstraintLayout) rootView, checkIn, checkInTitle,
          checkOut, checkOutTitle, datesArrow, datesBg, flexBox, nights, nightsTitle);
    }
    // For example, with checkIn through datesBg present but flexBox absent, id is R.id.flexBox and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
