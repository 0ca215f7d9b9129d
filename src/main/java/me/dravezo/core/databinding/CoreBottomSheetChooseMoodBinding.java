/*
 * Gives typed access to the core_bottom_sheet_choose_mood layout. That layout has a
 * CoordinatorLayout root holding a RelativeLayout, a RecyclerView, a search EditText and two
 * TextViews. The inflate overloads create the tree and pass it to bind, and bind resolves the five
 * children in a fixed order. It returns a binding through the private constructor, or throws
 * naming the first id it could not find.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class CoreBottomSheetChooseMoodBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot and guaranteed by the cast in bind to be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView noResults;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, after all five children resolved, so none of the stored references is
   * null.
   */
  private CoreBottomSheetChooseMoodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView noResults, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootLayout, @NonNull EditText searchInput, @NonNull TextView title) {
    this.rootView = rootView;
    this.noResults = noResults;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.searchInput = searchInput;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreBottomSheetChooseMoodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is not attached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreBottomSheetChooseMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately below so that bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.core_bottom_sheet_choose_mood, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreBottomSheetChooseMoodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A missing view breaks out of this block with id left at its value. For example, if noResults
    // and recyclerView resolve but rootLayout does not, the exception names R.id.rootLayout.
    missingId: {
      id = R.id.noResults;
      TextView noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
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

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast with ClassCastException.
      return new CoreBottomSheetChooseMoodBinding((CoordinatorLayout) rootView, noResults,
          recyclerView, rootLayout, searchInput, title);
    }
    // Only a break from the block reaches this line; the id is turned into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
