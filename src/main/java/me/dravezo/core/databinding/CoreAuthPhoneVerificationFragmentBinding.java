/*
 * Wraps the core_auth_phone_verification_fragment layout: a root CoordinatorLayout with an
 * AppBarLayout, an SSToolbar, title and enterDigits text views, a PinView, a ProgressBar, a
 * resendTimer text view and a statusBackground view. Both inflate methods pass their new root to
 * bind, which resolves the eight descendants in order and throws on the first one absent;
 * coordinator and rootView both hold the root itself.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.google.android.material.appbar.AppBarLayout;

import me.dravezo.core.R;
import me.dravezo.core.presentation.widget.SSToolbar;

public final class CoreAuthPhoneVerificationFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Same view as rootView, filled by casting in bind.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView enterDigits;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resendTimer;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final TextView title;

  @NonNull
  public final SSToolbar toolbar;

  /**
   * Private: instances come only from bind, after each view argument was found.
   */
  private CoreAuthPhoneVerificationFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView enterDigits, @NonNull PinView pinView, @NonNull ProgressBar progressBar,
      @NonNull TextView resendTimer, @NonNull View statusBackground, @NonNull TextView title,
      @NonNull SSToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.enterDigits = enterDigits;
    this.pinView = pinView;
    this.progressBar = progressBar;
    this.resendTimer = resendTimer;
    this.statusBackground = statusBackground;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreAuthPhoneVerificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreAuthPhoneVerificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the inflater's layout params; attaching happens below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.core_auth_phone_verification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreAuthPhoneVerificationFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The block is left at the first null lookup; for example, with pinView absent, appBarLayout
    // and enterDigits were found, id still equals R.id.pinView, and progressBar through toolbar
    // are never searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById checks only descendants; this
      // throws ClassCastException if the root is another type, and sets no id.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.enterDigits;
      TextView enterDigits = ViewBindings.findChildViewById(rootView, id);
      if (enterDigits == null) {
        break missingId;
      }

      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resendTimer;
      TextView resendTimer = ViewBindings.findChildViewById(rootView, id);
      if (resendTimer == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SSToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so both references end up equal.
      return new CoreAuthPhoneVerificationFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          coordinator, enterDigits, pinView, progressBar, resendTimer, statusBackground, title,
          toolbar);
    }
    // Resolves id to its package-qualified name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
