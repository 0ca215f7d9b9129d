/*
 * Binds a notification center row: a ConstraintLayout root with two ImageViews and two TextViews.
 * inflate optionally adds the row to a parent and then calls bind. bind checks for authorAvatar,
 * text, time and typeImage in that order and throws naming the first absent one. Only if all four
 * exist does it build the binding.
 */
package me.dravezo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.main.R;

public final class ItemMainNotificationCenterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView typeImage;

  /**
   * Private, so bind is the only path to an instance and all four fields are guaranteed non-null
   * once constructed.
   */
  private ItemMainNotificationCenterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView authorAvatar, @NonNull TextView text, @NonNull TextView time,
      @NonNull ImageView typeImage) {
    this.rootView = rootView;
    this.authorAvatar = authorAvatar;
    this.text = text;
    this.time = time;
    this.typeImage = typeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainNotificationCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainNotificationCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, and the root is added by hand below. That way
    // bind always receives the inflated row itself rather than the parent, whether or not it was
    // attached.
    View root = inflater.inflate(R.layout.item_main_notification_center_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainNotificationCenterItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block on the first null jumps to the throw. At that point id holds the
    // id whose lookup failed, for example R.id.time if the avatar and text were found but time was
    // not.
    missingId: {
      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.typeImage;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      return new ItemMainNotificationCenterItemBinding((ConstraintLayout) rootView, authorAvatar,
          text, time, typeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
