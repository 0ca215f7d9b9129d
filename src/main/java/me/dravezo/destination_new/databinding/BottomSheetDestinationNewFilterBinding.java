package me.dravezo.destination_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.destination_new.R;

/**
 * Binds bottom_sheet_destination_new_filter. The coordinator field is the root CoordinatorLayout
 * itself, the same object as rootView.
 */
public final class BottomSheetDestinationNewFilterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton applyBtn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView propertiesCount;

  @NonNull
  public final RecyclerView recyclerView;

  private BottomSheetDestinationNewFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton applyBtn, @NonNull ImageView close,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView propertiesCount,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.close = close;
    this.coordinator = coordinator;
    this.propertiesCount = propertiesCount;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDestinationNewFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDestinationNewFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_destination_new_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDestinationNewFilterBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.applyBtn;
      MaterialButton applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // coordinator is the root itself, so it is cast rather than looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.propertiesCount;
      TextView propertiesCount = ViewBindings.findChildViewById(rootView, id);
      if (propertiesCount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new BottomSheetDestinationNewFilterBinding((CoordinatorLayout) rootView, applyBtn,
          close, coordinator, propertiesCount, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
