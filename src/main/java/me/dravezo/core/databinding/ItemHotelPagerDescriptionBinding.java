/*
 * Binds the item_hotel_pager_description card: a MaterialCardView root with content, gradient,
 * recyclerView and title children plus a nested skeleton layout held as its own binding. bind
 * looks up the children in a fixed order and stops at the first one that is absent, so the
 * exception names the earliest missing ID. The skeleton child is found as a plain View and then
 * passed to SkeletonItemHotelPagerDescriptionBinding.bind.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

public final class ItemHotelPagerDescriptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View gradient;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Binding built from the view found under R.id.skeleton, not the raw view itself.
   */
  @NonNull
  public final SkeletonItemHotelPagerDescriptionBinding skeleton;

  @NonNull
  public final TextView title;

  private ItemHotelPagerDescriptionBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout content, @NonNull View gradient,
      @NonNull RecyclerView recyclerView, @NonNull SkeletonItemHotelPagerDescriptionBinding skeleton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.gradient = gradient;
    this.recyclerView = recyclerView;
    this.skeleton = skeleton;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelPagerDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelPagerDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the card rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hotel_pager_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelPagerDescriptionBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Lookup order is content, gradient, recyclerView, skeleton, title. If gradient and title are
    // both absent, id still holds R.id.gradient when the break fires, so gradient is the one
    // reported.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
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
      // The nested bind runs only after the null check, so a missing skeleton is reported by this
      // method's own message. Any exception thrown by the nested bind propagates, and title is
      // then never looked up.
      SkeletonItemHotelPagerDescriptionBinding binding_skeleton = SkeletonItemHotelPagerDescriptionBinding.bind(skeleton);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHotelPagerDescriptionBinding((MaterialCardView) rootView, content, gradient,
          recyclerView, binding_skeleton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
