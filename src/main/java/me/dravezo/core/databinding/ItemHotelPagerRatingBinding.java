/*
 * Binds the rating card layout: its content group, label, rating and review text views, stars
 * container, and an included skeleton layout that gets its own nested binding. Both inflate paths
 * end in bind, which resolves the children in a fixed order and throws, naming the first one that
 * is absent. The skeleton child is passed through its own bind before the stars container is
 * checked, so an error there stops the work before the last lookup.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

public final class ItemHotelPagerRatingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView reviews;

  /**
   * A nested binding rather than a raw view, built from the child found under R.id.skeleton, so
   * its inner views are reached through this field.
   */
  @NonNull
  public final SkeletonItemHotelPagerRatingBinding skeleton;

  @NonNull
  public final LinearLayout starsContainer;

  private ItemHotelPagerRatingBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout content, @NonNull TextView label, @NonNull TextView rating,
      @NonNull TextView reviews, @NonNull SkeletonItemHotelPagerRatingBinding skeleton,
      @NonNull LinearLayout starsContainer) {
    this.rootView = rootView;
    this.content = content;
    this.label = label;
    this.rating = rating;
    this.reviews = reviews;
    this.skeleton = skeleton;
    this.starsContainer = starsContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelPagerRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means no parent layout params are applied and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelPagerRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the card itself. When attachToParent is true, parent
    // must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.item_hotel_pager_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelPagerRatingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.reviews;
      TextView reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // The included view is handed to the nested binding's bind, which checks that layout's own
      // children. Any exception it raises propagates from here before starsContainer is looked up.
      SkeletonItemHotelPagerRatingBinding binding_skeleton = SkeletonItemHotelPagerRatingBinding.bind(skeleton);

      id = R.id.starsContainer;
      LinearLayout starsContainer = ViewBindings.findChildViewById(rootView, id);
      if (starsContainer == null) {
        break missingId;
      }

      // The cast to MaterialCardView happens only once every lookup and the nested bind have
      // succeeded.
      return new ItemHotelPagerRatingBinding((MaterialCardView) rootView, content, label, rating,
          reviews, binding_skeleton, starsContainer);
    }
    // Example: if label is the first absent view, id equals R.id.label at the break, and the
    // message names that id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
