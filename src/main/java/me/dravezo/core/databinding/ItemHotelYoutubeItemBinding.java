/*
 * Binds an item layout whose ConstraintLayout root contains one image view, exposed as
 * youtubeThumb. The inflate overloads build the view and hand it to bind. bind looks the image up
 * once and, when it is absent, fails with the missing id's resource name.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class ItemHotelYoutubeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView youtubeThumb;

  private ItemHotelYoutubeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView youtubeThumb) {
    this.rootView = rootView;
    this.youtubeThumb = youtubeThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelYoutubeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelYoutubeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only shapes the root's layout params here. Adding the view to parent
    // happens separately so the method still returns the item, and attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_hotel_youtube_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelYoutubeItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.youtubeThumb;
      ImageView youtubeThumb = ViewBindings.findChildViewById(rootView, id);
      if (youtubeThumb == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ItemHotelYoutubeItemBinding((ConstraintLayout) rootView, youtubeThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
