/*
 * Binds the item_hotel_pager_location card: a MaterialCardView root with a background view, a
 * content ConstraintLayout, a map ImageView, several TextViews and a nested skeleton binding.
 * inflate builds the views and calls bind. bind resolves the nine children in a fixed order,
 * wrapping the skeleton view with SkeletonItemHotelPagerLocationBinding.bind, and stops at the
 * first child it cannot find, naming that ID in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

public final class ItemHotelPagerLocationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView map;

  @NonNull
  public final TextView noRoute;

  /**
   * Built by SkeletonItemHotelPagerLocationBinding.bind from the view found under R.id.skeleton,
   * so it is ready before this binding exists.
   */
  @NonNull
  public final SkeletonItemHotelPagerLocationBinding skeleton;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemHotelPagerLocationBinding(@NonNull MaterialCardView rootView,
      @NonNull View backgroundView, @NonNull ConstraintLayout content, @NonNull TextView distance,
      @NonNull TextView from, @NonNull ImageView map, @NonNull TextView noRoute,
      @NonNull SkeletonItemHotelPagerLocationBinding skeleton, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.content = content;
    this.distance = distance;
    this.from = from;
    this.map = map;
    this.noRoute = noRoute;
    this.skeleton = skeleton;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelPagerLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelPagerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the card itself for bind; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hotel_pager_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelPagerLocationBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Order is backgroundView, content, distance, from, map, noRoute, skeleton, time, title. If
    // both from and time are absent, the break fires at from, the fourth lookup, so time is never
    // searched and from is reported.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.map;
      ImageView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.noRoute;
      TextView noRoute = ViewBindings.findChildViewById(rootView, id);
      if (noRoute == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // The nested bind runs between the noRoute and time lookups, so any exception it throws
      // stops bind before time and title are checked.
      SkeletonItemHotelPagerLocationBinding binding_skeleton = SkeletonItemHotelPagerLocationBinding.bind(skeleton);

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast requires a MaterialCardView and
      // throws a ClassCastException otherwise.
      return new ItemHotelPagerLocationBinding((MaterialCardView) rootView, backgroundView, content,
          distance, from, map, noRoute, binding_skeleton, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
