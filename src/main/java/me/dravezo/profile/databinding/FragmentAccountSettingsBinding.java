/*
 * Wraps an inflated fragment_account_settings layout: a LinearLayout root plus the content
 * container, logout cell, status background and toolbar. Both inflate overloads funnel into bind.
 * bind resolves the four children by id in order and either returns a binding whose fields never
 * change or throws a NullPointerException naming the first child it could not find.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.profile.R;
import me.dravezo.profile.presentation.settings.SettingCellView;

/**
 * Binds fragment_account_settings: toolbar, the scrolling settings list and the logout cell.
 */
public final class FragmentAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * findChildViewById returns a generic type, so the assignment to SettingCellView is a checked
   * cast; a view with this id but another class throws ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final SettingCellView logout;

  /**
   * Declared as a plain View, so any view class carrying the statusBackground id satisfies the
   * lookup.
   */
  @NonNull
  public final View statusBackground;

  @NonNull
  public final Toolbar toolbar;

  private FragmentAccountSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull SettingCellView logout,
      @NonNull View statusBackground, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.logout = logout;
    this.statusBackground = statusBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree that the caller must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    // If parent is null while attachToParent is true, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // contentLayout is checked first. If both it and logout are absent, only contentLayout is
      // named, because the block exits at the first null.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.logout;
      SettingCellView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentAccountSettingsBinding((LinearLayout) rootView, contentLayout, logout,
          statusBackground, toolbar);
    }
    // id holds whichever lookup failed, so a missing toolbar, for example, yields a message ending
    // in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
