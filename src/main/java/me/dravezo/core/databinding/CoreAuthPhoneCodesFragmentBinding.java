/*
 * Wraps the core_auth_phone_codes_fragment layout: a root CoordinatorLayout containing an
 * AppBarLayout, a view named statusBackground, an SSToolbar and an IndexFastScrollRecyclerView.
 * bind resolves the four descendants in order and stops at the first absent one, while the
 * coordinator field is taken from the root itself. Both inflate paths end in bind.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import me.dravezo.core.R;
import me.dravezo.core.presentation.widget.SSToolbar;

public final class CoreAuthPhoneCodesFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Points to the same object as the private rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final IndexFastScrollRecyclerView recyclerView;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final SSToolbar toolbar;

  private CoreAuthPhoneCodesFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull IndexFastScrollRecyclerView recyclerView, @NonNull View statusBackground,
      @NonNull SSToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.recyclerView = recyclerView;
    this.statusBackground = statusBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreAuthPhoneCodesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreAuthPhoneCodesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is attached with addView instead,
    // which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.core_auth_phone_codes_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreAuthPhoneCodesFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups go appBarLayout, then recyclerView, statusBackground and toolbar; if only toolbar is
    // absent, the three before it succeed and the message names toolbar.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Taken by cast because it is the root, and findChildViewById searches only descendants of
      // rootView. A root of another type fails here with ClassCastException after appBarLayout was
      // found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.recyclerView;
      IndexFastScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SSToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CoreAuthPhoneCodesFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          coordinator, recyclerView, statusBackground, toolbar);
    }
    // getResourceName yields the package-qualified name, so the message shows the entry name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
