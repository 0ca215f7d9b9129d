/*
 * Binds the core_emoji_list_item layout, a LinearLayout root wrapping one EmojiTextView. bind
 * needs only the emoji child to exist. The root doubles as rootLayout, so the binding holds two
 * references to one view.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class CoreEmojiListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView emoji;

  @NonNull
  public final LinearLayout rootLayout;

  private CoreEmojiListItemBinding(@NonNull LinearLayout rootView, @NonNull EmojiTextView emoji,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreEmojiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreEmojiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so this call returns the layout's root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.core_emoji_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreEmojiListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup; if it returns null, the exception below names emoji.
      id = R.id.emoji;
      EmojiTextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      // Cast after the lookup, so a non-LinearLayout root that has an emoji child fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new CoreEmojiListItemBinding((LinearLayout) rootView, emoji, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
