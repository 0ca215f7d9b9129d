/*
 * Maps the core_bottom_sheet_edit_staylist layout onto typed fields. Its CoordinatorLayout root is
 * stored as both rootView and coordinator, alongside seven children found by id, including two
 * MaterialButtons. Both inflate methods feed the tree into bind, which resolves the children in a
 * fixed order and takes the coordinator straight from the root. bind returns a binding through the
 * private constructor or throws with the name of the first id it could not find. After
 * construction the binding only returns these references.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

public final class CoreBottomSheetEditStaylistBinding implements ViewBinding {
  /**
   * Shares its reference with coordinator; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EmojiTextView chooseMood;

  /**
   * Filled from the root itself rather than from an id lookup, so it is always present once bind
   * succeeds.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MaterialButton deleteBtn;

  @NonNull
  public final MaterialButton doneBtn;

  @NonNull
  public final TextView moodOfYourStaylistTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText staylistName;

  @NonNull
  public final TextView staylistNameTitle;

  @NonNull
  public final TextView title;

  /**
   * Private; rootView and coordinator get the same object. deleteBtn and doneBtn share a type, so
   * swapping them in the call would compile and go unnoticed.
   */
  private CoreBottomSheetEditStaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmojiTextView chooseMood, @NonNull CoordinatorLayout coordinator,
      @NonNull MaterialButton deleteBtn, @NonNull MaterialButton doneBtn,
      @NonNull TextView moodOfYourStaylistTitle, @NonNull ProgressBar progressBar,
      @NonNull EditText staylistName, @NonNull TextView staylistNameTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.chooseMood = chooseMood;
    this.coordinator = coordinator;
    this.deleteBtn = deleteBtn;
    this.doneBtn = doneBtn;
    this.moodOfYourStaylistTitle = moodOfYourStaylistTitle;
    this.progressBar = progressBar;
    this.staylistName = staylistName;
    this.staylistNameTitle = staylistNameTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreBottomSheetEditStaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreBottomSheetEditStaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the explicit addView below handles that, so bind always
    // sees the layout root.
    View root = inflater.inflate(R.layout.core_bottom_sheet_edit_staylist, parent, false);
    if (attachToParent) {
      // Assumes parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreBottomSheetEditStaylistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out leaves id at the missing view's id. For example, if chooseMood and deleteBtn
    // resolve but doneBtn does not, the exception names R.id.doneBtn, and later views are never
    // checked.
    missingId: {
      id = R.id.chooseMood;
      EmojiTextView chooseMood = ViewBindings.findChildViewById(rootView, id);
      if (chooseMood == null) {
        break missingId;
      }

      // Casting here, before the remaining lookups, means a root of the wrong type raises
      // ClassCastException ahead of any missing-view error. id is not updated, since this step has
      // no lookup that can fail.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.deleteBtn;
      MaterialButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      MaterialButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.moodOfYourStaylistTitle;
      TextView moodOfYourStaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (moodOfYourStaylistTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Repeats the root cast for the rootView argument; the cast above has already proven it
      // valid.
      return new CoreBottomSheetEditStaylistBinding((CoordinatorLayout) rootView, chooseMood,
          coordinator, deleteBtn, doneBtn, moodOfYourStaylistTitle, progressBar, staylistName,
          staylistNameTitle, title);
    }
    // Only a break reaches here; the last id assigned is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
