/*
 * Holds references to the layout's views after a single lookup: inflate creates the root and
 * passes it to bind, which finds each of the eighteen children by id in a fixed order and stops at
 * the first that is absent. The fields are final and set once in the private constructor, so
 * instances come only from inflate or bind. getRoot returns the outer LinearLayout that was handed
 * to bind.
 */
package me.dravezo.destination_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.destination_new.R;

/**
 * Binds bottom_sheet_destination_new_sort: six sort rows, each a clickable area with a label and a
 * check mark.
 */
public final class BottomSheetDestinationNewSortBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every view field below, never null: bind constructs the binding only after every lookup
   * has succeeded.
   */
  @NonNull
  public final LinearLayout distanceArea;

  @NonNull
  public final ImageView distanceCheck;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final LinearLayout popularityArea;

  @NonNull
  public final ImageView popularityCheck;

  @NonNull
  public final TextView popularityText;

  @NonNull
  public final LinearLayout priceAscArea;

  @NonNull
  public final ImageView priceAscCheck;

  @NonNull
  public final TextView priceAscText;

  @NonNull
  public final LinearLayout priceDescArea;

  @NonNull
  public final ImageView priceDescCheck;

  @NonNull
  public final TextView priceDescText;

  @NonNull
  public final LinearLayout starsAscArea;

  @NonNull
  public final ImageView starsAscCheck;

  @NonNull
  public final TextView starsAscText;

  @NonNull
  public final LinearLayout starsDescArea;

  @NonNull
  public final ImageView starsDescCheck;

  @NonNull
  public final TextView starsDescText;

  /**
   * Private, so the only way in is bind; the parameters run row by row as area, check, text,
   * matching the field order.
   */
  private BottomSheetDestinationNewSortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout distanceArea, @NonNull ImageView distanceCheck,
      @NonNull TextView distanceText, @NonNull LinearLayout popularityArea,
      @NonNull ImageView popularityCheck, @NonNull TextView popularityText,
      @NonNull LinearLayout priceAscArea, @NonNull ImageView priceAscCheck,
      @NonNull TextView priceAscText, @NonNull LinearLayout priceDescArea,
      @NonNull ImageView priceDescCheck, @NonNull TextView priceDescText,
      @NonNull LinearLayout starsAscArea, @NonNull ImageView starsAscCheck,
      @NonNull TextView starsAscText, @NonNull LinearLayout starsDescArea,
      @NonNull ImageView starsDescCheck, @NonNull TextView starsDescText) {
    this.rootView = rootView;
    this.distanceArea = distanceArea;
    this.distanceCheck = distanceCheck;
    this.distanceText = distanceText;
    this.popularityArea = popularityArea;
    this.popularityCheck = popularityCheck;
    this.popularityText = popularityText;
    this.priceAscArea = priceAscArea;
    this.priceAscCheck = priceAscCheck;
    this.priceAscText = priceAscText;
    this.priceDescArea = priceDescArea;
    this.priceDescCheck = priceDescCheck;
    this.priceDescText = priceDescText;
    this.starsAscArea = starsAscArea;
    this.starsAscCheck = starsAscCheck;
    this.starsAscText = starsAscText;
    this.starsDescArea = starsDescArea;
    this.starsDescCheck = starsDescCheck;
    this.starsDescText = starsDescText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, not a copy or a parent.
    return rootView;
  }

  @NonNull
  public static BottomSheetDestinationNewSortBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDestinationNewSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_destination_new_sort, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself, so the lookups search only inside this layout.
    return bind(root);
  }

  @NonNull
  public static BottomSheetDestinationNewSortBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Labelled block: a failed lookup breaks straight to the exception after it, so the
    // constructor is never reached with a missing view.
    missingId: {
      id = R.id.distanceArea;
      // findChildViewById searches beneath rootView for this id; a null result ends binding at
      // this view.
      LinearLayout distanceArea = ViewBindings.findChildViewById(rootView, id);
      if (distanceArea == null) {
        break missingId;
      }

      id = R.id.distanceCheck;
      ImageView distanceCheck = ViewBindings.findChildViewById(rootView, id);
      if (distanceCheck == null) {
        break missingId;
      }

      id = R.id.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      // Popularity row, looked up in the same area, check, text order as the distance row.
      id = R.id.popularityArea;
      LinearLayout popularityArea = ViewBindings.findChildViewById(rootView, id);
      if (popularityArea == null) {
        break missingId;
      }

      id = R.id.popularityCheck;
      ImageView popularityCheck = ViewBindings.findChildViewById(rootView, id);
      if (popularityCheck == null) {
        break missingId;
      }

      id = R.id.popularityText;
      TextView popularityText = ViewBindings.findChildViewById(rootView, id);
      if (popularityText == null) {
        break missingId;
      }

      // The four rows from here follow the same pattern; when a view is missing, the views after
      // it are never looked up.
      id = R.id.priceAscArea;
      LinearLayout priceAscArea = ViewBindings.findChildViewById(rootView, id);
      if (priceAscArea == null) {
        break missingId;
      }

      id = R.id.priceAscCheck;
      ImageView priceAscCheck = ViewBindings.findChildViewById(rootView, id);
      if (priceAscCheck == null) {
        break missingId;
      }

      id = R.id.priceAscText;
      TextView priceAscText = ViewBindings.findChildViewById(rootView, id);
      if (priceAscText == null) {
        break missingId;
      }

      id = R.id.priceDescArea;
      LinearLayout priceDescArea = ViewBindings.findChildViewById(rootView, id);
      if (priceDescArea == null) {
        break missingId;
      }

      id = R.id.priceDescCheck;
      ImageView priceDescCheck = ViewBindings.findChildViewById(rootView, id);
      if (priceDescCheck == null) {
        break missingId;
      }

      id = R.id.priceDescText;
      TextView priceDescText = ViewBindings.findChildViewById(rootView, id);
      if (priceDescText == null) {
        break missingId;
      }

      // Star rows come last, so a missing star view is reported only after every price and
      // popularity view was found.
      id = R.id.starsAscArea;
      LinearLayout starsAscArea = ViewBindings.findChildViewById(rootView, id);
      if (starsAscArea == null) {
        break missingId;
      }

      id = R.id.starsAscCheck;
      ImageView starsAscCheck = ViewBindings.findChildViewById(rootView, id);
      if (starsAscCheck == null) {
        break missingId;
      }

      id = R.id.starsAscText;
      TextView starsAscText = ViewBindings.findChildViewById(rootView, id);
      if (starsAscText == null) {
        break missingId;
      }

      id = R.id.starsDescArea;
      LinearLayout starsDescArea = ViewBindings.findChildViewById(rootView, id);
      if (starsDescArea == null) {
        break missingId;
      }

      id = R.id.starsDescCheck;
      ImageView starsDescCheck = ViewBindings.findChildViewById(rootView, id);
      if (starsDescCheck == null) {
        break missingId;
      }

      // The last lookup; passing it means all eighteen views exist.
      id = R.id.starsDescText;
      TextView starsDescText = ViewBindings.findChildViewById(rootView, id);
      if (starsDescText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new BottomSheetDestinationNewSortBinding((LinearLayout) rootView, distanceArea,
          distanceCheck, distanceText, popularityArea, popularityCheck, popularityText,
          priceAscArea, priceAscCheck, priceAscText, priceDescArea, priceDescCheck, priceDescText,
          starsAscArea, starsAscCheck, starsAscText, starsDescArea, starsDescCheck, starsDescText);
    }
    // Turns the last id tried into its full name; if priceAscCheck is absent, id still holds
    // R.id.priceAscCheck, giving a name of the form package:id/priceAscCheck.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view, even when later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
