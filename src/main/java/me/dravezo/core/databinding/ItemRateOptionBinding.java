/*
 * Binds a rate option card: a MaterialCardView root holding three text views and a check image.
 * Both inflate overloads end in bind. bind finds the four children in a fixed order and builds the
 * object only when every one exists. Otherwise it reports the missing id by resource name in a
 * NullPointerException.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

public final class ItemRateOptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView availableWith;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView title;

  private ItemRateOptionBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView availableWith, @NonNull ImageView check, @NonNull TextView cost,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.availableWith = availableWith;
    this.check = check;
    this.cost = cost;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRateOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRateOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching is manual so the card itself
    // is returned, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rate_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRateOptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.availableWith;
      // Search order is availableWith, check, cost, title. If check and title are both absent, the
      // exception names check, and cost is never looked up.
      TextView availableWith = ViewBindings.findChildViewById(rootView, id);
      if (availableWith == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to MaterialCardView means the layout root must be that card type.
      return new ItemRateOptionBinding((MaterialCardView) rootView, availableWith, check, cost,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
