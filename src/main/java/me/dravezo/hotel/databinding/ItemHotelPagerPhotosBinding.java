/*
 * Exposes the five child views of item_hotel_pager_photos, under a MaterialCardView root, as typed
 * final fields: a ConstraintLayout, a plain View, a TextView, a ScrollingPagerIndicator and a
 * RecyclerView. Inflation goes through inflate, which forwards to bind. bind finds every child by
 * ID in the order content, emptyBg, emptyText, indicator, recyclerView, and throws on the first
 * one that is absent. Nothing here changes the views after construction.
 */
package me.dravezo.hotel.databinding;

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

import me.dravezo.hotel.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ItemHotelPagerPhotosBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed as View, so only base View members can be used on it here without a cast.
   */
  @NonNull
  public final View emptyBg;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemHotelPagerPhotosBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout content, @NonNull View emptyBg, @NonNull TextView emptyText,
      @NonNull ScrollingPagerIndicator indicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.content = content;
    this.emptyBg = emptyBg;
    this.emptyText = emptyText;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelPagerPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelPagerPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is set, the explicit addView below
    // does the attaching, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hotel_pager_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelPagerPhotosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyBg;
      View emptyBg = ViewBindings.findChildViewById(rootView, id);
      if (emptyBg == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.indicator;
      // Lookup order decides which ID is reported when several are absent. If both indicator and
      // recyclerView are missing, only indicator appears in the exception.
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemHotelPagerPhotosBinding((MaterialCardView) rootView, content, emptyBg,
          emptyText, indicator, recyclerView);
    }
    // getResourceName turns the int ID back into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
