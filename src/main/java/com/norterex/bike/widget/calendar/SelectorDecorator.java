/*
 * A calendar decorator that matches every day and gives each one the calendar_day_selector
 * drawable as its selection background.
 */
package com.norterex.bike.widget.calendar;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.norterex.bike.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Gives every day the app's selection background.
 */
public class SelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;

    public SelectorDecorator(Activity context) {
        // Loaded once, so the same Drawable instance is handed to every day.
        drawable = context.getResources().getDrawable(R.drawable.calendar_day_selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Always true, so the drawable covers every day of every month shown.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
