/*
 * Gives typed access to the five views of one inflated screen layout and its root, so callers
 * reach them without repeated lookups. inflate builds the view tree and hands it to bind, which
 * looks each view up by id in a fixed order and builds the binding only when all are found. The
 * first lookup that returns null ends the search, and a NullPointerException names that view's
 * resource. Since the constructor is private, every instance comes from bind.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

/**
 * Binds fragment_currency_language: toolbar, currency list and progress overlay under a
 * CoordinatorLayout root.
 */
public final class FragmentCurrencyLanguageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView progressCircle;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentCurrencyLanguageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView progressCircle, @NonNull RelativeLayout progressView,
      @NonNull RecyclerView recyclerView, @NonNull View statusBackground,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progressCircle = progressCircle;
    this.progressView = progressView;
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
  public static FragmentCurrencyLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrencyLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_currency_language, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrencyLanguageBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // A break from any failed lookup skips the return and goes on to the throw below. The return
    // inside the block is the only normal exit.
    missingId: {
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

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new FragmentCurrencyLanguageBinding((CoordinatorLayout) rootView, progressCircle,
          progressView, recyclerView, statusBackground, toolbar);
    }
    // Turns the int id into its full resource name, so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
