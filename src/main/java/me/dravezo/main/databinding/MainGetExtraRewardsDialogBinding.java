/*
 * Wraps an inflated main_get_extra_rewards_dialog layout in an object holding its LinearLayout
 * root and five required child views. Both inflate overloads end in bind, and bind can also be
 * called directly on a view that is already inflated. bind looks the children up by id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. The fields are
 * final and set once in the private constructor, so a binding always refers to the same views.
 */
package me.dravezo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.main.R;

/**
 * Binds main_get_extra_rewards_dialog. infoText sits directly in the LinearLayout root, whose
 * layout params the dialog adjusts.
 */
public final class MainGetExtraRewardsDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept as the LinearLayout type that bind casts it to, so getRoot
   * needs no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView username;

  /**
   * Private, so instances come only from bind, which has already found every argument non-null.
   */
  private MainGetExtraRewardsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull MaterialButton button, @NonNull ImageView close,
      @NonNull TextView infoText, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.button = button;
    this.close = close;
    this.infoText = infoText;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainGetExtraRewardsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is detached, and its XML layout params are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainGetExtraRewardsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.main_get_extra_rewards_dialog, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView, because the
    // null check only guards the inflate call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainGetExtraRewardsDialogBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order, and the block exits at the first null. For example, with
      // avatar present but button absent, id still holds R.id.button when the break happens, so
      // the button is the view reported.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new MainGetExtraRewardsDialogBinding((LinearLayout) rootView, avatar, button, close,
          infoText, username);
    }
    // Reached only through a break, so id is the failed lookup; getResourceName returns the full
    // package:type/entry name, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
