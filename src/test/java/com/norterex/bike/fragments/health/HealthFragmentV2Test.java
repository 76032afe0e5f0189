/*
 * Drives the health tab of the main screen. The server's health store and rides are seeded, then
 * openHealthTab logs the user in, launches the main screen and selects the tab. Each test reads or
 * taps views under HealthFragmentV2's root. Data added after opening appears only after
 * pullToRefresh reloads the dashboard. openHealthTab and openFromTab are public, so tests of other
 * screens can reach them through the tab.
 */
package com.norterex.bike.fragments.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norterex.bike.App;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.health.ReportActivity;
import com.norterex.bike.activity.health.ReportActivityTest;
import com.norterex.bike.activity.health.SportDataAcitivity;
import com.norterex.bike.activity.health.SportRecordListActivity;
import com.norterex.bike.activity.health.TargetSetActivity;
import com.norterex.bike.activity.health.WeightRecordActivity;
import com.norterex.bike.activity.health.WeightSetAcitivy;
import com.norterex.bike.widget.RoundTextView;


import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class HealthFragmentV2Test {
    public static final String MOBILE = "13800002222";
    BikeServer server;

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void dashboardShowsTheUsersHealthAndRefreshes() throws Exception {
        long now = System.currentTimeMillis();
        // A ride of 4.5 that ended a minute ago counts as today's cycling.
        server.addRide(MOBILE, "0000000001", now - 20 * 60000, now - 60000, 4.5, 1);
        server.health().addHeartRate(MOBILE, LocalDateTime.now(), 72);
        // Report type 1 with two images shows its title and an uploaded status.
        server.health().addReport(MOBILE, LocalDateTime.now(), 1, server.baseUrl() + "a.png", server.baseUrl() + "b.png");
        AppCompatActivity activity = openHealthTab(server);
        View root = fragment(activity).getView();
        TextView heart = root.findViewById(R.id.txtHeart);
        Host.waitUntil(() -> "72".equals(heart.getText().toString()));
        TextView cycling = root.findViewById(R.id.txtTodayCycling);
        assertEquals("4.5", cycling.getText().toString());
        assertEquals("体检报告", ((TextView) root.findViewById(R.id.txtReportDetail)).getText().toString());
        assertEquals("已上传", ((TextView) root.findViewById(R.id.txtReportStatus)).getText().toString());

        RoundTextView days = root.findViewById(R.id.txtGrids);
        // One day with riding shows the single digit 1.
        Host.waitUntil(() -> "1".equals(digits(days)));

        // Pull to refresh reloads; the days box shows the days once.
        server.addRide(MOBILE, "0000000001", now - 10 * 60000, now - 5 * 60000, 1.5, 1);
        // These add 1.5 today and 2 two days ago. After the refresh the cycling figure is their
        // sum with the first ride: 4.5 + 1.5 + 2 = 8.0.
        server.addRide(MOBILE, "0000000001", now - 2 * 86400000, now - 2 * 86400000 + 60000, 2, 1);
        pullToRefresh(root);
        Host.waitUntil(() -> "8.0".equals(cycling.getText().toString()) && !"1".equals(digits(days)));
        // The new count (2 days, 3 if the ride of ten minutes ago fell on another day), not "12".
        assertEquals(1, digits(days).length());
    }

    /**
     * Joins the text of the box's children, one TextView per digit. A box that kept its old digits
     * beside new ones would read 12.
     */
    static String digits(RoundTextView box) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++) {
            text.append(((TextView) box.getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void emptyOrShortDataLeaveTheDashboardWhole() throws Exception {
        AppCompatActivity activity = openHealthTab(server);
        View root = fragment(activity).getView();
        TextView heart = root.findViewById(R.id.txtHeart);
        // With no data, the report header is hidden and the heart rate reads 0.
        Host.waitUntil(() -> root.findViewById(R.id.rlReportTitle).getVisibility() == View.GONE);
        assertEquals("0", heart.getText().toString());

        // One reading in the week and a report with one image.
        server.health().addHeartRate(MOBILE, LocalDateTime.now().minusDays(2), 64);
        // Report type 3 with a single image, so the second image slot has nothing to preview.
        server.health().addReport(MOBILE, LocalDateTime.now(), 3, server.baseUrl() + "a.png");
        pullToRefresh(root);
        Host.waitUntil(() -> "64".equals(heart.getText().toString()));
        Host.draw(root);
        assertEquals("病例报告", ((TextView) root.findViewById(R.id.txtReportDetail)).getText().toString());
        root.findViewById(R.id.img2).performClick();
        assertEquals("没有要预览的图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        AppCompatActivity activity = openHealthTab(server);
        View root = fragment(activity).getView();
        // A decimal point in the goal shows the first load has finished before the links are
        // tried.
        Host.waitUntil(() -> ((TextView) root.findViewById(R.id.txtGoalCycling)).getText().toString().contains("."));
        Object[][] links = {
                {R.id.imgWrite, WeightSetAcitivy.class}, {R.id.chartWeight, WeightRecordActivity.class},
                {R.id.txtCalorieDetail, SportDataAcitivity.class}, {R.id.btnHealthSet, TargetSetActivity.class},
                {R.id.txtTargetDetail, SportRecordListActivity.class}, {R.id.txtHealthReportDetail, ReportActivity.class},
                {R.id.monthReportView, ReportActivity.class}, {R.id.img3, ReportActivity.class}};
        for (Object[] link : links) {
            // The looper is idled before each click so the previous click's posted work has run.
            // Starts are read from the application's shadow.
            shadowOf(Looper.getMainLooper()).idle();
            root.findViewById((int) link[0]).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) link[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void theTabsCameraUploadsAReport() throws Exception {
        AppCompatActivity activity = openHealthTab(server);
        shadowOf(Looper.getMainLooper()).idle();
        // The camera opens a dialog whose btnJianYan button starts the photo picker.
        fragment(activity).getView().findViewById(R.id.imgCamera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).getDialog().findViewById(R.id.btnJianYan).performClick();
            }
        }
        // Other starts for result may come first, and they are skipped until the PhotoPicker one.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (picker.getComponent() == null || !picker.getComponent().getClassName().contains("PhotoPicker")) {
            picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
        ArrayList<String> photos = new ArrayList<>();
        // a photo the picker could give no path for leaves its slot empty
        photos.add(null);
        photos.add(ReportActivityTest.photo("c.png", 0xff66aa33));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));

        // Only the one photo with a path is uploaded.
        Host.waitUntil(() -> server.health().reportImageCount(MOBILE) == 1);
        // located and reloaded, the tab's banner shows the report's image
        Host.feedFix(30.2741, 120.1551);
        Host.waitUntil(() -> App.getLat() != null);
        pullToRefresh(fragment(activity).getView());
        ViewPager banner = fragment(activity).adSlideView.findViewById(R.id.vpAD);
        // The banner has exactly one page, for the report's image.
        Host.waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1);
    }

    @Test
    public void heartRateValuesSitAtTheirEndsOfTheBar() throws Exception {
        // Yesterday morning, 60 and then 120.
        server.health().addHeartRate(MOBILE, LocalDate.now().minusDays(1).atTime(9, 0), 60);
        server.health().addHeartRate(MOBILE, LocalDate.now().minusDays(1).atTime(9, 30), 120);
        AppCompatActivity activity = openHealthTab(server);
        View root = fragment(activity).getView();
        // The shown rate is the mean of the two readings, (60 + 120) / 2 = 90, which also marks
        // the load as done.
        Host.waitUntil(() -> "90".equals(((TextView) root.findViewById(R.id.txtHeart)).getText().toString()));
        // A canvas 600 px tall and as wide as the root. Robolectric's shadow records the lines and
        // texts drawn on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), 600, Bitmap.Config.ARGB_8888));
        root.findViewById(R.id.heartRateView).draw(canvas);

        ShadowCanvas drawn = shadowOf(canvas);
        ShadowCanvas.LinePaintHistoryEvent bar = null;
        for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++) {
            // Keeps the last red line drawn, which the checks below take as the bar.
            bar = drawn.getDrawnLine(i).paint.getColor() == Color.RED ? drawn.getDrawnLine(i) : bar;
        }
        // The bar runs from 60 down below to 120 up above: 120 over its top, 60 under its foot.
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(i);
            assertTrue(text.text + " at " + text.y, "120".equals(text.text) ? text.y < bar.stopY : text.y > bar.startY);
        }
        // Only the two readings' labels are drawn as text.
        assertEquals(2, drawn.getTextHistoryCount());
    }

    @Test
    public void theTabsLoadsStopWithItsViews() throws Exception {
        AppCompatActivity activity = openHealthTab(server);
        // The tab starts loading 130 ms after the tap; the screen turns right then, and its views
        // are made anew.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        activity.recreate();
        // Past the second load's 800 ms and its answers' way: no load wrote to the old views (its
        // failure would show as the last message).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A further second of wall-clock time covers answers that arrive off the looper.
        long until = System.currentTimeMillis() + 1000;
        Host.waitUntil(() -> System.currentTimeMillis() > until);
        String shown = ShadowToast.getTextOfLatestToast();
        assertFalse(shown, shown != null && shown.contains("null"));
    }

    /** The user's finger pulls the dashboard down from its top. */
    static void pullToRefresh(View root) {
        // Down at y 50, then moves from 60 to 650 in steps of 30 (20 moves), each timed at its y
        // in ms. The up comes at y 650 after 700 ms: a slow drag of 600 px from the top.
        View scroll = root.findViewById(R.id.refreshScrollView);
        long time = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 650; y += 30) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 650, 0));
    }

    /** A logged-in user opens the app and its health tab. */
    public static AppCompatActivity openHealthTab(BikeServer server) throws Exception {
        Host.login(MOBILE);
        AppCompatActivity activity = (AppCompatActivity) Host.launch();
        Host.click(activity.findViewById(R.id.btnHealth));
        // the main screen shows the selected tab 80 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** A logged-in user opens the health tab and, through this link, the screen that it starts. */
    public static <T extends Activity> T openFromTab(BikeServer server, int link, Class<T> screen) throws Exception {
        AppCompatActivity main = openHealthTab(server);
        main.findViewById(link).performClick();
        // Builds the started screen from the intent main sent, so the link must start an activity.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static HealthFragmentV2 fragment(AppCompatActivity activity) {
        // Returns null when no HealthFragmentV2 is among the screen's fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HealthFragmentV2) {
                return (HealthFragmentV2) fragment;
            }
        }
        return null;
    }
}
