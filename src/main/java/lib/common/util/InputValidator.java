package lib.common.util;

import java.util.regex.Pattern;

/**
 * Form checks for the account screens.
 */
public class InputValidator {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * A name, an @ and a domain with a dot, for example "name@example.com".
     */
    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * At least 6 characters.
     */
    public static boolean isValidPassword(String password) {
        return isValidPassword(password, 6);
    }

    public static boolean isValidPassword(String password, int minLength) {
        // length() counts UTF-16 chars, so a character outside the BMP counts as 2.
        return password != null && password.length() >= minLength;
    }
}
