/*
 * Binds the item_chat_bot_message_emoji layout: its ConstraintLayout root, an ImageView avatar and
 * an EmojiTextView messageEmoji. inflate builds the tree, and bind resolves both children by id,
 * in that order, before creating the binding. If either child is absent, bind throws a
 * NullPointerException carrying the resource name of the first one missing.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.profile.R;

public final class ItemChatBotMessageEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final EmojiTextView messageEmoji;

  private ItemChatBotMessageEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull EmojiTextView messageEmoji) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.messageEmoji = messageEmoji;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBotMessageEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; it must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBotMessageEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root that bind needs,
    // while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_chat_bot_message_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBotMessageEmojiBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // avatar is checked first, so when both children are absent the message names avatar.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.messageEmoji;
      EmojiTextView messageEmoji = ViewBindings.findChildViewById(rootView, id);
      if (messageEmoji == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout.
      return new ItemChatBotMessageEmojiBinding((ConstraintLayout) rootView, avatar, messageEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
