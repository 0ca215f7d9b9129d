/*
 * Gives typed access to the twelve child views of the guests cart item layout. These are the
 * count, title, minus and plus controls and icon container for adults, and the same for children
 * along with an age-rule text and an outer container. inflate creates the layout detached,
 * optionally adds it to a parent, then calls bind. bind resolves each id in declaration order and
 * fails on the first one absent. A binding object therefore exists only when every one of these
 * views is present under a ConstraintLayout root.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class ItemCartGuestsBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so callers cannot replace the root the other fields were
   * found under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adultsCount;

  @NonNull
  public final LinearLayout adultsIconContainer;

  @NonNull
  public final ImageView adultsMinus;

  @NonNull
  public final ImageView adultsPlus;

  @NonNull
  public final TextView adultsTitle;

  @NonNull
  public final TextView childrenAgeRule;

  @NonNull
  public final LinearLayout childrenContainer;

  @NonNull
  public final TextView childrenCount;

  @NonNull
  public final LinearLayout childrenIconsContainer;

  @NonNull
  public final ImageView childrenMinus;

  @NonNull
  public final ImageView childrenPlus;

  @NonNull
  public final TextView childrenTitle;

  /**
   * Takes the root plus each child in the same order bind finds them; only bind calls it.
   */
  private ItemCartGuestsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adultsCount,
      @NonNull LinearLayout adultsIconContainer, @NonNull ImageView adultsMinus,
      @NonNull ImageView adultsPlus, @NonNull TextView adultsTitle,
      @NonNull TextView childrenAgeRule, @NonNull LinearLayout childrenContainer,
      @NonNull TextView childrenCount, @NonNull LinearLayout childrenIconsContainer,
      @NonNull ImageView childrenMinus, @NonNull ImageView childrenPlus,
      @NonNull TextView childrenTitle) {
    this.rootView = rootView;
    this.adultsCount = adultsCount;
    this.adultsIconContainer = adultsIconContainer;
    this.adultsMinus = adultsMinus;
    this.adultsPlus = adultsPlus;
    this.adultsTitle = adultsTitle;
    this.childrenAgeRule = childrenAgeRule;
    this.childrenContainer = childrenContainer;
    this.childrenCount = childrenCount;
    this.childrenIconsContainer = childrenIconsContainer;
    this.childrenMinus = childrenMinus;
    this.childrenPlus = childrenPlus;
    this.childrenTitle = childrenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartGuestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither supplies layout params from a parent nor attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartGuestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below, so bind receives the
    // item root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_cart_guests, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartGuestsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with that view's id.
    int id;
    // The labeled block lets every failed check share one error path after it, with id naming the
    // view that failed.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing; e.g. if
      // both adultsCount and childrenTitle are absent, only adultsCount is named.
      id = R.id.adultsCount;
      TextView adultsCount = ViewBindings.findChildViewById(rootView, id);
      if (adultsCount == null) {
        break missingId;
      }

      id = R.id.adultsIconContainer;
      LinearLayout adultsIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (adultsIconContainer == null) {
        break missingId;
      }

      id = R.id.adultsMinus;
      ImageView adultsMinus = ViewBindings.findChildViewById(rootView, id);
      if (adultsMinus == null) {
        break missingId;
      }

      id = R.id.adultsPlus;
      ImageView adultsPlus = ViewBindings.findChildViewById(rootView, id);
      if (adultsPlus == null) {
        break missingId;
      }

      id = R.id.adultsTitle;
      TextView adultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (adultsTitle == null) {
        break missingId;
      }

      id = R.id.childrenAgeRule;
      TextView childrenAgeRule = ViewBindings.findChildViewById(rootView, id);
      if (childrenAgeRule == null) {
        break missingId;
      }

      id = R.id.childrenContainer;
      LinearLayout childrenContainer = ViewBindings.findChildViewById(rootView, id);
      if (childrenContainer == null) {
        break missingId;
      }

      id = R.id.childrenCount;
      TextView childrenCount = ViewBindings.findChildViewById(rootView, id);
      if (childrenCount == null) {
        break missingId;
      }

      id = R.id.childrenIconsContainer;
      LinearLayout childrenIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (childrenIconsContainer == null) {
        break missingId;
      }

      id = R.id.childrenMinus;
      ImageView childrenMinus = ViewBindings.findChildViewById(rootView, id);
      if (childrenMinus == null) {
        break missingId;
      }

      id = R.id.childrenPlus;
      ImageView childrenPlus = ViewBindings.findChildViewById(rootView, id);
      if (childrenPlus == null) {
        break missingId;
      }

      id = R.id.childrenTitle;
      TextView childrenTitle = ViewBindings.findChildViewById(rootView, id);
      if (childrenTitle == null) {
        break missingId;
      }

      // All twelve views were found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemCartGuestsBinding((ConstraintLayout) rootView, adultsCount, adultsIconContainer,
          adultsMinus, adultsPlus, adultsTitle, childrenAgeRule, childrenContainer, childrenCount,
          childrenIconsContainer, childrenMinus, childrenPlus, childrenTitle);
    }
    // Only reached through a break, so id is always one of the ids above.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try/catch, but a layout missing any of these ids
    // stops at bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
