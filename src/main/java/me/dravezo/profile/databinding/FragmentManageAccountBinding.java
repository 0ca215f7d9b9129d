/*
 * Exposes the manage-account layout's country row, status background and toolbar as typed fields.
 * inflate builds the tree, and bind finds the three children by id in order and constructs the
 * binding only if all of them exist. Unlike the coordinator-based bindings, the root is a
 * LinearLayout and no field aliases it.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.profile.R;

/**
 * Binds fragment_manage_account: the toolbar and the country row.
 */
public final class FragmentManageAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView country;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; reached only from bind once all three lookups have returned non-null views.
   */
  private FragmentManageAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView country,
      @NonNull View statusBackground, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.country = country;
    this.statusBackground = statusBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated without parent layout params and is not
   * attached.
   */
  @NonNull
  public static FragmentManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_manage_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageAccountBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // The labelled block lets any failed lookup break out to the shared throw below, with id
    // naming the view that was missing. For example, a layout without toolbar reaches the throw
    // with id equal to R.id.toolbar.
    missingId: {
      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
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
      return new FragmentManageAccountBinding((LinearLayout) rootView, country, statusBackground,
          toolbar);
    }
    // The resource name, not the raw integer, goes into the message so the failing id is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
