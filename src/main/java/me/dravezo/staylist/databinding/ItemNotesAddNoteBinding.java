/*
 * Binds the item_notes_add_note layout: a colored line view and a text input under a
 * ConstraintLayout root. It has the same two fields and checks as ItemNotesEditNoteBinding, but it
 * inflates a different layout, so the two classes cannot stand in for each other. bind throws with
 * the resource name of whichever required view it cannot find first.
 */
package me.dravezo.staylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.staylist.R;

public final class ItemNotesAddNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View coloredLine;

  /**
   * An EditText, so its text can change after binding. Read the current input from this view when
   * it is needed, not at bind time.
   */
  @NonNull
  public final EditText noteInput;

  private ItemNotesAddNoteBinding(@NonNull ConstraintLayout rootView, @NonNull View coloredLine,
      @NonNull EditText noteInput) {
    this.rootView = rootView;
    this.coloredLine = coloredLine;
    this.noteInput = noteInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotesAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotesAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_notes_add_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotesAddNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the view being looked up, so the message below names the first one that is
    // absent.
    missingId: {
      id = R.id.coloredLine;
      View coloredLine = ViewBindings.findChildViewById(rootView, id);
      if (coloredLine == null) {
        break missingId;
      }

      id = R.id.noteInput;
      EditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      return new ItemNotesAddNoteBinding((ConstraintLayout) rootView, coloredLine, noteInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
