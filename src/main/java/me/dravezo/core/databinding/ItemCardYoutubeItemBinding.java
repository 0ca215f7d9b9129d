/*
 * Wraps the item_card_youtube_item layout, a MaterialCardView whose one required child is a
 * thumbnail image. The inflate overloads load the layout and delegate to bind. bind looks up the
 * thumbnail by id and wraps the card together with it. If the thumbnail is missing, bind throws a
 * NullPointerException naming the youtubeThumb resource id.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

public final class ItemCardYoutubeItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView youtubeThumb;

  private ItemCardYoutubeItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView youtubeThumb) {
    this.rootView = rootView;
    this.youtubeThumb = youtubeThumb;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardYoutubeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent returns the card detached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardYoutubeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself is returned, and the optional addView below
    // attaches it.
    View root = inflater.inflate(R.layout.item_card_youtube_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardYoutubeItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.youtubeThumb;
      // The only lookup, so the block can exit with just this id.
      ImageView youtubeThumb = ViewBindings.findChildViewById(rootView, id);
      if (youtubeThumb == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView root; any other top element throws
      // ClassCastException.
      return new ItemCardYoutubeItemBinding((MaterialCardView) rootView, youtubeThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
