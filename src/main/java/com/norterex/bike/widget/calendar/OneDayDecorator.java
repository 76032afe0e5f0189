/*
 * A calendar decorator that picks out one day, today when constructed, by making its label bold
 * and 1.4 times its size. setDate moves the highlight to another day.
 */
package com.norterex.bike.widget.calendar;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Shows one day (today until setDate is called) in a bold, larger font.
 */
public class OneDayDecorator implements DayViewDecorator {

    private CalendarDay date;

    public OneDayDecorator() {
        date = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // With no date stored, no day matches.
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.4f));
    }

    public void setDate(Date date) {
        // This changes only the stored day, because the decorator holds no reference to the
        // calendar; the calendar must run its decorators again before the new day shows.
        this.date = CalendarDay.from(date);
    }
}
