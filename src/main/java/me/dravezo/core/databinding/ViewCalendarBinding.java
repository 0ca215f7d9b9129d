/*
 * Binds the view_calendar layout, which places a days bar, a divider, a RecyclerView and a year
 * selection view from the ru.cleverpumpkin.calendar library in a RelativeLayout root. inflate
 * builds the tree and calls bind. bind resolves all four children by ID and returns the binding
 * only when each is present; otherwise it throws naming the first absent ID. The layout IDs use
 * snake_case, and the fields use camelCase names for them.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

import ru.cleverpumpkin.calendar.DaysBarView;
import ru.cleverpumpkin.calendar.YearSelectionView;

public final class ViewCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DaysBarView daysBarView;

  @NonNull
  public final View daysBarViewDivider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final YearSelectionView yearSelectionView;

  /**
   * Only bind calls this, after checking every argument against the layout, so the NonNull fields
   * hold in practice.
   */
  private ViewCalendarBinding(@NonNull RelativeLayout rootView, @NonNull DaysBarView daysBarView,
      @NonNull View daysBarViewDivider, @NonNull RecyclerView recyclerView,
      @NonNull YearSelectionView yearSelectionView) {
    this.rootView = rootView;
    this.daysBarView = daysBarView;
    this.daysBarViewDivider = daysBarViewDivider;
    this.recyclerView = recyclerView;
    this.yearSelectionView = yearSelectionView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point; attachToParent true adds the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.days_bar_view;
      // The view found under this ID must be a DaysBarView; any other class makes the generic
      // assignment throw ClassCastException.
      DaysBarView daysBarView = ViewBindings.findChildViewById(rootView, id);
      if (daysBarView == null) {
        break missingId;
      }

      id = R.id.days_bar_view_divider;
      View daysBarViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (daysBarViewDivider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.year_selection_view;
      YearSelectionView yearSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (yearSelectionView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A non-RelativeLayout root passes every
      // lookup and then throws ClassCastException.
      return new ViewCalendarBinding((RelativeLayout) rootView, daysBarView, daysBarViewDivider,
          recyclerView, yearSelectionView);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
