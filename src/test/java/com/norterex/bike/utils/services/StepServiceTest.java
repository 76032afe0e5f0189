/*
 * Runs StepService under Robolectric with a fake step-counter sensor and a moved device clock.
 * Sensor events carry running totals, and the tests check that their differences are queued per
 * hour in SPHelper under upload_step_data_string. Opening the health tab sends that queue to the
 * server and empties it, and the user-info screen lists the raw totals. A gap of days spreads the
 * steps over the missed days, and destroying the service drops its sensor listener.
 */
package com.norterex.bike.utils.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.StepLogActivity;
import com.norterex.bike.activity.user.UserInfoSetActivity;
import com.norterex.bike.fragments.health.HealthFragmentV2Test;
import com.norterex.bike.model.DB.MyDBHelper;
import com.norterex.bike.utils.helper.SPHelper;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import standin.server.BikeServer;

/** The app's utils read the device's wall clock, which the test sets and moves (instrumented). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norterex.bike.utils")
public class StepServiceTest {
    /**
     * The server from Host.server(); the first test reads the walks it received for the logged-in
     * mobile number.
     */
    BikeServer server;
    SensorManager sensors;

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Before
    public void setUp() {
        server = Host.server();
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registers a step-counter sensor with the shadow manager, so
        // getDefaultSensor(TYPE_STEP_COUNTER) in step() finds one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
    }

    /** Sets the device's clock. */
    static void setClock(LocalDateTime time) {
        // Moves the clock by the target's epoch millis minus the current uptime, which lands the
        // shadow clock on the target when the target lies ahead.
        long millis = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis - SystemClock.uptimeMillis()));
    }

    /** The device's step counter reports its running total, after the given minutes. */
    void step(int minutes, int total) {
        // Idling the main looper for the minutes moves the shadow clock forward and runs whatever
        // was posted to the main thread in that span before the event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        // The value is the counter's total, not a delta; it goes to every listener registered with
        // the shadow manager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)).setValues(new float[]{total}).build());
    }

    @Test
    public void stepsAreCountedPerHourAndUploadedWhenTheHealthTabOpens() throws Exception {
        // Morning, so that the steps below stay within the day.
        LocalDateTime start = LocalDate.now().atTime(10, 5);
        setClock(start);
        Host.login(HealthFragmentV2Test.MOBILE);
        AppCompatActivity activity = (AppCompatActivity) Host.launch();
        // The system runs the service that the main screen starts.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(StepService.class, started).create().startCommand(0, 1);
        // Totals 1000, 1150, 1400 and 1500 arrive at 10:05, 10:25, 11:15 and 12:15; the first only
        // sets the base, and the differences 150, 250 and 100 are the steps.
        step(0, 1000);
        step(20, 1150);
        step(50, 1400);
        step(60, 1500);
        // Month, day and hour are written unpadded, matching the queue's format, e.g. "2026-3-30
        // 23".
        String hour = start.getYear() + "-" + start.getMonthValue() + "-" + start.getDayOfMonth() + " " + start.getHour();
        // Entries are "time,steps" joined by '|'; the first is the 10:00 hour with 1150 - 1000 =
        // 150.
        assertEquals(hour + ":00:00,150", SPHelper.getString("upload_step_data_string").split("\\|")[0]);

        activity.findViewById(R.id.btnHealth).performClick();
        // The upload does not finish on the test thread, so the test waits for the queue to be
        // emptied before asking the server.
        Host.waitUntil(() -> SPHelper.getString("upload_step_data_string").isEmpty());
        Map<LocalDateTime, Integer> expected = new TreeMap<>();
        // start minus 5 minutes is 10:00: the server holds 150 for that hour and 250 for 11:00,
        // and the 100 steps of the 12:00 hour are not expected.
        expected.put(start.minusMinutes(5), 150);
        expected.put(start.minusMinutes(5).plusHours(1), 250);
        assertEquals(expected, server.health().walks(HealthFragmentV2Test.MOBILE));

        // The step log, from the user-info screen: newest first.
        UserInfoSetActivity info = Robolectric.buildActivity(UserInfoSetActivity.class).setup().get();
        info.findViewById(R.id.rlStepLog).performClick();
        Intent log = shadowOf(info).getNextStartedActivity();
        StepLogActivity steps = Robolectric.buildActivity(StepLogActivity.class, log).setup().get();
        ListView list = steps.findViewById(R.id.listStepLog);
        // The log holds one row per total the sensor sent, 1000 to 1500, four in all; it fills in
        // later, hence the wait, and newest first puts 1500 at row 0.
        Host.waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("1500", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.stepNum)).getText().toString());
    }

    @Test
    public void daysWithoutEventsShareTheStepsUpToTheNextMonth() {
        // 23:10 on March 30, 2026: the next counts fall at 23:30 and, 49 hours later, at 00:30 on
        // April 2.
        setClock(LocalDateTime.of(2026, 3, 30, 23, 10));
        Robolectric.buildService(StepService.class).create().startCommand(0, 1);
        step(0, 1000);
        step(20, 1150);
        // Two days later, just after midnight, the device counts again: the last hour's steps, then
        // the rest shared over the days.
        step(60 * 49, 4150);

        // 4150 - 1150 = 3000 steps come out as 1000 each for March 30, March 31 and April 1, each
        // filed at 22:00, after the 23:00 hour's 150.
        assertEquals("2026-3-30 23:00:00,150|2026-3-30 22:00:00,1000|2026-3-31 22:00:00,1000|2026-4-1 22:00:00,1000",
                SPHelper.getString("upload_step_data_string"));
        // The queued day's record is marked uploaded, the new day's is not.
        Cursor records = new MyDBHelper(RuntimeEnvironment.getApplication(), "hbv2.db", null, 4).getReadableDatabase()
                .rawQuery("select IsUpload from StepRecord order by StepInfoID", null);
        records.moveToFirst();
        assertEquals(1, records.getInt(0));
        records.moveToNext();
        assertEquals(0, records.getInt(0));
    }

    @Test
    public void aDestroyedServiceLeavesTheSensor() {
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create().startCommand(0, 1);
        service.destroy();
        // sensorEventListener is the field the service registers; after destroy the shadow manager
        // no longer holds it.
        assertFalse(shadowOf(sensors).hasListener(service.get().sensorEventListener));
    }
}
