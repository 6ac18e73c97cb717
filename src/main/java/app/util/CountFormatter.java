package app.util;

import java.util.Locale;

/**
 * Counts below 10000 stay as they are, larger ones become tens of thousands: 12345 gives "1.2w".
 */
public class CountFormatter {

    public static String formatCount(String count) {
        try {
            return shorten(Long.parseLong(count.trim()));
        } catch (RuntimeException e) {
            return "0";
        }
    }

    public static String formatCount(int count) {
        return shorten(count);
    }

    public static String format(String count) {
        return formatCount(count);
    }

    public static String format(int count) {
        return shorten(count);
    }

    public static String formatCommentCount(int count) {
        return shorten(count);
    }

    /**
     * Meters: below 1000 as "350m", else "1.2km"; "" when the text is not a number.
     */
    public static String formatDistance(String meters) {
        try {
            double m = Double.parseDouble(meters.trim());
            return m < 1000 ? (int) m + "m" : String.format(Locale.US, "%.1fkm", m / 1000);
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String shorten(long n) {
        return n < 10000 ? String.valueOf(n) : String.format(Locale.US, "%.1fw", n / 10000.0);
    }
}
