/*
 * Wraps the staylists layout in typed fields: the list, the create button, two empty-state
 * containers with a text for the other-user case, and an included skeleton layout bound through
 * its own binding class. inflate produces the tree and bind resolves every child by id, throwing
 * on the first one absent, so a returned binding never holds a null field.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.profile.R;

/**
 * Binds fragment_my_staylists: the staylist list, the included skeleton layout and the two empty
 * states.
 */
public final class FragmentMyStaylistsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout; bind casts the inflated root to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton createNewStaylist;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final LinearLayout emptyForAnotherUser;

  @NonNull
  public final TextView emptyTextForAnotherUser;

  /**
   * Holds a nested binding rather than a View, so the included layout's children are reached
   * through progressLayout's own fields.
   */
  @NonNull
  public final ProgressLayoutStaylistsBinding progressLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMyStaylistsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton createNewStaylist, @NonNull LinearLayout empty,
      @NonNull LinearLayout emptyForAnotherUser, @NonNull TextView emptyTextForAnotherUser,
      @NonNull ProgressLayoutStaylistsBinding progressLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.createNewStaylist = createNewStaylist;
    this.empty = empty;
    this.emptyForAnotherUser = emptyForAnotherUser;
    this.emptyTextForAnotherUser = emptyTextForAnotherUser;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyStaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, as addView is called on it without a check.
   */
  @NonNull
  public static FragmentMyStaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_my_staylists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyStaylistsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.createNewStaylist;
      MaterialButton createNewStaylist = ViewBindings.findChildViewById(rootView, id);
      if (createNewStaylist == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.emptyForAnotherUser;
      LinearLayout emptyForAnotherUser = ViewBindings.findChildViewById(rootView, id);
      if (emptyForAnotherUser == null) {
        break missingId;
      }

      id = R.id.emptyTextForAnotherUser;
      TextView emptyTextForAnotherUser = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextForAnotherUser == null) {
        break missingId;
      }

      // The include is found by its id like any other child and is wrapped only once it exists, so
      // a missing include is reported under R.id.progressLayout.
      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      ProgressLayoutStaylistsBinding binding_progressLayout = ProgressLayoutStaylistsBinding.bind(progressLayout);

      // Last lookup: if recyclerView is absent, id equals R.id.recyclerView when the block is
      // left, and every earlier view was already found.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new FragmentMyStaylistsBinding((FrameLayout) rootView, createNewStaylist, empty,
          emptyForAnotherUser, emptyTextForAnotherUser, binding_progressLayout, recyclerView);
    }
    // Only reached by a break, so the message names the first required id not found under
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
