/*
 * Binds the item_booking_reward layout and keeps typed references to its LinearLayout root and
 * nine child views, among them a RecyclerView, a ScrollingPagerIndicator, an EmojiTextView and a
 * nested ConstraintLayout. bind resolves each child by id one after another and stops at the first
 * id it cannot find; only a full set of nine produces an instance. inflate creates the tree from
 * the layout resource and passes its root to bind, optionally adding it to a parent first.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.booking.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * All fields are final and set once in the private constructor, so a binding always points at the
 * same view objects it was built with.
 */
public final class ItemBookingRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final EmojiTextView emoji;

  @NonNull
  public final TextView extra;

  /**
   * Held as a ConstraintLayout, so the view with this id in the layout must be one, or a subclass,
   * for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout extraLayout;

  @NonNull
  public final ImageView extraPolygon;

  @NonNull
  public final TextView extraRewardAmount;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final RecyclerView recyclerBanners;

  @NonNull
  public final TextView source;

  private ItemBookingRewardBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull EmojiTextView emoji, @NonNull TextView extra,
      @NonNull ConstraintLayout extraLayout, @NonNull ImageView extraPolygon,
      @NonNull TextView extraRewardAmount, @NonNull ScrollingPagerIndicator indicator,
      @NonNull RecyclerView recyclerBanners, @NonNull TextView source) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.emoji = emoji;
    this.extra = extra;
    this.extraLayout = extraLayout;
    this.extraPolygon = extraPolygon;
    this.extraRewardAmount = extraRewardAmount;
    this.indicator = indicator;
    this.recyclerBanners = recyclerBanners;
    this.source = source;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching is left to the next step
    // so the inflated root can be handed to bind.
    View root = inflater.inflate(R.layout.item_booking_reward, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, so the one-argument overload always
      // passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingRewardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its resource name is reported.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.emoji;
      EmojiTextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.extraLayout;
      ConstraintLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.extraPolygon;
      ImageView extraPolygon = ViewBindings.findChildViewById(rootView, id);
      if (extraPolygon == null) {
        break missingId;
      }

      id = R.id.extraRewardAmount;
      TextView extraRewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (extraRewardAmount == null) {
        break missingId;
      }

      id = R.id.indicator;
      // ScrollingPagerIndicator comes from a separate library. The assignment casts the found view
      // to it, so the layout must declare that class under this id.
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recyclerBanners;
      RecyclerView recyclerBanners = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBanners == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      // All nine children have been found at this point. The LinearLayout cast ties this holder to
      // a layout whose root is a LinearLayout.
      return new ItemBookingRewardBinding((LinearLayout) rootView, avatar, emoji, extra,
          extraLayout, extraPolygon, extraRewardAmount, indicator, recyclerBanners, source);
    }
    // For example, a missing emoji yields "me.dravezo.booking:id/emoji".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
