/*
 * Robolectric tests of the target setting screen, plus static helpers that other tests use to
 * drive wheel picker dialogs. openPicker taps a row and finds the dialog fragment it shows. choose
 * waits for the left wheel's options and taps one, and pick confirms the choice and runs the main
 * looper. tap and drag send touch events whose positions assume five rows are visible in a wheel,
 * each row a fifth of its height.
 */
package com.norterex.bike.activity.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.fragments.health.HealthFragmentV2Test;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class TargetSetActivityTest {
    BikeServer server;

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Before
    public void setUp() {
        server = Host.server();
    }

    /** Opens a row's wheel picker, taps the item `steps` rows below the selected one and confirms. */
    public static void pick(AppCompatActivity activity, int row, int steps) {
        // Idling after the confirm lets the dialog's choice reach the row's text before the caller
        // reads it.
        choose(activity, row, steps).findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a row's wheel picker and taps the item `steps` rows below the selected one; returns the picker. */
    public static View choose(AppCompatActivity activity, int row, int steps) {
        View dialog = openPicker(activity, row);
        WheelPicker wheel = dialog.findViewById(R.id.main_wheel_left);
        // The options come from the server.
        Host.waitUntil(() -> !wheel.getData().isEmpty());
        tap(wheel, steps);
        return dialog;
    }

    /** Taps a row's view and returns the picker dialog it opens. */
    public static View openPicker(AppCompatActivity activity, int row) {
        // Runs pending looper work before the click so it reaches a settled screen, and again
        // after it so the dialog fragment is attached and showing.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = null;
        // Keeps the decor view of the last showing DialogFragment; if none is showing the result
        // is null, and the caller's next findViewById fails on it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                dialog = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return dialog;
    }

    /** Taps the item `steps` rows below the wheel's selected one (above, if negative). */
    public static void tap(WheelPicker wheel, int steps) {
        // The middle plus a fifth of the height per step: on a 500 px wheel, steps -1 gives y =
        // 250 - 100 = 150, the row above the middle.
        float y = wheel.getHeight() / 2f + steps * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Down and up at the same point 50 ms apart make a tap, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Drags the wheel up by this many items (down, if negative), so later items come to its middle. */
    public static void drag(WheelPicker wheel, int items) {
        float y = wheel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The move lifts the finger by items fifths of the height; 60 items on a 500 px wheel is
        // 6000 px, well past the wheel's own height.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, y - items * wheel.getHeight() / 5f, 0));
        // Lifting where the move ended keeps the full drag distance.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y - items * wheel.getHeight() / 5f, 0));
    }

    @Test
    public void pickedTargetsAreSavedAndHandedToTheTab() throws Exception {
        AppCompatActivity main = HealthFragmentV2Test.openHealthTab(server);
        TextView goalCycling = main.findViewById(R.id.txtGoalCycling);
        // The tab's goals have loaded once its cycling total shows a decimal point.
        Host.waitUntil(() -> goalCycling.getText().toString().contains("."));
        main.findViewById(R.id.btnTargetSet).performClick();
        // The target screen is started for a result, so its intent is read from that record.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        TargetSetActivity targets = Robolectric.buildActivity(TargetSetActivity.class, started).setup().get();
        TextView ride = targets.findViewById(R.id.txtRideTarget);
        assertEquals("5.0", ride.getText().toString());
        // Two rows down on the ride wheel turns 5.0 into 7.0, one km per row.
        pick(targets, R.id.rlRide, 2);
        pick(targets, R.id.rlWalk, 1);
        assertEquals("7.0", ride.getText().toString());
        targets.findViewById(R.id.btnSubmit).performClick();
        // The server's goals are read only after the screen has begun finishing after the submit.
        Host.waitUntil(targets::isFinishing);

        // The picked ride goal 7 and walk goal 7000 come first in the stored array, which must
        // match exactly (tolerance 0).
        assertArrayEquals(new double[]{7, 7000, 3, 300}, server.health().goals(HealthFragmentV2Test.MOBILE), 0);
        // Robolectric does not deliver results by itself, so the target screen's result intent is
        // handed to main.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(targets).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.txtCalorieDetail).performClick();
        // The calorie detail link now passes on the new walk goal.
        assertEquals("7000", shadowOf(main).getNextStartedActivity().getStringExtra("sport_target_walk"));
    }

    @Test
    public void submittingBlankTargetsSendsNothing() throws Exception {
        Host.login(HealthFragmentV2Test.MOBILE);
        // the server has lost the account, so neither the tab nor this screen gets the goals
        server.reset();
        AppCompatActivity main = (AppCompatActivity) Host.launch();
        Host.click(main.findViewById(R.id.btnHealth));
        // 100 ms of looper time lets the tab try its load before the target button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Host.click(main.findViewById(R.id.btnTargetSet));
        TargetSetActivity targets = Robolectric.buildActivity(TargetSetActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // With no goals loaded, the ride field stays empty.
        assertEquals("", ((TextView) targets.findViewById(R.id.txtRideTarget)).getText().toString());

        Host.click(targets.findViewById(R.id.btnSubmit));
        // Submitting blank targets only shows the prompt toast and keeps the screen open.
        assertEquals("请先设置目标", ShadowToast.getTextOfLatestToast());
        assertFalse(targets.isFinishing());
    }
}
