/*
 * Gives typed access to the views of the core_bottom_sheet_language_and_currency layout, whose
 * root must be a CoordinatorLayout. Inflate builds the tree and passes its root to bind. Bind
 * finds eleven children by id and passes them, with the root itself, to the private constructor.
 * The root is reachable both through getRoot and through the coordinator field, and both refer to
 * the same object. No state is held beyond these final view references.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

/**
 * Each public field except coordinator is the view found under the root by the id of the same
 * name.
 */
public final class CoreBottomSheetLanguageAndCurrencyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton applyBtn;

  @NonNull
  public final ImageView closeToggle;

  /**
   * The same object as rootView: bind assigns the cast root to it rather than looking up a child,
   * so it can never be the missing view.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView currency;

  /**
   * The four divider fields are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView language;

  @NonNull
  public final TextView timeFormat;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unitsFormat;

  /**
   * Private, so instances come only from bind, which passes views it has already null-checked.
   */
  private CoreBottomSheetLanguageAndCurrencyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton applyBtn, @NonNull ImageView closeToggle,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView currency, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull TextView language, @NonNull TextView timeFormat, @NonNull TextView title,
      @NonNull TextView unitsFormat) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.closeToggle = closeToggle;
    this.coordinator = coordinator;
    this.currency = currency;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.language = language;
    this.timeFormat = timeFormat;
    this.title = title;
    this.unitsFormat = unitsFormat;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreBottomSheetLanguageAndCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreBottomSheetLanguageAndCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate is always told not to attach, so the parent only supplies layout params. Attaching,
    // when asked for, happens below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.core_bottom_sheet_language_and_currency, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreBottomSheetLanguageAndCurrencyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After a break, id holds the first id in the order below whose lookup returned null. Only
    // that one is reported; later ids are not checked.
    missingId: {
      id = R.id.applyBtn;
      MaterialButton applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.closeToggle;
      ImageView closeToggle = ViewBindings.findChildViewById(rootView, id);
      if (closeToggle == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root itself is cast, and the cast throws
      // ClassCastException if the root is not a CoordinatorLayout. It runs after the applyBtn and
      // closeToggle checks, so a root of the wrong type that also lacks either of those reports
      // the missing id instead of the bad type.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.timeFormat;
      TextView timeFormat = ViewBindings.findChildViewById(rootView, id);
      if (timeFormat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unitsFormat;
      TextView unitsFormat = ViewBindings.findChildViewById(rootView, id);
      if (unitsFormat == null) {
        break missingId;
      }

      // A second cast of the same root. It cannot fail here, because the cast for coordinator has
      // already succeeded.
      return new CoreBottomSheetLanguageAndCurrencyBinding((CoordinatorLayout) rootView, applyBtn,
          closeToggle, coordinator, currency, divider1, divider2, divider3, divider4, language,
          timeFormat, title, unitsFormat);
    }
    // The numeric id is turned into its package:type/entry name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException with the fixed prefix followed by
    // that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
