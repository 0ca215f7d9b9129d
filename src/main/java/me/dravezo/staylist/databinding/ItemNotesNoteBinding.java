/*
 * Binds the item_notes_note layout, a ConstraintLayout root holding seven required children:
 * authorAvatar, authorUsername, coloredLine, date, delete, edit and noteText. Callers either call
 * inflate, which creates the view tree and delegates to bind, or call bind on an existing root.
 * bind resolves every child by id and builds the binding only when all of them are present, so its
 * fields never hold null.
 */
package me.dravezo.staylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.staylist.R;

public final class ItemNotesNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor and refers to a view found inside
   * rootView.
   */
  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final TextView authorUsername;

  @NonNull
  public final View coloredLine;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView noteText;

  private ItemNotesNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView authorAvatar, @NonNull TextView authorUsername, @NonNull View coloredLine,
      @NonNull TextView date, @NonNull ImageView delete, @NonNull ImageView edit,
      @NonNull TextView noteText) {
    this.rootView = rootView;
    this.authorAvatar = authorAvatar;
    this.authorUsername = authorUsername;
    this.coloredLine = coloredLine;
    this.date = date;
    this.delete = delete;
    this.edit = edit;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotesNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotesNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params for the root, but the view is attached only
    // when attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_notes_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotesNoteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view. For example, if
    // authorUsername is absent, the break leaves id equal to R.id.authorUsername, and the lookups
    // from coloredLine onward never run.
    missingId: {
      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.authorUsername;
      TextView authorUsername = ViewBindings.findChildViewById(rootView, id);
      if (authorUsername == null) {
        break missingId;
      }

      id = R.id.coloredLine;
      View coloredLine = ViewBindings.findChildViewById(rootView, id);
      if (coloredLine == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemNotesNoteBinding((ConstraintLayout) rootView, authorAvatar, authorUsername,
          coloredLine, date, delete, edit, noteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
