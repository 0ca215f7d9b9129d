/*
 * Binds the core_emoji_list_title_item layout, a LinearLayout root holding one TextView for the
 * category title. bind casts the root, reuses it as categoryTitleRootLayout, then resolves
 * emojiCategoryTitle and throws if that child is absent.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class CoreEmojiListTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout as the root; it is never looked up separately.
   */
  @NonNull
  public final LinearLayout categoryTitleRootLayout;

  @NonNull
  public final TextView emojiCategoryTitle;

  private CoreEmojiListTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categoryTitleRootLayout, @NonNull TextView emojiCategoryTitle) {
    this.rootView = rootView;
    this.categoryTitleRootLayout = categoryTitleRootLayout;
    this.emojiCategoryTitle = emojiCategoryTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreEmojiListTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and no attachment, leaving the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreEmojiListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.core_emoji_list_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreEmojiListTitleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a wrong root type fails with ClassCastException before the title
      // lookup is reached.
      LinearLayout categoryTitleRootLayout = (LinearLayout) rootView;
      id = R.id.emojiCategoryTitle;
      TextView emojiCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (emojiCategoryTitle == null) {
        break missingId;
      }

      return new CoreEmojiListTitleItemBinding((LinearLayout) rootView, categoryTitleRootLayout,
          emojiCategoryTitle);
    }
    // Only emojiCategoryTitle can be missing here, so the message always carries that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
