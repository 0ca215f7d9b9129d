/*
 * Gives typed access to an inflated avatar item whose root is a RelativeLayout holding one
 * ImageView. Both inflate overloads lead into bind, which finds that child and then either returns
 * a binding or throws with the resource name of the id it could not find.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.profile.R;

public final class ItemAvatarDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView defaultAvatar;

  private ItemAvatarDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView defaultAvatar) {
    this.rootView = rootView;
    this.defaultAvatar = defaultAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than the
    // parent, which bind needs for its RelativeLayout cast. The parent still supplies layout
    // params, and the view is attached by hand below.
    View root = inflater.inflate(R.layout.item_avatar_default, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarDefaultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.defaultAvatar;
      ImageView defaultAvatar = ViewBindings.findChildViewById(rootView, id);
      if (defaultAvatar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view handed to bind has a root that is not a
      // RelativeLayout.
      return new ItemAvatarDefaultBinding((RelativeLayout) rootView, defaultAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
