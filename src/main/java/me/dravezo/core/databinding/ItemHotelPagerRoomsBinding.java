/*
 * Binds the rooms card layout: a content group, a pager RecyclerView with its scrolling indicator,
 * and an included skeleton layout wrapped in its own nested binding. Inflation always ends in
 * bind, which checks the four children in order, throws naming the first one that is absent, and
 * only then builds the binding.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ItemHotelPagerRoomsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding made from the view with id R.id.skeleton, not the raw view itself.
   */
  @NonNull
  public final SkeletonItemRoomPagerBinding skeleton;

  private ItemHotelPagerRoomsBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout content, @NonNull ScrollingPagerIndicator indicator,
      @NonNull RecyclerView recyclerView, @NonNull SkeletonItemRoomPagerBinding skeleton) {
    this.rootView = rootView;
    this.content = content;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
    this.skeleton = skeleton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelPagerRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no parent layout params are resolved, and the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelPagerRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the card itself for bind, and the card is added to the
    // parent afterwards. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_hotel_pager_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelPagerRoomsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // The nested bind checks the skeleton layout's own children, and any exception it throws
      // leaves this method unchanged.
      SkeletonItemRoomPagerBinding binding_skeleton = SkeletonItemRoomPagerBinding.bind(skeleton);

      // The root cast comes last, so a root of the wrong type shows up as a ClassCastException
      // only after all children were found.
      return new ItemHotelPagerRoomsBinding((MaterialCardView) rootView, content, indicator,
          recyclerView, binding_skeleton);
    }
    // Resolves the id that caused the break into its full resource name, for example one ending in
    // ":id/indicator" if the indicator is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
