/*
 * Wraps the child-age choice item layout, whose root is a MaterialCardView holding one text view
 * for the age. inflate creates the layout detached, optionally attaches it, and calls bind. bind
 * requires the ageNumber view and reuses the root itself as the card.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

public final class ItemChooseChildAgeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView ageNumber;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final MaterialCardView card;

  private ItemChooseChildAgeBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView ageNumber, @NonNull MaterialCardView card) {
    this.rootView = rootView;
    this.ageNumber = ageNumber;
    this.card = card;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseChildAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseChildAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_child_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseChildAgeBinding bind(@NonNull View rootView) {
    // With only one required child, the check is inline rather than in a labeled block.
    int id = R.id.ageNumber;
    TextView ageNumber = ViewBindings.findChildViewById(rootView, id);
    if (ageNumber == null) {
      // Builds the message from the resource name of the missing id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The card is the root view itself, so it is cast rather than looked up; a root that is not a
    // MaterialCardView throws ClassCastException here.
    MaterialCardView card = (MaterialCardView) rootView;

    return new ItemChooseChildAgeBinding((MaterialCardView) rootView, ageNumber, card);
  }
}
