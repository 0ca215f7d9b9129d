/*
 * Wraps the notes card layout: it either inflates the layout or takes an already inflated view,
 * finds each required child by id, and returns an object whose final fields point at those
 * children. Both inflate overloads end in bind, so bind is the one place where the view tree is
 * checked, and a card lacking a listed child fails there rather than at first use. The content
 * group, empty-state views, pager with its indicator and the shimmer placeholder lines are all
 * exposed together; the caller decides which of them are shown.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ItemHotelPagerNotesBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as the card, so callers
   * need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton addNoteBtn;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView emptyNotesImage;

  @NonNull
  public final TextView emptyNotesText;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout skeleton;

  @NonNull
  public final View skeletonLine;

  @NonNull
  public final View skeletonText1;

  @NonNull
  public final View skeletonText2;

  @NonNull
  public final View skeletonText3;

  @NonNull
  public final View skeletonText4;

  private ItemHotelPagerNotesBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton addNoteBtn, @NonNull ConstraintLayout content,
      @NonNull ImageView emptyNotesImage, @NonNull TextView emptyNotesText,
      @NonNull ScrollingPagerIndicator indicator, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout skeleton, @NonNull View skeletonLine,
      @NonNull View skeletonText1, @NonNull View skeletonText2, @NonNull View skeletonText3,
      @NonNull View skeletonText4) {
    this.rootView = rootView;
    this.addNoteBtn = addNoteBtn;
    this.content = content;
    this.emptyNotesImage = emptyNotesImage;
    this.emptyNotesText = emptyNotesText;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
    this.skeleton = skeleton;
    this.skeletonLine = skeletonLine;
    this.skeletonText1 = skeletonText1;
    this.skeletonText2 = skeletonText2;
    this.skeletonText3 = skeletonText3;
    this.skeletonText4 = skeletonText4;
  }

  /**
   * Narrows the ViewBinding return type to MaterialCardView, the class bind casts the root to.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelPagerNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are resolved for the root, and the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelPagerNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching and then adds the root by hand,
    // because inflate with attach true returns the parent, and bind must receive the card itself.
    // The parent still supplies layout params. If attachToParent is true, parent must be non-null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_hotel_pager_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelPagerNotesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if both
      // emptyNotesText and skeleton are absent, id still holds R.id.emptyNotesText at the break,
      // so only that view is reported.
      id = R.id.addNoteBtn;
      MaterialButton addNoteBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNoteBtn == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyNotesImage;
      ImageView emptyNotesImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotesImage == null) {
        break missingId;
      }

      id = R.id.emptyNotesText;
      TextView emptyNotesText = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotesText == null) {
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
      ShimmerFrameLayout skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      id = R.id.skeletonLine;
      View skeletonLine = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLine == null) {
        break missingId;
      }

      id = R.id.skeletonText1;
      View skeletonText1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText1 == null) {
        break missingId;
      }

      id = R.id.skeletonText2;
      View skeletonText2 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText2 == null) {
        break missingId;
      }

      id = R.id.skeletonText3;
      View skeletonText3 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText3 == null) {
        break missingId;
      }

      id = R.id.skeletonText4;
      View skeletonText4 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonText4 == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, so a root that is not a
      // MaterialCardView fails here with a ClassCastException instead of the missing-view error.
      return new ItemHotelPagerNotesBinding((MaterialCardView) rootView, addNoteBtn, content,
          emptyNotesImage, emptyNotesText, indicator, recyclerView, skeleton, skeletonLine,
          skeletonText1, skeletonText2, skeletonText3, skeletonText4);
    }
    // getResourceName returns the full package:type/entry form, so a missing recyclerView produces
    // a message ending in ":id/recyclerView" after the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps bind's @NonNull result promise for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
