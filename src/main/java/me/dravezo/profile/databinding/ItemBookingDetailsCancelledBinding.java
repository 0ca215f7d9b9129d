/*
 * Binds a MaterialCardView-rooted card to its single EmojiTextView child. The inflate overloads
 * funnel into bind, which either returns a binding with that child or throws with the child's
 * resource name.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.profile.R;

public final class ItemBookingDetailsCancelledBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final EmojiTextView cancelBookingEmoji;

  private ItemBookingDetailsCancelledBinding(@NonNull MaterialCardView rootView,
      @NonNull EmojiTextView cancelBookingEmoji) {
    this.rootView = rootView;
    this.cancelBookingEmoji = cancelBookingEmoji;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDetailsCancelledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingDetailsCancelledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the card itself comes back from inflate, which is what bind
    // expects as its root.
    View root = inflater.inflate(R.layout.item_booking_details_cancelled, parent, false);
    // When attachToParent is true, addView runs on parent directly, so parent must not be null in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingDetailsCancelledBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Only one child is required here. A break therefore always reports R.id.cancelBookingEmoji.
      id = R.id.cancelBookingEmoji;
      EmojiTextView cancelBookingEmoji = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingEmoji == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView.
      return new ItemBookingDetailsCancelledBinding((MaterialCardView) rootView,
          cancelBookingEmoji);
    }
    // Converts the failed id into its full resource name, so the message shows a readable id
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
