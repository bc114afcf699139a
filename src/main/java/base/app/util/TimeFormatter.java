package base.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a date with a pattern.
 */
public class TimeFormatter {

    /**
     * For example "HH:mm:ss" gives "07:30:00".
     */
    public static String format(String pattern, Date date) {
        // Builds a new formatter on each call, so concurrent callers never share one.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
