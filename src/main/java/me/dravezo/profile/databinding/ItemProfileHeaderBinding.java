/*
 * Gives typed references to a profile header's avatar, name, contact texts, personal-info actions
 * and skeleton view. inflate inflates the header detached, optionally adds it to the parent
 * itself, then calls bind. bind looks up the seven children in order and throws on the first
 * missing one. The root is not looked up; it is cast to ConstraintLayout at the end, so a wrong
 * root type fails only after every child was found.
 */
package me.dravezo.profile.databinding;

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

import com.google.android.material.button.MaterialButton;

import me.dravezo.profile.R;

/**
 * Binds item_profile_header, included by fragment_profile: avatar, name, contacts, the
 * personal-info actions and a skeleton overlay.
 */
public final class ItemProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addPersonalInfoBtn;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView editPersonalInfo;

  @NonNull
  public final TextView email;

  /**
   * Typed as plain View, so bind accepts any widget with this id; only the id is checked.
   */
  @NonNull
  public final View headerSkeleton;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView username;

  /**
   * Private; every instance comes from bind, which has already checked each argument for null.
   */
  private ItemProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addPersonalInfoBtn, @NonNull ImageView avatar,
      @NonNull TextView editPersonalInfo, @NonNull TextView email, @NonNull View headerSkeleton,
      @NonNull TextView phone, @NonNull TextView username) {
    this.rootView = rootView;
    this.addPersonalInfoBtn = addPersonalInfoBtn;
    this.avatar = avatar;
    this.editPersonalInfo = editPersonalInfo;
    this.email = email;
    this.headerSkeleton = headerSkeleton;
    this.phone = phone;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from the inflater and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_profile_header, parent, false);
    if (attachToParent) {
      // addView is called directly on parent, so attachToParent true with a null parent is not
      // allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileHeaderBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // With email and phone both absent, the exception names email, since email comes earlier in
      // this order.
      id = R.id.addPersonalInfoBtn;
      MaterialButton addPersonalInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPersonalInfoBtn == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.editPersonalInfo;
      TextView editPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (editPersonalInfo == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.headerSkeleton;
      View headerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (headerSkeleton == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemProfileHeaderBinding((ConstraintLayout) rootView, addPersonalInfoBtn, avatar,
          editPersonalInfo, email, headerSkeleton, phone, username);
    }
    // id still holds the failing lookup, for example R.id.phone when only phone is absent, and
    // getResourceName expands it to the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
