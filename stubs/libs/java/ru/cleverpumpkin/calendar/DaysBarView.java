// Stand-in for ru.cleverpumpkin:crunchycalendar: the registry here has its POM but no AAR, so it cannot be used.
package ru.cleverpumpkin.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.text.DateFormatSymbols;
import java.util.Calendar;

/** A row of short weekday names, starting on the locale's first day of the week. */
public class DaysBarView extends LinearLayout {
  public DaysBarView(Context context) {
    this(context, null);
  }

  public DaysBarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DaysBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(HORIZONTAL);
    String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
    int first = Calendar.getInstance().getFirstDayOfWeek();
    for (int i = 0; i < 7; i++) {
      TextView day = new TextView(context);
      day.setGravity(Gravity.CENTER);
      day.setText(names[(first - 1 + i) % 7 + 1]);
      addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
  }
}
