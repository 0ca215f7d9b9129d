/*
 * Wraps the root FrameLayout of the item_notes_empty layout behind the ViewBinding interface. The
 * layout binds no child views, so the binding holds only its root.
 */
package me.dravezo.staylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.dravezo.staylist.R;

public final class ItemNotesEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemNotesEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotesEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotesEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view, and addView does it afterwards. When
    // attachToParent is true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.item_notes_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotesEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemNotesEmptyBinding((FrameLayout) rootView);
  }
}
