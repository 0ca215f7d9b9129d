/*
 * Gives typed access to the views of one recent-staylist row, either by inflating its layout or by
 * wrapping a view that is already inflated. Both inflate overloads end in bind, which looks up
 * each child by id and throws a NullPointerException naming the first one missing. The root
 * LinearLayout is stored twice, as rootView and as staylistLayout, so both fields refer to the
 * same object.
 */
package me.dravezo.main.databinding;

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

import me.dravezo.main.R;

/**
 * Binds item_main_recent_staylist. The staylistLayout field is the root LinearLayout itself, the
 * clickable row.
 */
public final class ItemMainRecentStaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final EmojiTextView emoji;

  @NonNull
  public final TextView staylistInfo;

  @NonNull
  public final LinearLayout staylistLayout;

  @NonNull
  public final TextView staylistName;

  private ItemMainRecentStaylistBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull EmojiTextView emoji, @NonNull TextView staylistInfo,
      @NonNull LinearLayout staylistLayout, @NonNull TextView staylistName) {
    this.rootView = rootView;
    this.count = count;
    this.emoji = emoji;
    this.staylistInfo = staylistInfo;
    this.staylistLayout = staylistLayout;
    this.staylistName = staylistName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainRecentStaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the row with no parent layout params; the
    // caller attaches it later, as a list adapter would.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainRecentStaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_main_recent_staylist, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainRecentStaylistBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run in the order count, emoji, staylistInfo, staylistName, and the first miss
      // breaks out. So if count and emoji are both absent, the message names count.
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

      id = R.id.staylistInfo;
      TextView staylistInfo = ViewBindings.findChildViewById(rootView, id);
      if (staylistInfo == null) {
        break missingId;
      }

      // staylistLayout is the root itself, so it is cast rather than looked up.
      LinearLayout staylistLayout = (LinearLayout) rootView;

      id = R.id.staylistName;
      TextView staylistName = ViewBindings.findChildViewById(rootView, id);
      if (staylistName == null) {
        break missingId;
      }

      // This line is reached only when all four children were found. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ItemMainRecentStaylistBinding((LinearLayout) rootView, count, emoji, staylistInfo,
          staylistLayout, staylistName);
    }
    // getResourceName turns the stored int id back into its resource name, so the message reads as
    // an id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
