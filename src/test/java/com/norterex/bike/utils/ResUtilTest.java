/*
 * Checks ResUtil's calendar helpers: month lengths, including the century rule for leap years, and
 * Monday-to-Sunday weeks. The week tests show that the first and last week of a year are cut off
 * at the year's edge, so they can be shorter than seven days, while weeks inside the year run
 * whole even across a month end.
 */
package com.norterex.bike.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The period arithmetic behind the sport charts: "year-month-day" built from these numbers. */
public class ResUtilTest {

    @Test
    public void monthLengthsKnowLeapYears() {
        // 2024 is divisible by 4 and not by 100, so it has 29 days; 2100 is divisible by 100 but
        // not 400, so it has 28.
        assertEquals(29, ResUtil.getDayNums(2024, 2));
        assertEquals(28, ResUtil.getDayNums(2100, 2));
        assertEquals(31, ResUtil.getDayNums(2026, 12));
        assertEquals(30, ResUtil.getDayNums(2026, 4));
    }

    @Test
    public void aWeekRunsMondayToSundayAcrossAMonthEnd() {
        // January 28, 2026 is a Wednesday and February 1 the Sunday after it, so both fall in week
        // 5, which runs Monday January 26 to Sunday February 1: month 1, first day 26, last day 1.
        int week = ResUtil.getWeekOfYear(2026, 1, 28);
        assertEquals(week, ResUtil.getWeekOfYear(2026, 2, 1));
        assertEquals(1, ResUtil.getMonthOfYearByWeek(2026, week));
        assertEquals(26, ResUtil.getWeekFirstDay(2026, week));
        assertEquals(1, ResUtil.getWeekLastDay(2026, week));
    }

    @Test
    public void weeksAtTheYearsEdgesStayInThatYear() {
        // 2026 begins on a Thursday: its first week is January 1 to 4, not from December 29, 2025.
        assertEquals(1, ResUtil.getWeekOfYear(2026, 1, 4));
        assertEquals(1, ResUtil.getMonthOfYearByWeek(2026, 1));
        assertEquals(1, ResUtil.getWeekFirstDay(2026, 1));
        assertEquals(4, ResUtil.getWeekLastDay(2026, 1));
        // 2024's week 52 begins on Monday, December 23.
        assertEquals(12, ResUtil.getMonthOfYearByWeek(2024, 52));
        assertEquals(23, ResUtil.getWeekFirstDay(2024, 52));
        assertEquals(29, ResUtil.getWeekLastDay(2024, 52));
        // December 28 to 31, 2026 share a week with January 1, 2027, but are 2026's week 53.
        assertEquals(53, ResUtil.getWeekOfYear(2026, 12, 28));
        assertEquals(28, ResUtil.getWeekFirstDay(2026, 53));
        assertEquals(31, ResUtil.getWeekLastDay(2026, 53));
    }
}
