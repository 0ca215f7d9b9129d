/*
 * Gives typed access to the eight named views of the phone-number sign-in layout. Callers either
 * inflate the layout, which hands the new tree to bind, or pass an existing view straight to bind.
 * bind finds every id before it builds the binding, so each public field is non-null once an
 * instance exists. A missing id ends in a NullPointerException that names it, and no partly filled
 * binding is returned.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

/**
 * Binds core_sign_in_phone_number_fragment: the phone entry screen under a CoordinatorLayout root
 * that also hosts its snackbars.
 */
public final class CoreSignInPhoneNumberFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View statusBackground;

  @NonNull
  public final TextView termsAndPrivacy;

  @NonNull
  public final TextView title;

  /**
   * This is the AppCompat Toolbar, not android.widget.Toolbar. A view of any other class under
   * this id throws ClassCastException in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after all eight lookups have succeeded.
   */
  private CoreSignInPhoneNumberFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView countryCode, @NonNull MaterialButton nextBtn, @NonNull EditText phoneNumber,
      @NonNull ProgressBar progressBar, @NonNull View statusBackground,
      @NonNull TextView termsAndPrivacy, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.nextBtn = nextBtn;
    this.phoneNumber = phoneNumber;
    this.progressBar = progressBar;
    this.statusBackground = statusBackground;
    this.termsAndPrivacy = termsAndPrivacy;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreSignInPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreSignInPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.core_sign_in_phone_number_fragment, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. If parent is null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreSignInPhoneNumberFragmentBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // The lookups run in alphabetical id order and stop at the first miss. If both nextBtn and
    // toolbar are absent, the error names nextBtn.
    missingId: {
      id = R.id.countryCode;
      // findChildViewById searches beneath rootView and returns null when nothing there has this
      // id.
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.termsAndPrivacy;
      TextView termsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new CoreSignInPhoneNumberFragmentBinding((CoordinatorLayout) rootView, countryCode,
          nextBtn, phoneNumber, progressBar, statusBackground, termsAndPrivacy, title, toolbar);
    }
    // getResourceName returns the package-qualified name, so a missing nextBtn gives a message
    // ending in id/nextBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
