// Stand-in for ru.cleverpumpkin:crunchycalendar: the registry here has its POM but no AAR, so it cannot be used.
package ru.cleverpumpkin.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** An empty bar: the app turns year selection off, so it only has to exist for its layouts. */
public class YearSelectionView extends LinearLayout {
  public YearSelectionView(Context context) {
    super(context);
  }

  public YearSelectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public YearSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
