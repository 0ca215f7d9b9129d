/*
 * Binds the item_hotel_pager_instagram card: a MaterialCardView root with seven children, among
 * them a button, a RecyclerView, an empty-state RelativeLayout and several text and image views.
 * inflate produces the view tree and bind resolves each child by ID in a fixed order. bind either
 * returns a holder whose fields are all non-null or throws a NullPointerException naming the first
 * ID it could not find.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

public final class ItemHotelPagerInstagramBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton addInstagramBtn;

  @NonNull
  public final ConstraintLayout content;

  /**
   * findChildViewById returns whatever view has this ID, and assigning it to an AppCompatTextView
   * fails with a ClassCastException if the layout uses another view class there.
   */
  @NonNull
  public final AppCompatTextView emptyInstagramText;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ImageView instagramIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView waitInstagramText;

  private ItemHotelPagerInstagramBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton addInstagramBtn, @NonNull ConstraintLayout content,
      @NonNull AppCompatTextView emptyInstagramText, @NonNull RelativeLayout emptyView,
      @NonNull ImageView instagramIcon, @NonNull RecyclerView recyclerView,
      @NonNull TextView waitInstagramText) {
    this.rootView = rootView;
    this.addInstagramBtn = addInstagramBtn;
    this.content = content;
    this.emptyInstagramText = emptyInstagramText;
    this.emptyView = emptyView;
    this.instagramIcon = instagramIcon;
    this.recyclerView = recyclerView;
    this.waitInstagramText = waitInstagramText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotelPagerInstagramBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container, so its layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotelPagerInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the card and not parent; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_hotel_pager_instagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotelPagerInstagramBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Lookups run in declaration order: addInstagramBtn, content, emptyInstagramText, emptyView,
    // instagramIcon, recyclerView, waitInstagramText. If emptyView and waitInstagramText were both
    // absent, id would hold R.id.emptyView at the break, so only that ID is reported.
    missingId: {
      id = R.id.addInstagramBtn;
      MaterialButton addInstagramBtn = ViewBindings.findChildViewById(rootView, id);
      if (addInstagramBtn == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyInstagramText;
      AppCompatTextView emptyInstagramText = ViewBindings.findChildViewById(rootView, id);
      if (emptyInstagramText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.instagramIcon;
      ImageView instagramIcon = ViewBindings.findChildViewById(rootView, id);
      if (instagramIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.waitInstagramText;
      TextView waitInstagramText = ViewBindings.findChildViewById(rootView, id);
      if (waitInstagramText == null) {
        break missingId;
      }

      // All seven children have passed their null checks by here, so the non-null annotations on
      // the fields hold. The root cast throws a ClassCastException if the root is not a
      // MaterialCardView.
      return new ItemHotelPagerInstagramBinding((MaterialCardView) rootView, addInstagramBtn,
          content, emptyInstagramText, emptyView, instagramIcon, recyclerView, waitInstagramText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
