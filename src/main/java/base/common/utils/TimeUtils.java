package base.common.utils;

import java.util.Locale;

/**
 * Play times as text.
 */
public class TimeUtils {

    /**
     * A duration in milliseconds as mm:ss, or h:mm:ss from one hour, for example 125000 gives
     * "02:05".
     */
    public static String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        // Minutes wrap within the hour, so 3725000 gives "1:02:05". Leftover milliseconds are
        // dropped.
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
