/*
 * Robolectric tests of the sport data screen. Each test seeds rides or walks on the server from
 * Host.server() and opens the screen through a health tab link with open(). It then changes the
 * period segment, the wheel pickers and the arrow buttons, and checks the distance or step total
 * and the column chart. Waits go through Host.waitUntil because the screen loads each period from
 * the server. drawn() sums the chart so its columns can be compared with the shown total, and the
 * picker helpers come from TargetSetActivityTest.
 */
package com.norterex.bike.activity.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.fragments.health.HealthFragmentV2Test;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class SportDataAcitivityTest {
    /**
     * Taken again from Host.server() before every test; the rides and walks each test adds go to
     * this object.
     */
    BikeServer server;

    /**
     * Calls Host.server() once before any test of the class and drops the result; setUp takes it
     * again for each test.
     */
    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Before
    public void setUp() {
        server = Host.server();
    }

    void ride(LocalDateTime unlock, double km) {
        // Turns the local time into epoch milliseconds in the system zone; the ride ends 30
        // minutes (1,800,000 ms) later, so an unlock at 10:00 gives a ride from 10:00 to 10:30.
        long millis = unlock.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        server.addRide(HealthFragmentV2Test.MOBILE, "0000000001", millis, millis + 30 * 60000, km, 1);
    }

    @Test
    public void rideDataFollowsThePeriodAndThePickedYear() throws Exception {
        // Today's 3 km is the only ride in this year's total; last year holds the 8 km ride a year
        // before now and the 2 km ride below, which add up to 10.
        ride(LocalDate.now().atStartOfDay(), 3);
        ride(LocalDateTime.now().minusYears(1), 8);
        // The last day of last year: December's column in the year view, the 31st in the month view.
        ride(LocalDateTime.of(LocalDateTime.now().getYear() - 1, 12, 31, 10, 0), 2);
        SportDataAcitivity sport = open(R.id.txtRideDetail);
        TextView distance = sport.findViewById(R.id.txtDistance);
        // The screen opens on the day period, so the first total is today's 3 km.
        Host.waitUntil(() -> distance.getText().toString().equals("3.0"));

        // The year segment, then the year before from the picker.
        RadioGroup periods = sport.findViewById(R.id.dateRadio);
        // Child 3 of the segment group is the year, and the header then shows this year's number.
        periods.getChildAt(3).performClick();
        assertEquals(String.valueOf(LocalDateTime.now().getYear()),
                ((TextView) sport.findViewById(R.id.txtSelectDay)).getText().toString());
        ColumnChartView chart = sport.findViewById(R.id.columnChart);
        // Twelve columns, one per month, show that the year chart has loaded.
        Host.waitUntil(() -> chart.getColumnChartData().getColumns().size() == 12);
        // One row above on the year wheel is last year, whose total is 8 + 2 = 10 km, and its
        // columns must add up to the same.
        TargetSetActivityTest.pick(sport, R.id.txtCurrentChartTime, -1);
        Host.waitUntil(() -> distance.getText().toString().equals("10.0"));
        assertEquals(10, drawn(chart), 0.001);
        // Runs the main looper's pending work so the picker's result has settled before the arrow
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // The right arrow steps one year forward, back to this year's 3 km.
        sport.findViewById(R.id.btnRight).performClick();
        Host.waitUntil(() -> distance.getText().toString().equals("3.0"));

        // Targets: this year's calories against the goal; "go" opens the target screen.
        sport.findViewById(R.id.txtTypeTarget).performClick();
        TextView kcal = sport.findViewById(R.id.txtTargetDayKCAL);
        Host.waitUntil(() -> kcal.getText().toString().equals("90"));
        shadowOf(Looper.getMainLooper()).idle();
        sport.findViewById(R.id.btnGo).performClick();
        // Robolectric only records the started intent, so the test reads it instead of a running
        // screen.
        Intent go = shadowOf(sport).getNextStartedActivity();
        assertEquals(TargetSetActivity.class.getName(), go.getComponent().getClassName());
        // The ride goal is passed on as the string "5.0", the 5 km goal the tab loaded.
        assertEquals("5.0", go.getStringExtra("sport_target_ride"));

        // Rides by month, stepped back to last December: a column for each of its 31 days.
        sport.findViewById(R.id.txtTypeRide).performClick();
        // Child 2 is the month segment, which starts at the current month.
        periods.getChildAt(2).performClick();
        // From month m, m steps left reach last December; in March, three steps give February,
        // January and December. Each step first waits for columns so that one month has loaded
        // before the next tap.
        for (int i = 0; i < LocalDateTime.now().getMonthValue(); i++) {
            Host.waitUntil(() -> !chart.getColumnChartData().getColumns().isEmpty());
            Host.click(sport.findViewById(R.id.btnLeft));
        }
        Host.waitUntil(() -> !chart.getColumnChartData().getColumns().isEmpty());
        assertEquals(31, chart.getColumnChartData().getColumns().size());
        // December holds the 2 km ride on the 31st, and also the 8 km ride when the test runs in
        // December, so the chart is compared with the shown total and not with a fixed number.
        assertEquals(Double.parseDouble(distance.getText().toString()), drawn(chart), 0.001);
    }

    @Test
    public void pickedDayAndMonthLoadTheirPeriod() throws Exception {
        // Only two rides exist, 3 km today and 8 km a year before now, so each total shows which
        // period is loaded.
        ride(LocalDate.now().atStartOfDay(), 3);
        ride(LocalDateTime.now().minusYears(1), 8);
        SportDataAcitivity sport = open(R.id.txtRideDetail);
        TextView distance = sport.findViewById(R.id.txtDistance);
        Host.waitUntil(() -> distance.getText().toString().equals("3.0"));
        // The day picker: this day a year ago.
        TargetSetActivityTest.pick(sport, R.id.txtCurrentChartTime, -1);
        Host.waitUntil(() -> distance.getText().toString().equals("8.0"));

        // The month segment (that month a year ago), then this year's month from the picker.
        ((RadioGroup) sport.findViewById(R.id.dateRadio)).getChildAt(2).performClick();
        ColumnChartView chart = sport.findViewById(R.id.columnChart);
        // The month segment keeps the picked day's month, so the chart has one column per day of
        // that month last year; February in a non-leap year gives 28.
        Host.waitUntil(() -> chart.getColumnChartData().getColumns().size() == LocalDate.now().minusYears(1).lengthOfMonth());
        // One row below on the left wheel is this year, whose month holds only today's 3 km.
        TargetSetActivityTest.pick(sport, R.id.txtCurrentChartTime, 1);
        Host.waitUntil(() -> distance.getText().toString().equals("3.0"));
    }

    @Test
    public void walkChartOfTheMonthHoldsItsSteps() throws Exception {
        // A single walk of 1200 steps at today's midnight, so today's total and this month's chart
        // both come to 1200.
        server.health().addWalk(HealthFragmentV2Test.MOBILE, LocalDate.now().atStartOfDay(), 1200);
        SportDataAcitivity sport = open(R.id.txtWalkingDetail);
        TextView steps = sport.findViewById(R.id.txtSpeedOrSetp);
        Host.waitUntil(() -> steps.getText().toString().equals("1200"));

        ((RadioGroup) sport.findViewById(R.id.dateRadio)).getChildAt(2).performClick();
        ColumnChartView chart = sport.findViewById(R.id.columnChart);
        // One column per day of the current month; drawn adds them back to the single 1200.
        Host.waitUntil(() -> chart.getColumnChartData().getColumns().size() == LocalDate.now().lengthOfMonth());
        assertEquals(1200, drawn(chart), 0.001);
    }

    /** Sport data as the health tab's link opens it, once the tab's goals have loaded. */
    SportDataAcitivity open(int link) throws Exception {
        AppCompatActivity main = HealthFragmentV2Test.openHealthTab(server);
        TextView goalCycling = main.findViewById(R.id.txtGoalCycling);
        // The goals have loaded once a total shows as a decimal.
        Host.waitUntil(() -> goalCycling.getText().toString().contains("."));
        main.findViewById(link).performClick();
        // The link only records an intent on main, so the screen is built from that intent and
        // taken through setup() to create its views and start its first load.
        return Robolectric.buildActivity(SportDataAcitivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pickersConfirmTheDateTheirWheelsShow() throws Exception {
        // No rides are seeded here; only the wheels and the header text are checked.
        SportDataAcitivity sport = open(R.id.txtRideDetail);
        TextView period = sport.findViewById(R.id.txtSelectDay);
        RadioGroup periods = sport.findViewById(R.id.dateRadio);

        // Week: last year's week 52, then this year, whose weeks end at this one.
        periods.getChildAt(1).performClick();
        // The week header before any picking is the expected result once the wheels come back to
        // this year.
        String thisWeek = period.getText().toString();
        View dialog = TargetSetActivityTest.openPicker(sport, R.id.txtCurrentChartTime);
        TargetSetActivityTest.tap(dialog.findViewById(R.id.main_wheel_left), -1);
        TargetSetActivityTest.drag(dialog.findViewById(R.id.main_wheel_right), 60);
        // Back in this year the week wheel holds weeks only up to the current one, so the week
        // dragged to in last year falls back to this week.
        TargetSetActivityTest.tap(dialog.findViewById(R.id.main_wheel_left), 1);
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals(thisWeek, period.getText().toString());

        // Day: last January 31st, then February, whose last day the wheel moves to.
        periods.getChildAt(0).performClick();
        int lastYear = LocalDate.now().getYear() - 1;
        dialog = TargetSetActivityTest.openPicker(sport, R.id.txtCurrentChartTime);
        TargetSetActivityTest.tap(dialog.findViewById(R.id.main_wheel_left), -1);
        // Dragging 20 rows down takes the month wheel to January, and dragging the day wheel 40
        // rows up takes it to the 31st.
        TargetSetActivityTest.drag(dialog.findViewById(R.id.main_wheel_middle), -20);
        TargetSetActivityTest.drag(dialog.findViewById(R.id.main_wheel_right), 40);
        // February has no 31st, so the day wheel moves to its last day, 28 or 29 in a leap year.
        TargetSetActivityTest.tap(dialog.findViewById(R.id.main_wheel_middle), 1);
        dialog.findViewById(R.id.btnConfirm).performClick();
        // The header joins year, month and day with dashes and no leading zeros, so the month
        // appears as 2, not 02.
        assertEquals(lastYear + "-2-" + YearMonth.of(lastYear, 2).lengthOfMonth(), period.getText().toString());
    }

    /** The sum of the chart's columns. */
    static double drawn(ColumnChartView chart) {
        // Adds every subcolumn value of every column, so a stacked column counts in full; an empty
        // chart gives 0.
        double sum = 0;
        for (Column column : chart.getColumnChartData().getColumns()) {
            for (SubcolumnValue value : column.getValues()) {
                sum += value.getValue();
            }
        }
        return sum;
    }
}
