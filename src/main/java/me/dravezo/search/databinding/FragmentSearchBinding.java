/*
 * Gives typed access to the root and seven child views of the fragment_search layout. The
 * three-argument inflate always inflates the layout unattached and adds the root to the parent
 * only on request. It then passes the root to bind. The one-argument form calls it with no parent.
 * bind looks each view up by id and either builds the binding through the private constructor or
 * throws, so a binding always holds every one of its views.
 */
package me.dravezo.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.search.R;

/**
 * Binds fragment_search: the search field with its clear and cancel buttons, the results list and a
 * progress overlay.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout; getRoot exposes it with this narrower return type than
   * ViewBinding declares.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView clearInput;

  @NonNull
  public final ImageView progressCircle;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchInput;

  /**
   * Declared as plain View, so the lookup accepts any view type under this id; the other fields
   * need their exact types, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View statusBackground;

  private FragmentSearchBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView cancel,
      @NonNull ImageView clearInput, @NonNull ImageView progressCircle,
      @NonNull RelativeLayout progressView, @NonNull RecyclerView recyclerView,
      @NonNull EditText searchInput, @NonNull View statusBackground) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clearInput = clearInput;
    this.progressCircle = progressCircle;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.statusBackground = statusBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from any parent.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // A missing view breaks out of this labeled block, skipping the return and landing on the
    // throw below.
    missingId: {
      // Views are checked in this order and the first missing one ends the search: if both cancel
      // and searchInput are absent, only cancel is named.
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clearInput;
      ImageView clearInput = ViewBindings.findChildViewById(rootView, id);
      if (clearInput == null) {
        break missingId;
      }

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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new FragmentSearchBinding((CoordinatorLayout) rootView, cancel, clearInput,
          progressCircle, progressView, recyclerView, searchInput, statusBackground);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
