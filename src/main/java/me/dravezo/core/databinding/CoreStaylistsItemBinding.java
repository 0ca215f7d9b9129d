/*
 * Wraps core_staylists_item, exposing its LinearLayout root, the emoji EmojiTextView, the
 * staylistCheckbox ImageView and the staylistName TextView. inflate builds the tree, attaches it
 * only when asked and calls bind. bind resolves the three children in order and throws before any
 * instance exists, naming the first absent id. The emoji field has the androidx.emoji type, so the
 * view with that id in the layout must be an EmojiTextView or a subclass of it.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

/**
 * Binds core_staylists_item: a staylist row with its emoji, name and selection checkbox.
 */
public final class CoreStaylistsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView emoji;

  @NonNull
  public final ImageView staylistCheckbox;

  @NonNull
  public final TextView staylistName;

  /**
   * Private, so every instance comes from bind with all three children already resolved.
   */
  private CoreStaylistsItemBinding(@NonNull LinearLayout rootView, @NonNull EmojiTextView emoji,
      @NonNull ImageView staylistCheckbox, @NonNull TextView staylistName) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.staylistCheckbox = staylistCheckbox;
    this.staylistName = staylistName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreStaylistsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreStaylistsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.core_staylists_item, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreStaylistsItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The order emoji, staylistCheckbox, staylistName decides which id is reported. For example,
      // a layout lacking both the checkbox and the name reports staylistCheckbox, because the
      // lookup stops there.
      id = R.id.emoji;
      // The result is cast to EmojiTextView on assignment. A plain TextView with this id throws a
      // ClassCastException rather than the missing-view exception.
      EmojiTextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.staylistCheckbox;
      ImageView staylistCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (staylistCheckbox == null) {
        break missingId;
      }

      id = R.id.staylistName;
      TextView staylistName = ViewBindings.findChildViewById(rootView, id);
      if (staylistName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after all three lookups succeed.
      return new CoreStaylistsItemBinding((LinearLayout) rootView, emoji, staylistCheckbox,
          staylistName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
