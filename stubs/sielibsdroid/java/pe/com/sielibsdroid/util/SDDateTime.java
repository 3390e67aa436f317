/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as text in the library's formats. */
public class SDDateTime {

    public enum FORMAT {
        DATE("dd/MM/yyyy"), DEFAULT_FORMAT_24H("dd/MM/yyyy HH:mm:ss"), HOUR_24K("HH:mm:ss");

        private final String pattern;

        FORMAT(String pattern) {
            this.pattern = pattern;
        }
    }

    private static SimpleDateFormat format(FORMAT format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format.pattern, Locale.US);
        dateFormat.setLenient(false);
        return dateFormat;
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static Date getCurrentDateAddMinutes(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    public static String convertToString(Date date, FORMAT format) {
        return format(format).format(date);
    }

    public static String getCurrentStringDate() {
        return getCurrentStringDate(FORMAT.DEFAULT_FORMAT_24H);
    }

    public static String getCurrentStringDate(FORMAT format) {
        return convertToString(getCurrentDate(), format);
    }

    public static String getCurrentStringDateAddMinutes(int minutes) {
        return convertToString(getCurrentDateAddMinutes(minutes), FORMAT.DEFAULT_FORMAT_24H);
    }

    /** The DEFAULT_FORMAT_24H date plus these minutes; the date unchanged if it can't be read. */
    public static String getStringDateAddMinutes(String date, int minutes) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format(FORMAT.DEFAULT_FORMAT_24H).parse(date));
            calendar.add(Calendar.MINUTE, minutes);
            return convertToString(calendar.getTime(), FORMAT.DEFAULT_FORMAT_24H);
        } catch (ParseException e) {
            return date;
        }
    }

    /** Whether the first date is strictly before the second; false when either can't be read. */
    public static boolean Before(String first, FORMAT firstFormat, String second, FORMAT secondFormat) {
        try {
            return format(firstFormat).parse(first).before(format(secondFormat).parse(second));
        } catch (ParseException e) {
            return false;
        }
    }
}
