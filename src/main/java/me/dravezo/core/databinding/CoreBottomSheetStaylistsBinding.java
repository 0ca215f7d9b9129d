/*
 * Binds the core_bottom_sheet_staylists layout. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds five required children by id in a fixed order and returns an
 * immutable holder of them plus the root. If any child is absent, bind throws instead of returning
 * a partial binding, so every public field is non-null once construction succeeds.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

public final class CoreBottomSheetStaylistsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as the root returned by getRoot: bind fills it by casting the root, not by looking
   * up a child.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MaterialButton doneBtn;

  @NonNull
  public final ProgressBar listProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ProgressBar savingProgressBar;

  private CoreBottomSheetStaylistsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull MaterialButton doneBtn,
      @NonNull ProgressBar listProgressBar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootLayout, @NonNull ProgressBar savingProgressBar) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.doneBtn = doneBtn;
    this.listProgressBar = listProgressBar;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.savingProgressBar = savingProgressBar;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreBottomSheetStaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreBottomSheetStaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root rather than the parent.
    // A non-null parent still supplies that root's layout params, and any attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.core_bottom_sheet_staylists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreBottomSheetStaylistsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break out of the block leaves the failing id
    // here for the error message.
    int id;
    missingId: {
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      id = R.id.doneBtn;
      MaterialButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.listProgressBar;
      ProgressBar listProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (listProgressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.savingProgressBar;
      ProgressBar savingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (savingProgressBar == null) {
        break missingId;
      }

      return new CoreBottomSheetStaylistsBinding((CoordinatorLayout) rootView, coordinator, doneBtn,
          listProgressBar, recyclerView, rootLayout, savingProgressBar);
    }
    // Reached only through a break. For example, if doneBtn and listProgressBar are found but
    // recyclerView is not, id is R.id.recyclerView and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
