package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.profile.R;

/**
 * Binds item_staylists. The rootLayout field is the root RelativeLayout itself, the clickable row.
 */
public final class ItemStaylistsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final EmojiTextView emoji;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView staylistInfo;

  @NonNull
  public final TextView staylistName;

  private ItemStaylistsBinding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull EmojiTextView emoji, @NonNull RelativeLayout rootLayout,
      @NonNull TextView staylistInfo, @NonNull TextView staylistName) {
    this.rootView = rootView;
    this.count = count;
    this.emoji = emoji;
    this.rootLayout = rootLayout;
    this.staylistInfo = staylistInfo;
    this.staylistName = staylistName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_staylists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaylistsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.emoji;
      EmojiTextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      // rootLayout is the root itself, so it is cast rather than looked up.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.staylistInfo;
      TextView staylistInfo = ViewBindings.findChildViewById(rootView, id);
      if (staylistInfo == null) {
        break missingId;
      }

      id = R.id.staylistName;
      TextView staylistName = ViewBindings.findChildViewById(rootView, id);
      if (staylistName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new ItemStaylistsBinding((RelativeLayout) rootView, count, emoji, rootLayout,
          staylistInfo, staylistName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
