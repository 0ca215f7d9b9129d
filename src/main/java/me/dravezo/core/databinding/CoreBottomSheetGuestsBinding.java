/*
 * Gives typed access to the views of the core_bottom_sheet_guests layout, so callers reach them
 * without looking each one up again. An instance comes only from inflate or bind. Inflate builds
 * the view tree and hands its root to bind. Bind finds each required child by id under that root
 * and passes the found views to the private constructor. Apart from these final references the
 * object holds no state, and every reference is non-null once bind returns.
 */
package me.dravezo.core.databinding;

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

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

/**
 * Each public field is the view found under the root by the id of the same name. Only the private
 * constructor assigns them.
 */
public final class CoreBottomSheetGuestsBinding implements ViewBinding {
  /**
   * Root of the tree, cast to LinearLayout by bind and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adultsCount;

  @NonNull
  public final ImageView adultsMinus;

  @NonNull
  public final ImageView adultsPlus;

  @NonNull
  public final MaterialButton applyBtn;

  @NonNull
  public final TextView childrenCount;

  @NonNull
  public final ImageView childrenMinus;

  @NonNull
  public final ImageView childrenPlus;

  @NonNull
  public final TextView roomsCount;

  @NonNull
  public final ImageView roomsMinus;

  @NonNull
  public final ImageView roomsPlus;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * already null-checked.
   */
  private CoreBottomSheetGuestsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adultsCount, @NonNull ImageView adultsMinus, @NonNull ImageView adultsPlus,
      @NonNull MaterialButton applyBtn, @NonNull TextView childrenCount,
      @NonNull ImageView childrenMinus, @NonNull ImageView childrenPlus,
      @NonNull TextView roomsCount, @NonNull ImageView roomsMinus, @NonNull ImageView roomsPlus,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adultsCount = adultsCount;
    this.adultsMinus = adultsMinus;
    this.adultsPlus = adultsPlus;
    this.applyBtn = applyBtn;
    this.childrenCount = childrenCount;
    this.childrenMinus = childrenMinus;
    this.childrenPlus = childrenPlus;
    this.roomsCount = roomsCount;
    this.roomsMinus = roomsMinus;
    this.roomsPlus = roomsPlus;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreBottomSheetGuestsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreBottomSheetGuestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given here only so the inflater can build the root's layout params. Inflate is
    // always told false and attaching is done by hand below, so the root passed to bind is the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.core_bottom_sheet_guests, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreBottomSheetGuestsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable always holds the last id tried, so after a break it names the view that was
    // not found. Lookups run in the order below and stop at the first gap, so only one missing
    // view is ever reported. For example, if adultsCount is found but adultsMinus is not, the
    // break happens with id equal to R.id.adultsMinus and the remaining nine ids are never
    // checked.
    missingId: {
      id = R.id.adultsCount;
      TextView adultsCount = ViewBindings.findChildViewById(rootView, id);
      if (adultsCount == null) {
        break missingId;
      }

      id = R.id.adultsMinus;
      ImageView adultsMinus = ViewBindings.findChildViewById(rootView, id);
      if (adultsMinus == null) {
        break missingId;
      }

      id = R.id.adultsPlus;
      ImageView adultsPlus = ViewBindings.findChildViewById(rootView, id);
      if (adultsPlus == null) {
        break missingId;
      }

      id = R.id.applyBtn;
      MaterialButton applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.childrenCount;
      TextView childrenCount = ViewBindings.findChildViewById(rootView, id);
      if (childrenCount == null) {
        break missingId;
      }

      id = R.id.childrenMinus;
      ImageView childrenMinus = ViewBindings.findChildViewById(rootView, id);
      if (childrenMinus == null) {
        break missingId;
      }

      id = R.id.childrenPlus;
      ImageView childrenPlus = ViewBindings.findChildViewById(rootView, id);
      if (childrenPlus == null) {
        break missingId;
      }

      id = R.id.roomsCount;
      TextView roomsCount = ViewBindings.findChildViewById(rootView, id);
      if (roomsCount == null) {
        break missingId;
      }

      id = R.id.roomsMinus;
      ImageView roomsMinus = ViewBindings.findChildViewById(rootView, id);
      if (roomsMinus == null) {
        break missingId;
      }

      id = R.id.roomsPlus;
      ImageView roomsPlus = ViewBindings.findChildViewById(rootView, id);
      if (roomsPlus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout. It runs only after
      // all eleven lookups have succeeded.
      return new CoreBottomSheetGuestsBinding((LinearLayout) rootView, adultsCount, adultsMinus,
          adultsPlus, applyBtn, childrenCount, childrenMinus, childrenPlus, roomsCount, roomsMinus,
          roomsPlus, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message is the fixed prefix followed
    // by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
