/*
 * The checks run cheapest first (regex, then date, then checksum), and any failure returns false
 * at once, as does a null input.
 */
package com.pribevan.xsb_mine.utils;

/**
 * Checks of a mainland ID card number.
 */
public class IdentityUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** An 18-character number: 17 digits (a valid birth date at 7-14) and the check character. */
    public static boolean isIDNumber(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd");
            // Non-lenient parsing rejects a month 13 or a day 32 instead of rolling it over into
            // the next month or year.
            format.setLenient(false);
            format.parse(id.substring(6, 14));
        } catch (java.text.ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, taken mod 11, indexes CHECK_CODES; remainder 0
        // requires 1 and remainder 2 requires X, and toUpperCase also accepts a lowercase x.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
