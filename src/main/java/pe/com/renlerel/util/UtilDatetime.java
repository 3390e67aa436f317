/*
 * Turns a date string, parsed with a pattern the caller supplies, into display text: a yyyy-MM-dd
 * date, an HH:mm hour, a long "day de month del year - HH:mm" phrase, or a relative label. getTime
 * chains the helpers. It normalizes the input to epoch milliseconds and formats the hour by the
 * device's 12/24-hour setting. It then prefixes the localized "now" text for today, or the result
 * of getDay otherwise. On a parse failure the public methods print the stack trace and hand back
 * the input unchanged, except getTime, which returns its invalid-date resource text.
 */
package pe.com.renlerel.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pe.com.renlerel.R;

public class UtilDatetime
{
	
	/**
	 * Month names from "MMMM" follow the default locale, since no Locale is passed. For input
	 * parsed as day 5 at 14:07, the result reads "5 de <month name> del <year> - 14:07".
	 */
	public static String getDateConcat(String ldFecha, String lcFormatoFecha) {
		
		SimpleDateFormat formatter 	= new SimpleDateFormat(lcFormatoFecha);

        try {
            Date 				date 	= formatter.parse(ldFecha);

            SimpleDateFormat 	dfYear 	= new SimpleDateFormat("yyyy");
            SimpleDateFormat 	dfMonth = new SimpleDateFormat("MMMM");
            SimpleDateFormat 	dfDay 	= new SimpleDateFormat("d");
            SimpleDateFormat 	dfHour 	= new SimpleDateFormat("HH:mm");

            String 			lcYearv = dfYear.format(date);
            String 			lcMonthv = dfMonth.format(date);
            String 			lcDayv = dfDay.format(date);
            String 			lcHourv = dfHour.format(date);

            return lcDayv + " de " + lcMonthv + " del " + lcYearv + " - " + lcHourv;
        }
        catch (Exception EE) {
            EE.printStackTrace();
        }
        return ldFecha;
	}
	
	/**
	 * Divides in long first and only then casts, so the result counts whole elapsed 24-hour
	 * periods, truncated. For example, 47 hours apart gives 1. The absolute value makes argument
	 * order irrelevant.
	 */
	private static int fnDiffDates( long startDate, long endDate ) {

		long	millisecondsPerDay;
		long	differenceInMs;

	    millisecondsPerDay 	= 24 * 60 * 60 * 1000;

	    differenceInMs 		= endDate - startDate;
	    return Math.abs( (int) ( differenceInMs / millisecondsPerDay ) );
	}

	public static String getDate(String ldFecha, String lcFormatoFecha) {
		
		SimpleDateFormat formatter = new SimpleDateFormat(lcFormatoFecha);

        try {
            Date 				date 	= formatter.parse(ldFecha);

            SimpleDateFormat 	dfYear 	= new SimpleDateFormat("yyyy-MM-dd");

            String 				lcFecha = dfYear.format(date);
            return lcFecha;
        }
        catch (Exception EE) {
            EE.printStackTrace();
        }
        return ldFecha;
	}
	
	private static String getDay(long pldTimestampLong) {
	    
	    Calendar 			prev = Calendar.getInstance();
	    prev.setTimeInMillis( pldTimestampLong );

	    int 				messageDayOfYear 	= prev.get( Calendar.DAY_OF_YEAR );
	    Calendar 			current 			= Calendar.getInstance();
	    int 				currentDayOfYear 	= current.get( Calendar.DAY_OF_YEAR );
	    int 				lnDiffDates 		= 7;
	    
	    // Because the count is elapsed 24-hour periods rather than calendar days, a moment 6 days
	    // 23 hours back still yields 6 and shows a weekday name. Future timestamps are treated the
	    // same way because of the absolute value.
	    lnDiffDates = fnDiffDates(prev.getTimeInMillis(), current.getTimeInMillis());

	    // Dentro de la última semana se muestra el nombre del día
	    if (lnDiffDates < 7) {
	        return new SimpleDateFormat("EEEE", Locale.getDefault()).format( new Timestamp(pldTimestampLong));
	    } else {
	        return new SimpleDateFormat("dd/MM/yyyy").format(new Timestamp(pldTimestampLong));
	    }
	}


	public static String getHour(String ldFecha, String lcFormatoFecha) {
		
		SimpleDateFormat formatter = new SimpleDateFormat(lcFormatoFecha);

        try {
            Date date = formatter.parse(ldFecha);

            SimpleDateFormat sTime = new SimpleDateFormat("HH:mm");
            String lcHora = sTime.format(date);
            return lcHora;
        }
        catch (Exception EE) {
            EE.printStackTrace();
        }
        return ldFecha;
	}

	public static String getTime(Context context, String ldFecha , String lcFormatoFecha){
		String lcTime = context.getString(R.string.util_datetime_invalidate);

        SimpleDateFormat formatter = new SimpleDateFormat(lcFormatoFecha);

        try {
            Date date 						= formatter.parse(ldFecha);
            // Timestamp.valueOf only accepts the yyyy-[m]m-[d]d hh:mm:ss form, so the parsed date
            // is re-rendered in that pattern first. Any caller pattern can then be reduced to
            // milliseconds.
            SimpleDateFormat formatter_	    = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
            String dateInFormat 			= formatter_.format( date );

            Timestamp 	timestampObj 		= Timestamp.valueOf(dateInFormat);
            long 		timestampLong 		= timestampObj.getTime();

            int flags = DateUtils.FORMAT_SHOW_TIME;
            // The hour flag follows the device's 24-hour preference, so the same moment can read
            // "14:07" or "2:07 PM".
            if ( DateFormat.is24HourFormat(context) ) {
                flags  |= DateUtils.FORMAT_24HOUR;
            } else {
                flags  |= DateUtils.FORMAT_12HOUR;
            }
            String lcHour = DateUtils.formatDateTime( context, timestampLong, flags);

            // isToday compares against the current day in the default time zone. Anything else,
            // past or future, is labelled through getDay.
            if (DateUtils.isToday( timestampObj.getTime() )) {
                lcTime = context.getString(R.string.util_datetime_now).toUpperCase() + ", "+ lcHour;
            }
            else {
                String lcDay = getDay(timestampLong).toUpperCase();
                lcTime = lcDay + ", "+ lcHour;
            }

            return lcTime;

        } catch (Exception EE) {
            EE.printStackTrace();
            return lcTime.toUpperCase();
        }
    }

}
