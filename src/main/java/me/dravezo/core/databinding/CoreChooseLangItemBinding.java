/*
 * Binds the core_choose_lang_item layout, whose RelativeLayout root holds the check ImageView and
 * the language TextView. Either inflate overload builds the tree and passes its root to bind,
 * which resolves both children or throws.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class CoreChooseLangItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView language;

  private CoreChooseLangItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView check,
      @NonNull TextView language) {
    this.rootView = rootView;
    this.check = check;
    this.language = language;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreChooseLangItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreChooseLangItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.core_choose_lang_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreChooseLangItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // check is resolved first; a miss here breaks out at once with id still set to it.
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      // The root is cast only now, so a root of the wrong type fails with ClassCastException after
      // both children are found.
      return new CoreChooseLangItemBinding((RelativeLayout) rootView, check, language);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException carrying the full resource name of whichever id was being
    // resolved when the lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
