/*
 * Binds the photo card layout and exposes its pager, page indicator, author row and empty-state
 * views as final fields. Either inflate overload builds the view tree and passes it to bind. Bind
 * looks up the six required children in order and throws on the first one that is absent, so any
 * binding it returns has every field set.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ItemHotelPagerPhotoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView addedBy;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final View emptyBg;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so the only way in is bind, which passes the constructor only views it has already
   * checked for null.
   */
  private ItemHotelPagerPhotoBinding(@NonNull MaterialCardView rootView, @NonNull TextView addedBy,
      @NonNull ImageView authorAvatar, @NonNull View emptyBg, @NonNull TextView emptyText,
      @NonNull ScrollingPagerIndicator indicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addedBy = addedBy;
    this.authorAvatar = authorAvatar;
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
  public static ItemHotelPagerPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params apply and the returned root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelPagerPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here because inflate would otherwise return the parent instead of the
    // card. Adding the root by hand afterwards still attaches it, and parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_hotel_pager_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelPagerPhotoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      // A miss on addedBy skips the remaining five lookups, so only addedBy is named even if later
      // views are also missing.
      id = R.id.addedBy;
      TextView addedBy = ViewBindings.findChildViewById(rootView, id);
      if (addedBy == null) {
        break missingId;
      }

      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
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
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type fails with a
      // ClassCastException, not the missing-view message.
      return new ItemHotelPagerPhotoBinding((MaterialCardView) rootView, addedBy, authorAvatar,
          emptyBg, emptyText, indicator, recyclerView);
    }
    // The id left over from the last assignment before the break is turned into its
    // package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
