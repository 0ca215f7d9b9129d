/*
 * Holds typed references for item_room_pager_description: a MaterialCardView root and five
 * children, namely a ConstraintLayout, two TextViews, a plain View and a RecyclerView. Either
 * inflate overload builds the tree and hands it to bind. bind resolves content, emptyDescription,
 * gradient, recyclerView and title in that order and passes them to the private constructor. A
 * missing child stops binding with a NullPointerException that carries its resource name, so no
 * partly filled instance is created.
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

public final class ItemRoomPagerDescriptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView emptyDescription;

  /**
   * Typed as View, so only base View members can be used on it here.
   */
  @NonNull
  public final View gradient;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private ItemRoomPagerDescriptionBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout content, @NonNull TextView emptyDescription,
      @NonNull View gradient, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.emptyDescription = emptyDescription;
    this.gradient = gradient;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomPagerDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomPagerDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is always returned unattached. Passing parent only supplies layout params,
    // and addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.item_room_pager_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomPagerDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so at the break it names the view that was not found.
    // For example, with content and emptyDescription present but gradient absent, the message
    // names gradient.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyDescription;
      TextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, and the cast needs a
      // MaterialCardView root.
      return new ItemRoomPagerDescriptionBinding((MaterialCardView) rootView, content,
          emptyDescription, gradient, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
