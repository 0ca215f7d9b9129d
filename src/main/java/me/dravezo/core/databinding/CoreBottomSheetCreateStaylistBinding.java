/*
 * Binds the core_bottom_sheet_create_staylist layout. Its CoordinatorLayout root is exposed twice,
 * as getRoot and as the public coordinator field, alongside six looked-up children: an
 * EmojiTextView, a button, a ProgressBar, an EditText and three TextViews. inflate creates the
 * tree and calls bind, or callers call bind on a tree they already have. bind resolves the
 * children by id in a fixed order, takes the coordinator directly from the root, and builds the
 * binding or throws naming the first id it cannot find.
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

public final class CoreBottomSheetCreateStaylistBinding implements ViewBinding {
  /**
   * Same object as the coordinator field; both are filled from the one root view passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EmojiTextView chooseMood;

  /**
   * Not looked up by id; bind assigns the root itself, so this field can never be reported as
   * missing.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MaterialButton createBtn;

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
   * Private, reached only from bind; rootView and coordinator receive the same reference.
   */
  private CoreBottomSheetCreateStaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmojiTextView chooseMood, @NonNull CoordinatorLayout coordinator,
      @NonNull MaterialButton createBtn, @NonNull TextView moodOfYourStaylistTitle,
      @NonNull ProgressBar progressBar, @NonNull EditText staylistName,
      @NonNull TextView staylistNameTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.chooseMood = chooseMood;
    this.coordinator = coordinator;
    this.createBtn = createBtn;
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
  public static CoreBottomSheetCreateStaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreBottomSheetCreateStaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching, when asked for, happens through addView so bind still
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.core_bottom_sheet_create_staylist, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, which is not checked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreBottomSheetCreateStaylistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id holding the missing view's id. For
    // example, if chooseMood resolves but createBtn does not, the exception names R.id.createBtn.
    missingId: {
      id = R.id.chooseMood;
      EmojiTextView chooseMood = ViewBindings.findChildViewById(rootView, id);
      if (chooseMood == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root of the wrong type throws
      // ClassCastException even if later children are also absent. id is not reassigned, because
      // this step cannot take the missing-view path.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.createBtn;
      MaterialButton createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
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

      // Casts the root again for the rootView argument; by this point the earlier cast has already
      // succeeded.
      return new CoreBottomSheetCreateStaylistBinding((CoordinatorLayout) rootView, chooseMood,
          coordinator, createBtn, moodOfYourStaylistTitle, progressBar, staylistName,
          staylistNameTitle, title);
    }
    // Reached only through a break; id is the last one assigned before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
