/*
 * Shared steps for Robolectric tests: they set text, follow the intents a screen started, pass
 * results back, and drive pull-to-refresh lists with synthetic touches. opened and returnResult
 * work as a pair: the first builds the child screen from its caller's started intent, and the
 * second waits for the child to finish before Host delivers its result to the caller.
 */
package com.norterex.bike.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;


import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.Host;


import org.robolectric.Robolectric;


/**
 * What a user does on the account screens: log in, type, tap, pull a list; and the screen the
 * app opens next.
 */
public final class UserSteps {
    private UserSteps() {
    }

    /**
     * Sets the text directly, without key events, so only text watchers fire and not key
     * listeners.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The screen the caller started last, created from the intent it was started with. */
    public static <T extends Activity> T opened(Activity caller, Class<T> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Intents without a component are skipped until one names a class, or the queue runs out
        // and the assertion fails.
        while (intent != null && intent.getComponent() == null) {
            // a system screen (the permission dialog)
            intent = shadowOf(caller).getNextStartedActivity();
        }
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent that was started, so its extras reach the
        // screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    public static void returnResult(Activity caller, Activity screen) {
        // Waiting for isFinishing first makes sure the result has been set before Host passes it
        // back.
        Host.waitUntil(screen::isFinishing);
        Host.returnResult(screen, caller);
    }

    /**
     * Scrolls the list to its end or top, then drags it on with a finger, in small steps: up (to
     * load more) or down (to reload).
     */
    public static void pull(PullToRefreshListView list, boolean up) {
        ListView rows = list.getRefreshableView();
        // Scrolls by at most 20 half-heights until the last row (pulling up) or the first row
        // (pulling down) is visible; the main looper is idled so each scroll takes effect before
        // the next check.
        for (int i = 0; i < 20 && (up ? rows.getLastVisiblePosition() < rows.getCount() - 1
                : rows.getFirstVisiblePosition() > 0); i++) {
            rows.scrollListBy((up ? 1 : -1) * rows.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        // A drag of 40 moves of a fortieth of the height each, one full list height in total; for
        // an 800-pixel list, pulling up moves from y=400 to y=-400 in 20-pixel steps, 10 ms apart,
        // with the finger lifted at 500 ms.
        float step = (up ? -1 : 1) * list.getHeight() / 40f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, x, y + 40 * step, 0));
    }
}
