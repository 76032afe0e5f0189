/*
 * Formats and parses time strings through SimpleDateFormat in the default locale, and answers week
 * and month questions from Monday-first Calendars. The week methods share three private steps:
 * weekCalendar makes a cleared calendar, monday moves it to a week's Monday, and within clamps a
 * date into the requested year. A week that straddles New Year therefore reports January 1 or
 * December 31 rather than a day in the neighbouring year. Months passed in and returned run from 1
 * to 12, while Calendar counts them from 0.
 */
package com.norterex.bike.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time, calendar and text helpers. Weeks start on Monday, the same for every week method here.
 */
public class ResUtil {

    public static String getCurTime(String format) {
        return getGivenTime(System.currentTimeMillis(), format);
    }

    /**
     * Re-formats a time string, e.g. ("2017-05-03 08:00:00", "yyyy-MM-dd HH:mm:ss", "MM/dd") gives "05/03".
     */
    public static String getCurTime(String time, String inFormat, String outFormat) {
        // A time that does not parse becomes 0 millis, so the result is the 1970 epoch in the
        // output format rather than an error.
        return getGivenTime(parseGivenTime(time, inFormat), outFormat);
    }

    public static int getCurHour() {
        // Uses the 24-hour clock in the device's time zone, from 0 to 23.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurWeek() {
        Calendar now = Calendar.getInstance();
        // MONTH is 0-based, so 1 is added to match getWeekOfYear's months, which run from 1 to 12.
        return getWeekOfYear(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Number of days in a month; month runs from 1 to 12.
     */
    public static int getDayNums(int year, int month) {
        Calendar calendar = weekCalendar();
        // Setting day 1 pins the month before the maximum is read; e.g. (2016, 2) gives 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getWeekOfYear(int year, int month, int day) {
        Calendar calendar = weekCalendar();
        calendar.set(year, month - 1, day);
        if (month == 12 && calendar.get(Calendar.WEEK_OF_YEAR) == 1) {
            // December days in the week of next January 1 count as this year's last week.
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            // Seven days back lands in the previous week, still inside this year, and its number
            // plus 1 is this date's week; e.g. if that earlier day is in week 52, the result is
            // 53.
            return calendar.get(Calendar.WEEK_OF_YEAR) + 1;
        }
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Month (1 to 12) of the Monday that starts the given week.
     */
    public static int getMonthOfYearByWeek(int year, int week) {
        return weekStart(year, week).get(Calendar.MONTH) + 1;
    }

    /**
     * Day of the month of the week's Monday.
     */
    public static int getWeekFirstDay(int year, int week) {
        return weekStart(year, week).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Day of the month of the week's Sunday.
     */
    public static int getWeekLastDay(int year, int week) {
        Calendar calendar = monday(year, week);
        // Adding 6 days to the Monday gives the Sunday, and the add rolls across years; e.g. a
        // Monday of December 29 gives January 4 of the next year, which within turns into December
        // 31.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return within(year, calendar).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar weekCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear unsets every field, so the week fields set later decide the date alone, with no
        // time of day from now.
        calendar.clear();
        // Week numbers also depend on the locale's minimal days in the first week, which is not
        // set here.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

    /**
     * The week's first day in the given year: its Monday, or January 1 when that Monday falls in
     * the year before (the callers put the day in the given year).
     */
    private static Calendar weekStart(int year, int week) {
        return within(year, monday(year, week));
    }

    private static Calendar monday(int year, int week) {
        Calendar calendar = weekCalendar();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        // With the other fields cleared, YEAR, WEEK_OF_YEAR and DAY_OF_WEEK fix the date, so the
        // Monday of week 1 may fall in late December of the year before.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar;
    }

    /**
     * The date itself, or the first or last day of the year when it falls outside it.
     */
    private static Calendar within(int year, Calendar calendar) {
        // Reading YEAR makes the Calendar resolve the lenient date first, so a Monday that lies in
        // another year shows up here.
        if (calendar.get(Calendar.YEAR) < year) {
            calendar.set(year, Calendar.JANUARY, 1);
        } else if (calendar.get(Calendar.YEAR) > year) {
            calendar.set(year, Calendar.DECEMBER, 31);
        }
        return calendar;
    }

    /**
     * Milliseconds of a time string in the given format; 0 when it does not parse.
     */
    public static long parseGivenTime(String time, String format) {
        try {
            // A new formatter on each call means no formatter state is shared between threads;
            // parse throws ParseException when the text does not match the format.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getGivenTime(long millis, String format) {
        // Uses the device's default time zone and locale, so the same millis can read differently
        // on another device.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    public static Calendar getCalendar(String time, String format) {
        Calendar calendar = Calendar.getInstance();
        // An unparsable time leaves the calendar at millis 0.
        calendar.setTimeInMillis(parseGivenTime(time, format));
        return calendar;
    }

    public static String UrlEncode(String text) {
        try {
            // Spaces become "+", as in form encoding, not "%20".
            return URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Java always supports UTF-8, so this line only satisfies the checked exception and
        // returns the text unencoded.
        return text;
    }

    /**
     * The receivers here are registered with LocalBroadcastManager, so they are unregistered there.
     */
    public static void unregisterReceiverSafe(BroadcastReceiver receiver, Context context) {
        // A null receiver is skipped, so callers can pass one that was never created.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
