/*
 * Binds the item_booking_save_share layout, holding its ConstraintLayout root, a Guideline, two
 * MaterialButtons and a TextView. bind resolves the four children by id in order and returns a
 * holder only when all are present. inflate creates the tree and passes it to bind.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.booking.R;

public final class ItemBookingSaveShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a View in the hierarchy, so it has to be found like the buttons. If it is
   * absent, bind throws just as it would for a missing button.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialButton saveCartButton;

  @NonNull
  public final MaterialButton shareCartButton;

  @NonNull
  public final TextView title;

  private ItemBookingSaveShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull MaterialButton saveCartButton,
      @NonNull MaterialButton shareCartButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.saveCartButton = saveCartButton;
    this.shareCartButton = shareCartButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingSaveShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingSaveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root, not the parent, goes to bind; the parent,
    // when given, supplies layout parameters.
    View root = inflater.inflate(R.layout.item_booking_save_share, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent cannot succeed here; pass a parent whenever
      // attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingSaveShareBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its resource name is reported.
    int id;
    missingId: {
      // Lookups run guideline, saveCartButton, shareCartButton, title. With only title missing,
      // all three earlier views are found and the error names title.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.saveCartButton;
      MaterialButton saveCartButton = ViewBindings.findChildViewById(rootView, id);
      if (saveCartButton == null) {
        break missingId;
      }

      id = R.id.shareCartButton;
      MaterialButton shareCartButton = ViewBindings.findChildViewById(rootView, id);
      if (shareCartButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // every child was already found.
      return new ItemBookingSaveShareBinding((ConstraintLayout) rootView, guideline, saveCartButton,
          shareCartButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
