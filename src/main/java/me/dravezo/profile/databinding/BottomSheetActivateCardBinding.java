package me.dravezo.profile.databinding;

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

import com.google.android.material.button.MaterialButton;

import me.dravezo.profile.R;

/**
 * Binds bottom_sheet_activate_card. The coordinator field is the root CoordinatorLayout itself, the
 * same object as rootView.
 */
public final class BottomSheetActivateCardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton activateLaterBtn;

  @NonNull
  public final MaterialButton activateNowBtn;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView text4;

  private BottomSheetActivateCardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton activateLaterBtn, @NonNull MaterialButton activateNowBtn,
      @NonNull CoordinatorLayout coordinator, @NonNull ProgressBar progressBar,
      @NonNull TextView text4) {
    this.rootView = rootView;
    this.activateLaterBtn = activateLaterBtn;
    this.activateNowBtn = activateNowBtn;
    this.coordinator = coordinator;
    this.progressBar = progressBar;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetActivateCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetActivateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_activate_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetActivateCardBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.activateLaterBtn;
      MaterialButton activateLaterBtn = ViewBindings.findChildViewById(rootView, id);
      if (activateLaterBtn == null) {
        break missingId;
      }

      id = R.id.activateNowBtn;
      MaterialButton activateNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (activateNowBtn == null) {
        break missingId;
      }

      // coordinator is the root itself, so it is cast rather than looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new BottomSheetActivateCardBinding((CoordinatorLayout) rootView, activateLaterBtn,
          activateNowBtn, coordinator, progressBar, text4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
