/*
 * Wraps the item_card_note_pager layout, a ConstraintLayout holding a colored line, a details text
 * and a note text. The inflate overloads load the layout and delegate to bind. bind checks the
 * three children in the order coloredLine, details, noteText, stops at the first one missing and
 * throws a NullPointerException naming it. If all three are found, it stores them with the root in
 * the final fields.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class ItemCardNotePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers can set its color or visibility but not anything specific to a
   * subclass.
   */
  @NonNull
  public final View coloredLine;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView noteText;

  private ItemCardNotePagerBinding(@NonNull ConstraintLayout rootView, @NonNull View coloredLine,
      @NonNull TextView details, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.coloredLine = coloredLine;
    this.details = details;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardNotePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload gives no parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardNotePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the note card itself rather than the parent.
    View root = inflater.inflate(R.layout.item_card_note_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardNotePagerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.coloredLine;
      // Because lookups run in this order, if both details and noteText are missing, the error
      // names details.
      View coloredLine = ViewBindings.findChildViewById(rootView, id);
      if (coloredLine == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a layout with a different top element throws
      // ClassCastException here.
      return new ItemCardNotePagerBinding((ConstraintLayout) rootView, coloredLine, details,
          noteText);
    }
    // id still holds the failed lookup, for example R.id.noteText, which resolves to
    // me.dravezo.core:id/noteText in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
