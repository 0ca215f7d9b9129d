/*
 * Binds the core_bottom_sheet_add_new_card layout to typed fields. The layout must have a
 * CoordinatorLayout root holding eleven required children: several EditText fields, two
 * ImageViews, a Guideline, a ProgressBar, a button and a title. Control always ends in bind. The
 * no-parent inflate delegates to the three-argument inflate, and that method inflates the layout,
 * may attach it, then calls bind. bind resolves every id in a fixed order and either builds the
 * binding through the private constructor or throws on the first id it cannot find. The instance
 * holds no other state and only returns what bind found.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

public final class CoreBottomSheetAddNewCardBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot; bind casts the incoming view to this type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton addCardBtn;

  @NonNull
  public final EditText address;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final EditText cardDate;

  @NonNull
  public final EditText cardNumber;

  @NonNull
  public final ImageView cardTypeImage;

  @NonNull
  public final EditText cardholderName;

  @NonNull
  public final EditText city;

  /**
   * A Guideline is a layout helper, but it is still looked up like the other views, so the layout
   * must give it this id or bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, once all eleven views are resolved. The argument order must
   * match the call in bind exactly, since several arguments share the EditText type and a swap
   * would still compile.
   */
  private CoreBottomSheetAddNewCardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton addCardBtn, @NonNull EditText address, @NonNull ImageView arrow,
      @NonNull EditText cardDate, @NonNull EditText cardNumber, @NonNull ImageView cardTypeImage,
      @NonNull EditText cardholderName, @NonNull EditText city, @NonNull Guideline guideline,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.addCardBtn = addCardBtn;
    this.address = address;
    this.arrow = arrow;
    this.cardDate = cardDate;
    this.cardNumber = cardNumber;
    this.cardTypeImage = cardTypeImage;
    this.cardholderName = cardholderName;
    this.city = city;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreBottomSheetAddNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreBottomSheetAddNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that attaching happens only through the explicit
    // addView, after inflation and before binding.
    View root = inflater.inflate(R.layout.core_bottom_sheet_add_new_card, parent, false);
    if (attachToParent) {
      // Assumes parent is non-null whenever attachToParent is true; nothing here checks it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreBottomSheetAddNewCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in the order written, so when several views are absent only the first one
    // reached is reported. For example, with both cardDate and city absent, id still equals
    // R.id.cardDate at the break, and cardDate is the name reported.
    missingId: {
      id = R.id.addCardBtn;
      MaterialButton addCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCardBtn == null) {
        break missingId;
      }

      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.cardDate;
      EditText cardDate = ViewBindings.findChildViewById(rootView, id);
      if (cardDate == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      EditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.cardTypeImage;
      ImageView cardTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeImage == null) {
        break missingId;
      }

      id = R.id.cardholderName;
      EditText cardholderName = ViewBindings.findChildViewById(rootView, id);
      if (cardholderName == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root view is not a CoordinatorLayout, even
      // when all children were found.
      return new CoreBottomSheetAddNewCardBinding((CoordinatorLayout) rootView, addCardBtn, address,
          arrow, cardDate, cardNumber, cardTypeImage, cardholderName, city, guideline, progressBar,
          title);
    }
    // Only a break reaches this line; id is the last one assigned, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
