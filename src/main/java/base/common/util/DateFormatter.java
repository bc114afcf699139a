package base.common.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts for labels. Clock times follow the phone's 12/24-hour setting.
 */
public class DateFormatter {

    /**
     * Parses a yyyy-MM-dd date, for example "2000-01-01".
     */
    public static Date parse(String date) throws ParseException {
        // Locale.US keeps the digits ASCII whatever the phone's locale. Parsing is lenient by
        // default, so "2000-13-01" rolls over to 2001-01-01.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
    }

    /**
     * The clock time of hour and minute in the phone's time format, for example "07:30" or
     * "7:30 AM".
     */
    public static String formatTime(Context context, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Only the hour and minute are set. The date and seconds keep the current moment's values,
        // which the time format does not show.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return android.text.format.DateFormat.getTimeFormat(context).format(calendar.getTime());
    }

    public static String format(Context context, int hour, int minute) {
        return formatTime(context, hour, minute);
    }

    /**
     * The date in the default locale's format. month counts from 0, as in Calendar.
     */
    public static String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Out-of-range days roll over, so (2000, 1, 30) gives March 1.
        calendar.set(year, month, day);
        return DateFormat.getDateInstance().format(calendar.getTime());
    }

    /**
     * A duration of hours and minutes, for example 1 and 10 give "1:10".
     */
    public static String formatHourMinute(int hour, int minute) {
        // Minutes are padded to two digits but hours are not, so 12 and 5 give "12:05".
        return String.format(Locale.US, "%d:%02d", hour, minute);
    }

    /**
     * The date and the clock time, both in the phone's formats.
     */
    public static String formatDateTime(Context context, Date date) {
        return android.text.format.DateFormat.getDateFormat(context).format(date) + " "
                + android.text.format.DateFormat.getTimeFormat(context).format(date);
    }
}
