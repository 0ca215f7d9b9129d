/*
 * Gives typed access to the toolbar, list and status background of one inflated layout, plus its
 * root. inflate builds the tree and passes it to bind. bind checks recyclerView, statusBackground
 * and toolbar in that order and stops at the first missing one, throwing a NullPointerException
 * that names its resource. Instances come only from bind, through the private constructor.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

/**
 * Binds fragment_select_locale: the toolbar and the list of locales.
 */
public final class FragmentSelectLocaleBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind after the cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, once all three lookups have found a view.
   */
  private FragmentSelectLocaleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View statusBackground,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.statusBackground = statusBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLocaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLocaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_select_locale, parent, false);
    // The parent must be non-null when this flag is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLocaleBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // A break on any null lookup jumps past the return to the throw, so the id reported is the
    // first one missing.
    missingId: {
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

      // The root must be a LinearLayout or this cast throws.
      return new FragmentSelectLocaleBinding((LinearLayout) rootView, recyclerView,
          statusBackground, toolbar);
    }
    // Maps the numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
