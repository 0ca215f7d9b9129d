/*
 * Gives typed access to the bottom_sheet_staylist_notes layout: its root CoordinatorLayout and ten
 * descendants, including the noteInput EditText, the saveBtn button and the favorite and share
 * icons. bind resolves each descendant in order and fails on the first absent one; both inflate
 * methods hand their freshly inflated root to bind. The coordinator field and the private rootView
 * refer to the same root object, so getRoot() and coordinator return one view.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

public final class BottomSheetStaylistNotesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

  @NonNull
  public final View coloredLine;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView title;

  /**
   * Receives the root twice, once as rootView and once as coordinator.
   */
  private BottomSheetStaylistNotesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView close, @NonNull ImageView closeToggle, @NonNull View coloredLine,
      @NonNull ConstraintLayout container, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView favorite, @NonNull TextView hotelName, @NonNull EditText noteInput,
      @NonNull MaterialButton saveBtn, @NonNull ImageView share, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.closeToggle = closeToggle;
    this.coloredLine = coloredLine;
    this.container = container;
    this.coordinator = coordinator;
    this.favorite = favorite;
    this.hotelName = hotelName;
    this.noteInput = noteInput;
    this.saveBtn = saveBtn;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetStaylistNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetStaylistNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for that
    // container without adding the view; the manual addView below then needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_staylist_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetStaylistNotesBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks with id still holding that view's id; if coloredLine is absent,
    // close and closeToggle were found, and the exception names coloredLine without container or
    // anything after it being checked.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closeToggle;
      ImageView closeToggle = ViewBindings.findChildViewById(rootView, id);
      if (closeToggle == null) {
        break missingId;
      }

      id = R.id.coloredLine;
      View coloredLine = ViewBindings.findChildViewById(rootView, id);
      if (coloredLine == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast here rather than searched for, since findChildViewById looks only below
      // rootView; no id is set, so this step is never the one reported missing, and a root of
      // another type throws ClassCastException before favorite is looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.hotelName;
      TextView hotelName = ViewBindings.findChildViewById(rootView, id);
      if (hotelName == null) {
        break missingId;
      }

      id = R.id.noteInput;
      EditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All ten descendants were found; the root is cast again to fill rootView.
      return new BottomSheetStaylistNotesBinding((CoordinatorLayout) rootView, close, closeToggle,
          coloredLine, container, coordinator, favorite, hotelName, noteInput, saveBtn, share,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
