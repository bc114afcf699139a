package common.app.locale;

import java.util.Locale;

/**
 * Remembers the country of the phone's locale when init runs.
 */
public class LocaleHelper {

    private static String countryCode;

    public static void init() {
        // Later locale changes are not seen until init runs again. With no country in the locale,
        // the code is an empty string.
        countryCode = Locale.getDefault().getCountry();
    }

    /**
     * The two-letter country code, for example "CN"; it is read at first use when init was not
     * called.
     */
    public static String getCountryCode() {
        if (countryCode == null) {
            init();
        }
        return countryCode;
    }
}
