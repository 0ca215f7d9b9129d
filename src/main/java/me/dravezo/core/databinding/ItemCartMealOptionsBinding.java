/*
 * Gives typed access to the three child views of the meal-options cart item: a gradient view, a
 * RecyclerView and a title. inflate creates the layout detached and optionally adds it to a
 * parent, then bind looks up the three ids in that order. If any is absent, bind throws a
 * NullPointerException naming it. The root must be a ConstraintLayout.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class ItemCartMealOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View gradient;

  /**
   * bind only finds this view; this class sets no adapter on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * Only reached from bind, so all three children are non-null.
   */
  private ItemCartMealOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull View gradient,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.gradient = gradient;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartMealOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartMealOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching, if asked, happens through addView below.
    View root = inflater.inflate(R.layout.item_cart_meal_options, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartMealOptionsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with that view's id.
    int id;
    // id tracks the lookup in progress, so breaking out reports exactly the missing view; e.g. a
    // layout without recyclerView is reported as recyclerView even if title is also absent.
    missingId: {
      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; another root class throws ClassCastException.
      return new ItemCartMealOptionsBinding((ConstraintLayout) rootView, gradient, recyclerView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
