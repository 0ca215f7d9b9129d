/*
 * Binds the view_days_bar layout, seven day TextViews that are inflated straight into a
 * caller-supplied parent. Unlike the other bindings, inflate always attaches and then binds the
 * parent itself, so getRoot returns that parent rather than a new root. bind looks up day_1 to
 * day_7 in order and throws, naming the first ID it cannot find.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import me.dravezo.core.R;

public final class ViewDaysBarBinding implements ViewBinding {
  /**
   * Typed only as View because the root is whatever container the layout was inflated into, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView day1;

  @NonNull
  public final TextView day2;

  @NonNull
  public final TextView day3;

  @NonNull
  public final TextView day4;

  @NonNull
  public final TextView day5;

  @NonNull
  public final TextView day6;

  @NonNull
  public final TextView day7;

  /**
   * Stores seven day views in order. The shown code only fills them; nothing here sets their text.
   */
  private ViewDaysBarBinding(@NonNull View rootView, @NonNull TextView day1, @NonNull TextView day2,
      @NonNull TextView day3, @NonNull TextView day4, @NonNull TextView day5,
      @NonNull TextView day6, @NonNull TextView day7) {
    this.rootView = rootView;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no parentless overload. The layout must go into an existing ViewGroup, and there is no
   * flag to skip attaching.
   */
  @NonNull
  public static ViewDaysBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws NullPointerException with the message "parent" before inflating, instead of failing
    // later inside the inflater or bind.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent and no attach flag, LayoutInflater adds the inflated content to
    // parent.
    inflater.inflate(R.layout.view_days_bar, parent);
    // Binds the parent, not the return value of inflate, so the day views are looked up among
    // everything in parent. They must therefore sit below it after the call.
    return bind(parent);
  }

  @NonNull
  public static ViewDaysBarBinding bind(@NonNull View rootView) {
    // Holds the ID of each lookup so a missing day can be named in the exception.
    int id;
    // The first null breaks out; with day_3 and day_5 both absent, only day_3 is reported.
    missingId: {
      id = R.id.day_1;
      TextView day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day_2;
      TextView day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day_3;
      TextView day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.day_4;
      TextView day4 = ViewBindings.findChildViewById(rootView, id);
      if (day4 == null) {
        break missingId;
      }

      id = R.id.day_5;
      TextView day5 = ViewBindings.findChildViewById(rootView, id);
      if (day5 == null) {
        break missingId;
      }

      id = R.id.day_6;
      TextView day6 = ViewBindings.findChildViewById(rootView, id);
      if (day6 == null) {
        break missingId;
      }

      id = R.id.day_7;
      TextView day7 = ViewBindings.findChildViewById(rootView, id);
      if (day7 == null) {
        break missingId;
      }

      // The root is passed through uncast, so bind accepts any View.
      return new ViewDaysBarBinding(rootView, day1, day2, day3, day4, day5, day6, day7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
