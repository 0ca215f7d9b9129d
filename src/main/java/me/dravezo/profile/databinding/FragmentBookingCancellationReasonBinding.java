/*
 * Wraps an inflated fragment_booking_cancellation_reason layout: a CoordinatorLayout root, two
 * progress indicators, the progress container, a list, status background, title, subtitle, toolbar
 * and the cancel button. Both inflate overloads funnel into bind. bind checks two children, casts
 * the root, then checks the remaining seven. It either returns a binding with every field set once
 * or throws a NullPointerException naming the first child absent.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.profile.R;

/**
 * Binds fragment_booking_cancellation_reason. The coordinator field is the root CoordinatorLayout
 * itself, the same object as rootView.
 */
public final class FragmentBookingCancellationReasonBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar cancelBookingProgress;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView progressCircle;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the field order, alphabetical after rootView, and bind passes them in that
   * same order. Adding or renaming a view therefore means updating the field, this signature and
   * the call in bind together.
   */
  private FragmentBookingCancellationReasonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar cancelBookingProgress, @NonNull MaterialButton cancelBtn,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView progressCircle,
      @NonNull RelativeLayout progressView, @NonNull RecyclerView recyclerView,
      @NonNull View statusBackground, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancelBookingProgress = cancelBookingProgress;
    this.cancelBtn = cancelBtn;
    this.coordinator = coordinator;
    this.progressCircle = progressCircle;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.statusBackground = statusBackground;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingCancellationReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached and its XML layout
    // params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingCancellationReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_booking_cancellation_reason, parent, false);
    // The null check is absent here, so attachToParent true with a null parent throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingCancellationReasonBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // These lookups come before the root cast. A layout missing cancelBookingProgress therefore
      // reports that id even if its root is not a CoordinatorLayout. The cast can throw
      // ClassCastException only after both buttons are found.
      id = R.id.cancelBookingProgress;
      ProgressBar cancelBookingProgress = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingProgress == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // coordinator is the root itself, so it is cast rather than looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // findChildViewById searches each child's whole subtree, so progressCircle is found wherever
      // it is nested, not only as a direct child of the root.
      id = R.id.progressCircle;
      ImageView progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.progressView;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The generic return is cast to RecyclerView on assignment, so a view with this id but
      // another class throws ClassCastException instead of reaching the missing-view path.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // toolbar is looked up last. A layout that lacks only the toolbar passes all eight earlier
      // checks before the break names id/toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new FragmentBookingCancellationReasonBinding((CoordinatorLayout) rootView,
          cancelBookingProgress, cancelBtn, coordinator, progressCircle, progressView, recyclerView,
          statusBackground, subtitle, title, toolbar);
    }
    // Reached only through a break, which always follows an assignment to id, so id names exactly
    // the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
