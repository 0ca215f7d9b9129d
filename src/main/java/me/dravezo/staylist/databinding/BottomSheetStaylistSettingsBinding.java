/*
 * Holds typed references to the views of a bottom sheet rooted in a CoordinatorLayout: a title, an
 * editable name field with its title, a mood text and list, a save button, text actions, an edit
 * progress indicator and close controls. inflate builds the layout and passes its root to bind.
 * bind looks up each child by ID in turn and either builds a binding with every field set or
 * throws at the first ID it cannot find. The fields are final, so each binding stays tied to the
 * tree it was created from.
 */
package me.dravezo.staylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.staylist.R;

/**
 * Implements ViewBinding, so getRoot exposes the CoordinatorLayout to code that handles bindings
 * generically.
 */
public final class BottomSheetStaylistSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EmojiTextView chooseMood;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView deleteStaylist;

  @NonNull
  public final TextView editLabel;

  @NonNull
  public final ProgressBar editProgress;

  @NonNull
  public final TextView inviteLabel;

  @NonNull
  public final TextView leaveStaylist;

  @NonNull
  public final TextView moodOfYourStaylistTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton saveBtn;

  /**
   * Declared as EditText, so an AppCompatEditText or any other EditText subclass in the layout
   * also passes the cast in bind.
   */
  @NonNull
  public final EditText staylistName;

  @NonNull
  public final TextView staylistNameTitle;

  @NonNull
  public final TextView stopCollaboration;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances can only come from bind, after all sixteen lookups have returned
   * non-null.
   */
  private BottomSheetStaylistSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmojiTextView chooseMood, @NonNull ImageView close, @NonNull ImageView closeToggle,
      @NonNull ConstraintLayout container, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView deleteStaylist, @NonNull TextView editLabel,
      @NonNull ProgressBar editProgress, @NonNull TextView inviteLabel,
      @NonNull TextView leaveStaylist, @NonNull TextView moodOfYourStaylistTitle,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton saveBtn,
      @NonNull EditText staylistName, @NonNull TextView staylistNameTitle,
      @NonNull TextView stopCollaboration, @NonNull TextView title) {
    this.rootView = rootView;
    this.chooseMood = chooseMood;
    this.close = close;
    this.closeToggle = closeToggle;
    this.container = container;
    this.coordinator = coordinator;
    this.deleteStaylist = deleteStaylist;
    this.editLabel = editLabel;
    this.editProgress = editProgress;
    this.inviteLabel = inviteLabel;
    this.leaveStaylist = leaveStaylist;
    this.moodOfYourStaylistTitle = moodOfYourStaylistTitle;
    this.recyclerView = recyclerView;
    this.saveBtn = saveBtn;
    this.staylistName = staylistName;
    this.staylistNameTitle = staylistNameTitle;
    this.stopCollaboration = stopCollaboration;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetStaylistSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetStaylistSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the layout root, not the parent;
    // attaching is then done explicitly.
    View root = inflater.inflate(R.layout.bottom_sheet_staylist_settings, parent, false);
    if (attachToParent) {
      // This call requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetStaylistSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the fields, which fixes which ID is named when
      // more than one view is missing.
      id = R.id.chooseMood;
      EmojiTextView chooseMood = ViewBindings.findChildViewById(rootView, id);
      if (chooseMood == null) {
        break missingId;
      }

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

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a layout whose root is not a CoordinatorLayout
      // fails here with ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.deleteStaylist;
      TextView deleteStaylist = ViewBindings.findChildViewById(rootView, id);
      if (deleteStaylist == null) {
        break missingId;
      }

      id = R.id.editLabel;
      TextView editLabel = ViewBindings.findChildViewById(rootView, id);
      if (editLabel == null) {
        break missingId;
      }

      id = R.id.editProgress;
      ProgressBar editProgress = ViewBindings.findChildViewById(rootView, id);
      if (editProgress == null) {
        break missingId;
      }

      id = R.id.inviteLabel;
      TextView inviteLabel = ViewBindings.findChildViewById(rootView, id);
      if (inviteLabel == null) {
        break missingId;
      }

      id = R.id.leaveStaylist;
      TextView leaveStaylist = ViewBindings.findChildViewById(rootView, id);
      if (leaveStaylist == null) {
        break missingId;
      }

      id = R.id.moodOfYourStaylistTitle;
      TextView moodOfYourStaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (moodOfYourStaylistTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.staylistName;
      EditText staylistName = ViewBindings.findChildViewById(rootView, id);
      if (staylistName == null) {
        break missingId;
      }

      id = R.id.staylistNameTitle;
      TextView staylistNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (staylistNameTitle == null) {
        break missingId;
      }

      id = R.id.stopCollaboration;
      TextView stopCollaboration = ViewBindings.findChildViewById(rootView, id);
      if (stopCollaboration == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so coordinator and getRoot() hold one
      // and the same object.
      return new BottomSheetStaylistSettingsBinding((CoordinatorLayout) rootView, chooseMood, close,
          closeToggle, container, coordinator, deleteStaylist, editLabel, editProgress,
          inviteLabel, leaveStaylist, moodOfYourStaylistTitle, recyclerView, saveBtn, staylistName,
          staylistNameTitle, stopCollaboration, title);
    }
    // id still holds the last ID tried, which is the first missing one; getResourceName renders it
    // as "package:id/name", e.g. the package name followed by ":id/title" when only the title view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads end in bind, so this exception can also be thrown from inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
