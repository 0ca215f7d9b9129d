/*
 * Wraps the item_card_room_pager layout, a ConstraintLayout with a room photo, several text
 * fields, an empty-state background and image, and a nested skeleton layout. The inflate overloads
 * load the layout and delegate to bind. bind checks the ten children in alphabetical order of
 * their ids and stops at the first one missing. The skeleton is not stored as a raw view: it is
 * wrapped by SkeletonItemRoomPagerBinding.bind, so callers reach its views through that nested
 * holder. A missing child makes bind throw a NullPointerException naming that child's resource id.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

public final class ItemCardRoomPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView and;

  @NonNull
  public final TextView childrenSize;

  /**
   * Typed only as View, so just the base View operations are available without a cast.
   */
  @NonNull
  public final View emptyBg;

  @NonNull
  public final ImageView emptyText;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView occupancySize;

  /**
   * An ImageFilterView, so image-filter features are available to callers beyond those of a plain
   * ImageView.
   */
  @NonNull
  public final ImageFilterView roomPhoto;

  @NonNull
  public final TextView roomSize;

  /**
   * Holds the binding of the nested skeleton layout rather than the view; its root is available
   * through the nested holder's getRoot.
   */
  @NonNull
  public final SkeletonItemRoomPagerBinding skeleton;

  @NonNull
  public final TextView title;

  private ItemCardRoomPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView and,
      @NonNull TextView childrenSize, @NonNull View emptyBg, @NonNull ImageView emptyText,
      @NonNull TextView max, @NonNull TextView occupancySize, @NonNull ImageFilterView roomPhoto,
      @NonNull TextView roomSize, @NonNull SkeletonItemRoomPagerBinding skeleton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.and = and;
    this.childrenSize = childrenSize;
    this.emptyBg = emptyBg;
    this.emptyText = emptyText;
    this.max = max;
    this.occupancySize = occupancySize;
    this.roomPhoto = roomPhoto;
    this.roomSize = roomSize;
    this.skeleton = skeleton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardRoomPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the room card is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardRoomPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the card root that bind needs, not the parent.
    View root = inflater.inflate(R.layout.item_card_room_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardRoomPagerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The lookups follow the order and, childrenSize, emptyBg, emptyText, max, occupancySize,
    // roomPhoto, roomSize, skeleton, title; if both max and title are missing, the exception names
    // max.
    missingId: {
      id = R.id.and;
      TextView and = ViewBindings.findChildViewById(rootView, id);
      if (and == null) {
        break missingId;
      }

      id = R.id.childrenSize;
      TextView childrenSize = ViewBindings.findChildViewById(rootView, id);
      if (childrenSize == null) {
        break missingId;
      }

      id = R.id.emptyBg;
      View emptyBg = ViewBindings.findChildViewById(rootView, id);
      if (emptyBg == null) {
        break missingId;
      }

      id = R.id.emptyText;
      ImageView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.occupancySize;
      TextView occupancySize = ViewBindings.findChildViewById(rootView, id);
      if (occupancySize == null) {
        break missingId;
      }

      id = R.id.roomPhoto;
      ImageFilterView roomPhoto = ViewBindings.findChildViewById(rootView, id);
      if (roomPhoto == null) {
        break missingId;
      }

      id = R.id.roomSize;
      TextView roomSize = ViewBindings.findChildViewById(rootView, id);
      if (roomSize == null) {
        break missingId;
      }

      id = R.id.skeleton;
      // Found as a plain View because its typed wrapper comes from the nested binding on the next
      // line, not from a cast.
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // The nested binding is built before title is checked, so it runs only when every earlier
      // child was found.
      SkeletonItemRoomPagerBinding binding_skeleton = SkeletonItemRoomPagerBinding.bind(skeleton);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ItemCardRoomPagerBinding((ConstraintLayout) rootView, and, childrenSize, emptyBg,
          emptyText, max, occupancySize, roomPhoto, roomSize, binding_skeleton, title);
    }
    // id holds whichever lookup failed, for example R.id.title, which becomes
    // me.dravezo.core:id/title in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
