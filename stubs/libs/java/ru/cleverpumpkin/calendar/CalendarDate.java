// Stand-in for ru.cleverpumpkin:crunchycalendar: the registry here has its POM but no AAR, so it cannot be used.
package ru.cleverpumpkin.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** A day of the calendar (local time zone); two dates are equal when they name the same day. */
public final class CalendarDate implements Comparable<CalendarDate> {
  private final int year;
  private final int month;
  private final int dayOfMonth;

  public CalendarDate(Date date) {
    this(date.getTime());
  }

  public CalendarDate(long timeInMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH);
    dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
  }

  CalendarDate(int year, int month, int dayOfMonth) {
    this.year = year;
    this.month = month;
    this.dayOfMonth = dayOfMonth;
  }

  /** Midnight at the start of the day. */
  public Date getDate() {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(year, month, dayOfMonth);
    return calendar.getTime();
  }

  public int getYear() {
    return year;
  }

  /** 0 for January, as in java.util.Calendar. */
  public int getMonth() {
    return month;
  }

  public int getDayOfMonth() {
    return dayOfMonth;
  }

  @Override
  public int compareTo(CalendarDate other) {
    return Integer.compare((year * 12 + month) * 32 + dayOfMonth, (other.year * 12 + other.month) * 32 + other.dayOfMonth);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CalendarDate && compareTo((CalendarDate) o) == 0;
  }

  @Override
  public int hashCode() {
    return (year * 12 + month) * 32 + dayOfMonth;
  }

  @Override
  public String toString() {
    return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
  }
}
