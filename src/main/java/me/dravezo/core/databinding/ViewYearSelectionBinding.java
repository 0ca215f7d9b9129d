/*
 * Binds the view_year_selection layout: a LinearLayout root with previous and next arrow images
 * around a TextSwitcher. inflate creates the tree and passes its root to bind. bind resolves the
 * three children by ID and throws at the first absent one, naming its resource.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class ViewYearSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final ImageView arrowPrev;

  @NonNull
  public final TextSwitcher textSwitcher;

  private ViewYearSelectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowNext,
      @NonNull ImageView arrowPrev, @NonNull TextSwitcher textSwitcher) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.arrowPrev = arrowPrev;
    this.textSwitcher = textSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewYearSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewYearSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true adds the root afterwards and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_year_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewYearSelectionBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the ID that was not found.
    int id;
    // Lookup order is arrow_next, arrow_prev, text_switcher. If arrow_prev and text_switcher are
    // both absent, arrow_prev is reported.
    missingId: {
      id = R.id.arrow_next;
      ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.arrow_prev;
      ImageView arrowPrev = ViewBindings.findChildViewById(rootView, id);
      if (arrowPrev == null) {
        break missingId;
      }

      id = R.id.text_switcher;
      // The view found under this ID must be a TextSwitcher; any other class makes the generic
      // assignment throw ClassCastException.
      TextSwitcher textSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (textSwitcher == null) {
        break missingId;
      }

      // The root is cast after all three lookups succeed, so a non-LinearLayout root throws
      // ClassCastException here.
      return new ViewYearSelectionBinding((LinearLayout) rootView, arrowNext, arrowPrev,
          textSwitcher);
    }
    // getResourceName turns the missing numeric ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
