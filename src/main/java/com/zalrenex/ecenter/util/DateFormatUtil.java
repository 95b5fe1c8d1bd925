/*
 * Formats dates with three shared SimpleDateFormat patterns and reports whether the current time
 * falls in the AM or PM half of the day. Each formatter returns an empty string for a null date
 * instead of formatting.
 */
package com.zalrenex.ecenter.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateFormatUtil {
    private static final String TOP_TIME_FORMAT = "HH:mm";
    /**
     * E adds the abbreviated weekday name in the default locale after two spaces.
     */
    private static final String MAIN_TIME_FORMAT = "dd / MM / yyyy  E";
    /**
     * Gives a four-digit year, then two-digit month, day, 24-hour hour and minute, all separated
     * by dashes.
     */
    private static final String EDITTEXT_TIME_FORMAT = "yyyy-MM-dd-HH-mm";
    private static final SimpleDateFormat topTime = new SimpleDateFormat(
            TOP_TIME_FORMAT);
    private static final SimpleDateFormat mainTime = new SimpleDateFormat(
            MAIN_TIME_FORMAT);
    private static final SimpleDateFormat edittextTime = new SimpleDateFormat(EDITTEXT_TIME_FORMAT);

    public static String TopTimeFormat(Date date) {
        return null == date ? "" : topTime.format(date);
    }

    public static String MainTimeFormat(Date date) {
        return null == date ? "" : mainTime.format(date);
    }

    public static String EdittextTimeFormat(Date date) {
        return null == date ? "" : edittextTime.format(date);
    }

    public static String dateAmOrPm() {
        GregorianCalendar gg = new GregorianCalendar();

        // Calendar.AM is 0, so any other value reports PM.
        if (gg.get(Calendar.AM_PM) == 0) {
            return "AM";
        } else {
            return "PM";
        }
    }
}
