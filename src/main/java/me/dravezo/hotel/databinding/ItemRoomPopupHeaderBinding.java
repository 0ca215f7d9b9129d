/*
 * Gives typed access to the views of the room popup header layout. Either inflate overload creates
 * the view tree and hands it to bind. bind looks up each required child by id and builds an
 * instance only when all seven are found, keeping them in public final fields. A missing child
 * ends the lookup at once with a NullPointerException naming its id, so a built binding never
 * holds a null view.
 */
package me.dravezo.hotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.hotel.R;

/**
 * Binds item_room_popup_header: the room title, the minus/plus counter with its amount, and the
 * select button.
 */
public final class ItemRoomPopupHeaderBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which already returns the LinearLayout type,
   * so no cast is needed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final FrameLayout minusHolder;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final FrameLayout plusHolder;

  @NonNull
  public final MaterialButton selectButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ItemRoomPopupHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull ImageView minus, @NonNull FrameLayout minusHolder, @NonNull ImageView plus,
      @NonNull FrameLayout plusHolder, @NonNull MaterialButton selectButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.minus = minus;
    this.minusHolder = minusHolder;
    this.plus = plus;
    this.plusHolder = plusHolder;
    this.selectButton = selectButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomPopupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root comes back detached, and
    // LayoutInflater ignores the root's own layout_ attributes because there is no parent to build
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomPopupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_room_popup_header, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomPopupHeaderBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Breaking out of this block skips the constructor call, so control reaches the throw only
    // when some lookup failed.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.minusHolder;
      FrameLayout minusHolder = ViewBindings.findChildViewById(rootView, id);
      if (minusHolder == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.plusHolder;
      FrameLayout plusHolder = ViewBindings.findChildViewById(rootView, id);
      if (plusHolder == null) {
        break missingId;
      }

      id = R.id.selectButton;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemRoomPopupHeaderBinding((LinearLayout) rootView, amount, minus, minusHolder,
          plus, plusHolder, selectButton, title);
    }
    // getResourceName gives the full package:type/entry name of the id, which makes the message
    // point at the exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
