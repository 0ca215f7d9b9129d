/*
 * Binds the date-picking screen, giving callers a third-party CalendarView, the date text, the
 * save button and the close icon as typed fields. Both inflate overloads end in bind, which
 * resolves the children by id in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. Unlike the other children, the coordinator field is not found by
 * id: bind takes it from a cast of the root, partway through the lookups. An instance exists only
 * when every child is present and the root is a CoordinatorLayout.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.core.R;

import ru.cleverpumpkin.calendar.CalendarView;

/**
 * Binds fragment_calendar. The coordinator field is the root CoordinatorLayout itself, the same
 * object as rootView.
 */
public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView dates;

  @NonNull
  public final MaterialButton saveBtn;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View statusBackground;

  @NonNull
  public final TextView title;

  /**
   * Called only by bind, with the same object for rootView and coordinator.
   */
  private FragmentCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CalendarView calendarView, @NonNull ImageView close,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView dates,
      @NonNull MaterialButton saveBtn, @NonNull View statusBackground, @NonNull TextView title) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.close = close;
    this.coordinator = coordinator;
    this.dates = dates;
    this.saveBtn = saveBtn;
    this.statusBackground = statusBackground;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes get no container params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    // A true flag with a null parent fails at addView, so attaching requires a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.calendarView;
      // The lookup searches the root's children and their descendants, not the root itself. A
      // CalendarView with this id but a different class fails the implicit cast on assignment.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // coordinator is the root itself, so it is cast rather than looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // The coordinator cast happens before this lookup. A root that is not a CoordinatorLayout
      // therefore throws ClassCastException here, even when dates, saveBtn, statusBackground or
      // title are also missing.
      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // If statusBackground and title are both absent, only statusBackground is reported, because
      // the search stops at the first gap.
      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new FragmentCalendarBinding((CoordinatorLayout) rootView, calendarView, close,
          coordinator, dates, saveBtn, statusBackground, title);
    }
    // The int id becomes its package:id/name form, so the message ends in something like
    // id/saveBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
