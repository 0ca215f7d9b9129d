/*
 * Binds the banners layout: a FrameLayout root holding one RecyclerView, exposed as
 * bannersRecycler. The inflate overloads inflate without attaching, optionally add the root to
 * parent, then call bind. bind looks the RecyclerView up by id, casts the root and returns the
 * binding, or throws naming the missing id.
 */
package me.dravezo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.main.R;

public final class ItemMainBannersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView bannersRecycler;

  private ItemMainBannersBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView bannersRecycler) {
    this.rootView = rootView;
    this.bannersRecycler = bannersRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainBannersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainBannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_banners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainBannersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup jump past the return to the throw. id is set before
    // each lookup, so it still holds the id that was not found.
    missingId: {
      id = R.id.bannersRecycler;
      RecyclerView bannersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bannersRecycler == null) {
        break missingId;
      }

      return new ItemMainBannersBinding((FrameLayout) rootView, bannersRecycler);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
