package datefield;

import app.calendar.CalendarBase;

/** Works out a date field of a date in a calendar; here the week index (HideAppsInsetsListener's calendar side). */
public interface DateFieldCalculator {
    Integer calculateWeekIndex(Long date, CalendarBase calendar);
}
