/*
 * Wraps an inflated item_search_staylist layout. It gives typed access to its emoji EmojiTextView
 * and to its subtitle and title TextViews. Both inflate overloads end in bind, which looks up the
 * three children by id in a fixed order. bind either returns a binding or throws
 * NullPointerException naming the first missing id.
 */
package me.dravezo.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.search.R;

/**
 * Binds item_search_staylist: emoji, title and subtitle of a staylist result.
 */
public final class ItemSearchStaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView emoji;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemSearchStaylistBinding(@NonNull LinearLayout rootView, @NonNull EmojiTextView emoji,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchStaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root is added to no container and gets
    // no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchStaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_search_staylist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchStaylistBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Each id is assigned before its lookup, so any break leaves it naming the view that failed.
    // For example, a layout lacking only subtitle reports R.id.subtitle even though emoji was
    // found.
    missingId: {
      id = R.id.emoji;
      EmojiTextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemSearchStaylistBinding((LinearLayout) rootView, emoji, subtitle, title);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows the
    // id's name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
