/*
 * Wraps the item_card_instagram_item layout, a MaterialCardView whose only required child is an
 * image view. The inflate overloads load the layout and delegate to bind. bind looks up the image
 * by id and wraps the card together with that child. If the image is missing, bind throws a
 * NullPointerException naming its resource id.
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

public final class ItemCardInstagramItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  private ItemCardInstagramItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardInstagramItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardInstagramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view, not the parent, is returned because attachToRoot is false; when attaching
    // is wanted, addView does it after inflation.
    View root = inflater.inflate(R.layout.item_card_instagram_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardInstagramItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so the layout must use that card as its top element
      // or this line throws ClassCastException.
      return new ItemCardInstagramItemBinding((MaterialCardView) rootView, imageView);
    }
    // Only reached when the image lookup failed, so id here is always R.id.imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
