/*
 * Turns a Calendar day-of-week into its short name from a Sunday-first table, and tells from the
 * configuration locale's country whether metric units apply.
 */
package dorvidor.app.pureweather.util;

import android.content.Context;

import java.util.Locale;

/**
 * Weekday names as the forecasts give them, and the user's unit system.
 */
public class WeekdayHelper {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Calendar.SUNDAY (1) gives "周日", Calendar.SATURDAY (7) gives "周六". */
    public static String getWeekName(int calendarDayOfWeek) {
        // Values outside 1 to 7 throw ArrayIndexOutOfBoundsException.
        return WEEK_NAMES[calendarDayOfWeek - 1];
    }

    /** Only the United States, Liberia and Myanmar keep imperial units. */
    public static boolean isMetric(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        return !"US".equals(country) && !"LR".equals(country) && !"MM".equals(country);
    }
}
