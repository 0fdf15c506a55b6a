/*
 * Converts between date strings, epoch milliseconds and display labels. The parsers read two fixed
 * English patterns as GMT and turn failures into null, an empty label or 0 instead of throwing.
 * getCustomisedTimeLabel(long) picks a label by where the time falls against the device's local
 * day: relative text, "Yesterday", or a full date, using isYesterday and getDateFormatMddYYYYhhmma
 * as helpers. Each method builds its own SimpleDateFormat, so no formatter is shared between
 * calls.
 */
package com.selteza.sports.utils;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {

    /**
     * Reads an ISO-style timestamp such as 2020-03-01T14:05:00 as GMT. A mismatch is caught and
     * printed and gives null, so callers must check the result.
     */
    public static Date getDateFromString(String date) {

        Date postDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            postDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return postDate;
    }

    /**
     * A parse failure leaves postDate null and gives an empty label.
     */
    public static String getCustomisedTimeLabel(String date) {
        Date postDate = null;
        try {
            // Matches strings like Sun, 01 Mar 20 14:05:00. parse reads from the start and may
            // leave trailing text unused, and the fields are taken as GMT.
            SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yy HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            postDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A minResolution of 1000 ms counts the span down to seconds, and FORMAT_ABBREV_RELATIVE
        // asks for the abbreviated wording.
        return postDate == null ? "" : DateUtils.getRelativeTimeSpanString(postDate.getTime(), System.currentTimeMillis(), 1000L, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /**
     * Uses the same pattern and GMT reading as the string label method, but returns epoch
     * milliseconds, which the long overload accepts.
     */
    public static long getDateTimeFromString(String date) {
        Date postDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yy HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            postDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Unparseable input gives 0 rather than throwing.
        return postDate == null ? 0 : postDate.getTime();
    }

    public static String getCustomisedTimeLabel(long longDate) {
        String label;
        Date postDate = new Date(longDate);

        // Past times get relative text if they fall today, the fixed word if yesterday, and a full
        // date and time otherwise.
        if (longDate < System.currentTimeMillis()) {
            if (DateUtils.isToday(longDate)) {
                label = DateUtils.getRelativeTimeSpanString(postDate.getTime(), System.currentTimeMillis(), 1000L, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
            } else {
                if (isYesterday(longDate))
                    label = "Yesterday";
                else
                    label = getDateFormatMddYYYYhhmma(longDate);
            }
        } else {
            // start of tomorrow
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            // Formatting tomorrow as yyyy/MM/dd and parsing it back with the Date(String)
            // constructor drops the time of day, which leaves local midnight at the start of
            // tomorrow.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 1);
            Date date = new Date(dateFormat.format(cal.getTime()));

            long timeFromNow = longDate - System.currentTimeMillis();
            // Holds the gap from now until tomorrow's midnight. At 22:00 that is 2 h, so an event
            // at 23:30 (1.5 h away) gets relative text, while one at 00:30 gets the full date.
            long endOfToday = date.getTime() - System.currentTimeMillis();

            if (timeFromNow <= endOfToday)
                label = DateUtils.getRelativeTimeSpanString(postDate.getTime(), System.currentTimeMillis(), 1000L, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
            else
                label = getDateFormatMddYYYYhhmma(longDate);
        }

        return label;
    }

    /**
     * Finds today's local midnight by subtracting the time elapsed since it; at 10:30:00.000 that
     * is 37,800,000 ms. The int products stay below 86,400,000, so they cannot overflow. The
     * window runs from 24 h before that midnight, inclusive, to one minute before it, exclusive.
     */
    public static boolean isYesterday(long when) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(System.currentTimeMillis());

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        int millisec = cal.get(Calendar.MILLISECOND);

        long millisTillYesterday = millisec + sec * 1000 + min * 60 * 1000 + hour * 60 * 60 * 1000;

        long yesterdayEnd = System.currentTimeMillis() - millisTillYesterday - 1000 * 60;
        long yesterdayStart = System.currentTimeMillis() - millisTillYesterday - 1000 * 60 * 60 * 24;
        return when >= yesterdayStart && when < yesterdayEnd;
    }

    /**
     * Writes the pattern the string parsers read, but no zone is set, so the fields come out in
     * the default time zone rather than GMT.
     */
    public static String getDateFromlong(long longDate) {
        SimpleDateFormat dateformat = new SimpleDateFormat("E, dd MMM yy HH:mm:ss", Locale.ENGLISH);
        return dateformat.format(new Date(longDate));
    }

    /**
     * Gives the date only, like 01 Mar 20, in the default time zone.
     */
    public static String getDateOnlyFromLong(long longDate) {
        SimpleDateFormat dateformat = new SimpleDateFormat("dd MMM yy", Locale.ENGLISH);
        return dateformat.format(new Date(longDate));
    }

    /**
     * Gives a twelve-hour form like Mar 01, 2020 02:05 PM; the long label method uses it for past
     * days before yesterday and for times after today.
     */
    public static String getDateFormatMddYYYYhhmma(long longDate) {
        SimpleDateFormat dateformat = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.ENGLISH);
        return dateformat.format(new Date(longDate));
    }

    /**
     * Puts the time before the date and keeps the pattern's trailing space; the custom symbols
     * make the marker print as a.m. or p.m. instead of AM or PM.
     */
    public static String getDateFormathhmmaMddYYYY(long longDate) {
        SimpleDateFormat dateformat = new SimpleDateFormat("hh:mm a MMM dd, yyyy ", Locale.ENGLISH);
        DateFormatSymbols symbols = new DateFormatSymbols();

        symbols.setAmPmStrings(new String[]{"a.m.", "p.m."});
        dateformat.setDateFormatSymbols(symbols);

        return dateformat.format(new Date(longDate));
    }
}
