/*
 * Drives the main screen's bike tab against an in-process server through reserving, riding,
 * stopping, locking and settling. Robolectric's main looper serves as the clock for the app's
 * timers. Each test seeds bikes, rides, reservations or notices, launches ContActivity with
 * launch() and, where a position is needed, locates the user with fix(). It then waits for
 * BikeFragment's panels or its state number to follow the server's answers, RunningService's polls
 * or pushes. paidUser prepares the account and the process-wide App fields. launch() must run
 * before anything reads tab, and fix() before anything needs the user marker.
 */
package com.norterex.bike.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.norterex.bike.App;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.ContActivity;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.activity.OneKeyShareActivity;
import com.norterex.bike.activity.bike.LockedSettleErrorActivity;
import com.norterex.bike.activity.bike.ScanActivity;
import com.norterex.bike.activity.bike.TravelDetailActivity;
import com.norterex.bike.activity.bike.UnlockProgressbarActivity;
import com.norterex.bike.activity.wallet.RechargeActivity;
import com.norterex.bike.fragments.bike.CustomerServiceDialog;
import com.norterex.bike.fragments.bike.RemindDialog;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.services.RunningService;
import com.norterex.bike.views.BikeLockView;
import com.norterex.bike.views.RidingTickView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class BikeRideTest {
    static final String MOBILE = "13800003333";
    static final String BIKE = "0000000005";
    /**
     * Filled per test: server by paidUser, main and tab by launch(). tab stays null until launch()
     * finds a BikeFragment.
     */
    BikeServer server;
    ContActivity main;
    BikeFragment tab;

    @BeforeClass
    public static void startServer() {
        // Called once before any test, so the server exists when the app is first built. paidUser
        // calls it again for each test.
        Host.server();
    }

    @Before
    public void paidUser() {
        server = Host.server();
        // The balance of 10 is what the settle test takes its 3.0 fee from, leaving the 7.0 it
        // expects.
        server.setDeposit(MOBILE, 2);
        server.setCertification(MOBILE, 3);
        server.setBalance(MOBILE, 10);
        // Location permissions are granted up front, so the tab's location use needs no permission
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A new process: the ride clock of an earlier test is gone.
        App.openLockTime = 0;
        // Emptied, so aRecreatedTabFinishesTheRideOnce can wait for it to become the restored
        // order's number.
        App.currentOrderNumber = "";
    }

    @Test
    public void aReservedBikeIsHeldRungAndCancelled() throws Exception {
        Host.login(MOBILE);
        launch();
        fix();
        // Puts the bike 0.0003 degrees of latitude north of the fix, at the price of 1.5 per
        // started half hour that the fee checks use.
        server.addBike(BIKE, App.getLat() + 0.0003, App.getLng(), 1.5);
        tapTheBike(tab);

        click(tab.markerInfoView.findViewById(R.id.btnDoOrder));
        Host.waitUntil(() -> tab.orderingView != null);
        assertEquals(BIKE, text(tab.orderingView, R.id.txtBikeNo));
        // The server records the reservation under the user's id, and the tab goes to state 1
        // while it is held.
        assertEquals(server.user(MOBILE).id, server.ride().reservedBy(BIKE));
        assertEquals(1, tab.getState());

        View ring = tab.orderingView.findViewById(R.id.btnBikeRing);
        // Ringing disables the button until a success toast comes. After 10 s of looper time it is
        // enabled again, and the two asserts bound that wait.
        click(ring);
        Host.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ring.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(ring.isEnabled());

        click(tab.orderingView.findViewById(R.id.btnCancleOrder));
        // Cancelling asks for confirmation first. The dialog's positive button sends the cancel,
        // after which the server holds no reservation and the tab is back in state 0.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        Host.waitUntil(() -> tab.orderingView == null);
        assertNull(server.ride().reservedBy(BIKE));
        assertEquals(0, tab.getState());
    }

    @Test
    public void aReservationRestoredAtStartRunsOutAndIsCancelled() throws Exception {
        server.addBike(BIKE, 30.2745, 120.1551, 1.5);
        // The reservation of 60 000 ms exists before the app starts, so launch must restore it
        // from the server rather than from a tap.
        server.ride().reserve(BIKE, MOBILE, 60_000);
        Host.login(MOBILE);
        launch();
        Host.waitUntil(() -> tab.orderingView != null);
        // Less than a minute is left, so the countdown reads 00:5 and then a digit.
        assertTrue(text(tab.orderingView, R.id.txtRetainTime).startsWith("00:5"));

        // Sixty seconds of looper time run the countdown out. The server then no longer holds the
        // reservation, and the tab returns to state 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Host.waitUntil(() -> tab.orderingView == null);
        assertNull(server.ride().reservedBy(BIKE));
        assertEquals(0, tab.getState());
    }

    @Test
    public void theFirstFixBringsTheWeatherAndTheNotices() throws Exception {
        // The notice's page and image URLs are both derived from the server's base URL by swapping
        // its API path. HtmlActivity must therefore receive exactly this page.
        String page = server.baseUrl().replace("/API/APP/", "/page/activity");
        server.addNotice(page.replace("/page/activity", "/img/notice.png"), page, 5);
        launch();
        fix();
        // The weather panel and the notice dialog both wait for the first fix.
        Host.waitUntil(() -> tab.weatherInfoView != null && remind() != null);

        assertTrue(text(tab.weatherInfoView, R.id.txtTemperature).endsWith("℃"));
        assertFalse(text(tab.weatherInfoView, R.id.txtNotice).isEmpty());
        // Lets the dialog run its posted work before its image is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        remind().getDialog().findViewById(R.id.adImage).performClick();
        assertEquals(page, Host.started(main, HtmlActivity.class).getStringExtra("wv_content_url"));
    }

    @Test
    public void aRideShowsItsTimeFeeAndDistanceAndReportsTheTrack() throws Exception {
        String orderno = riding(40);
        Host.login(MOBILE);
        launch();
        Host.waitUntil(() -> tab.ridingTickView != null);
        // The restored ride shows its fee at once: two started half hours at 1.5.
        assertEquals("3.0", text(tab.ridingTickView, R.id.txtRideAmount));
        // The clock polls every 30 s; before the first fix there is no point to report.
        Host.startService(RunningService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        fix();
        // Keeps the current panel, so the wait below can tell that a later poll put up a new one.
        RidingTickView polled = tab.ridingTickView;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The ride clock follows the wall clock, so how many polls fall in this time varies: each one
        // reports the user marker's place.
        Host.waitUntil(() -> !server.ride().ride(MOBILE).track.isEmpty() && tab.ridingTickView != polled);
        // Every recorded point must equal the user marker's position, however many polls happened.
        // The list is read while holding the server's monitor, as answers may still be arriving.
        synchronized (server) {
            for (double[] point : server.ride().ride(MOBILE).track) {
                assertEquals(tab.flagMarker.getPosition().latitude, point[0], 1e-9);
                assertEquals(tab.flagMarker.getPosition().longitude, point[1], 1e-9);
            }
        }
        // The ride began 40 minutes ago, so the shown time reads 00:40 for hours and minutes.
        assertTrue(text(tab.ridingTickView, R.id.txtRidingTime).startsWith("00:40:"));
        // The scan button stays disabled while a ride goes on.
        assertFalse(main.findViewById(R.id.btnQrMask).isEnabled());
        // A poll's late answer may put up a new panel meanwhile: the tapped one opens.
        RidingTickView shown = tab.ridingTickView;
        click(shown.findViewById(R.id.btnShowMore));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.llPart2).getVisibility());

        // Locked, but the ride goes on: the lock-error link reports it, and the tab shows the lock panel.
        click(tab.ridingTickView.findViewById(R.id.txtLockError));
        // The report screen receives the current order number. Handing RESULT_OK back to main must
        // switch llDialog to the lock panel.
        Intent report = Host.awaitStarted(main, LockedSettleErrorActivity.class);
        assertEquals(orderno, report.getStringExtra("orderNo"));
        shadowOf(main).receiveResult(report, Activity.RESULT_OK, new Intent());
        assertTrue(tab.llDialog.getChildAt(0) instanceof BikeLockView);
    }

    @Test
    public void theServersStatusesMoveTheTab() throws Exception {
        // A going ride (status 0) shows as state 2 once the tab has loaded it.
        String orderno = riding(1);
        Host.login(MOBILE);
        launch();
        fix();
        Host.startService(RunningService.class);
        Host.waitUntil(() -> tab.getState() == 2);
        assertFalse(main.findViewById(R.id.btnQrMask).isEnabled());

        // Stopped: the next scan unlocks the bike again.
        server.ride().setStatus(orderno, 2);
        // One 30 s poll carries status 2 to the tab. The tab moves to state 3 and enables the scan
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Host.waitUntil(() -> tab.getState() == 3);
        assertTrue(main.findViewById(R.id.btnQrMask).isEnabled());
        click(main.findViewById(R.id.btnQrMask));
        ScanActivity scan = Host.follow(main, ScanActivity.class);
        // In state 3 the tab starts ScanActivity with type 2.
        assertEquals(2, scan.getIntent().getIntExtra("type", 0));
        Host.feedQr(scan.mQRCodeView, "https://d.scanride.example/app?bn=" + BIKE);
        UnlockProgressbarActivity unlocking = Host.followWhenStarted(scan, UnlockProgressbarActivity.class);
        Host.waitUntil(unlocking::isFinishing);
        // Unlocking again resumes the same order: the server shows status 0 under the same number,
        // and the tab is back in state 2.
        assertEquals(0, server.ride().ride(MOBILE).status);
        assertEquals(orderno, server.ride().ride(MOBILE).orderno);
        assertEquals(2, tab.getState());
    }

    @Test
    public void aBikeUnlockedFromItsReservationIsTimedFromItsOwnUnlock() throws Exception {
        server.addBike(BIKE, 30.2745, 120.1551, 1.5);
        Host.login(MOBILE);
        launch();
        fix();
        // An earlier ride of two seconds (the ride clock reads the wall clock), unlocked from idle and
        // locked; the bike is then reserved.
        String earlier = unlockByScan();
        Thread.sleep(2000);
        server.ride().lockBike(earlier);
        // The bike is reserved for 600 000 ms after the earlier ride is locked. The finish push
        // for that ride then brings the tab to the reservation's state 1.
        server.ride().reserve(BIKE, MOBILE, 600_000);
        Host.push(earlier, "1");
        Host.waitUntil(() -> tab.getState() == 1);

        // This second scan unlocks the reserved bike.
        unlockByScan();
        Host.startService(RunningService.class);
        Host.waitUntil(() -> tab.ridingTickView != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = text(tab.ridingTickView, R.id.txtRidingTime);
        // Seconds since the server's unlock of this second ride. A clock started from the earlier
        // ride would read at least two seconds more.
        int since = (int) ((System.currentTimeMillis() - server.ride().ride(MOBILE).unlockMillis) / 1000);
        // The string compare orders like the times while both share the same field widths. For
        // example, 00:00:03 against 00:00:04 passes, while a clock counted from the earlier unlock
        // would exceed the bound.
        assertTrue(shown, shown.compareTo(StringHelper.formatTimeString(since)) <= 0);
    }

    @Test
    public void aRideLockedButNotSettledShowsTheLockPanelAtStart() throws Exception {
        // Status 200 with an unlock five minutes ago is restored at launch as state 5, with
        // BikeLockView as llDialog's first child.
        server.ride().setStatus(riding(5), 200);
        Host.login(MOBILE);
        launch();

        Host.waitUntil(() -> tab.getState() == 5);
        assertTrue(tab.llDialog.getChildAt(0) instanceof BikeLockView);
    }

    @Test
    public void pushesForTheCurrentOrderStopAndFinishTheRide() throws Exception {
        String orderno = riding(1);
        Host.login(MOBILE);
        launch();
        Host.waitUntil(() -> tab.getState() == 2);
        // A push for some other order number changes nothing. The same push for the current order
        // stops the ride (state 3).
        Host.push("201701010000000001", "2");
        assertEquals(2, tab.getState());
        Host.push(orderno, "2");
        assertEquals(3, tab.getState());

        // The bike is locked on the server before the push "1". The tab therefore starts
        // TravelDetailActivity and returns to state 0.
        server.ride().lockBike(orderno);
        Host.push(orderno, "1");
        Host.started(main, TravelDetailActivity.class);
        assertEquals(0, tab.getState());

        // Logged out (the server has forgotten the user; the scan button syncs the login first).
        Host.server();
        click(main.findViewById(R.id.btnQrMask));
        // Tapping scan syncs the login, which the server now refuses.
        Host.waitUntil(() -> !App.isValidLogin());
        // Once logged out, a finish push for the same order must start no screen.
        shadowOf(main).clearNextStartedActivities();
        Host.push(orderno, "1");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settlingShowsTheFeeAndBalanceAndTheTripCanBeShared() throws Exception {
        // Forty-five minutes plus the test's seconds make two started half hours at 1.5, that is
        // 3.0. The balance of 10 then drops to 7.0.
        String orderno = riding(45);
        Host.login(MOBILE);
        launch();
        Host.waitUntil(() -> tab.getState() == 2);
        server.ride().lockBike(orderno);
        Host.startService(RunningService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The next 30 s poll sees the lock and settles: the tab is idle and main has started the
        // detail screen.
        Host.waitUntil(() -> tab.getState() == 0);

        TravelDetailActivity detail = Host.follow(main, TravelDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        Host.waitUntil(() -> "7.0".equals(text(screen, R.id.txtBalance)));
        assertEquals("3.0", text(screen, R.id.txtTotalAmount));
        String trip = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The web view's trip URL ends with this order number. The page is then fetched again over
        // HTTP to check what is served.
        assertTrue(trip.endsWith("&orderno=" + orderno));
        // The trip page as served shows this ride: 45 minutes and the test's seconds are 46 started minutes.
        String page = new String(new URL(trip).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains(BIKE) && page.contains("46分钟") && page.contains("3.00元"));
        // The detail screen also puts up a RemindDialog, and the test waits for it before tapping
        // on.
        Host.waitUntil(() -> detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof RemindDialog));

        // The toolbar subtitle is shown and opens CustomerServiceDialog.
        View service = detail.findViewById(R.id.toolbar_subtitle);
        assertEquals(View.VISIBLE, service.getVisibility());
        click(service);
        assertTrue(detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof CustomerServiceDialog));

        click(detail.findViewById(R.id.btnRecharge));
        Host.started(detail, RechargeActivity.class);
        click(detail.findViewById(R.id.btnShare));
        OneKeyShareActivity share = Host.follow(detail, OneKeyShareActivity.class);
        click(share.findViewById(R.id.imgWXInvite));
        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        // The WeChat share link carries the user's id, the order number and the platform, in that
        // order.
        assertTrue(shared.getUrl().endsWith("?uid=" + server.user(MOBILE).id + "&orderno=" + orderno + "&from=android"));
    }

    @Test
    public void aRecreatedTabFinishesTheRideOnce() throws Exception {
        String orderno = riding(1);
        Host.login(MOBILE);
        // Built by hand to keep the controller that recreate() needs. Waiting for
        // currentOrderNumber ensures the restored ride is known before the screen is made anew.
        ActivityController<ContActivity> controller = Robolectric.buildActivity(ContActivity.class).setup();
        main = controller.get();
        Host.waitUntil(() -> App.currentOrderNumber.equals(orderno));
        main = controller.recreate().get();
        // Only starts made after the recreation are counted. One finish push must start
        // TravelDetailActivity once and never a second time.
        shadowOf(main).clearNextStartedActivities();

        server.ride().lockBike(orderno);
        Host.push(orderno, "1");
        Host.started(main, TravelDetailActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theLastNoticeRunningOutInTheBackgroundClosesIt() throws Exception {
        server.addNotice(server.baseUrl().replace("/API/APP/", "/img/notice.png"), server.baseUrl(), 5);
        launch();
        fix();
        Host.waitUntil(() -> remind() != null);
        // Paused and stopped, the screen spends the notice's 5 s in the background. Back in front,
        // the dialog must be gone.
        Host.launched.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.launched.start().resume();
        assertNull(remind());
    }

    /** A ride on BIKE of the user, unlocked this many minutes ago and going on (status 0). */
    String riding(int minutes) {
        // Same place and price as the other tests' bike.
        server.addBike(BIKE, 30.2745, 120.1551, 1.5);
        // The start time lies that many minutes before now. Because the ride clock reads the wall
        // clock, riding(40) shows 00:40 and riding(45) is charged for 46 started minutes.
        BikeServer.Ride ride = server.addRide(MOBILE, BIKE, System.currentTimeMillis() - minutes * 60_000L, 0, 0, 0);
        server.ride().setStatus(ride.orderno, 0);
        return ride.orderno;
    }

    /** Scans BIKE's code from the main screen; the unlock screen runs until it closes. The order's number. */
    String unlockByScan() throws Exception {
        click(main.findViewById(R.id.btnQrMask));
        ScanActivity scan = Host.follow(main, ScanActivity.class);
        Host.feedQr(scan.mQRCodeView, "https://d.scanride.example/app?bn=" + BIKE);
        UnlockProgressbarActivity unlocking = Host.followWhenStarted(scan, UnlockProgressbarActivity.class);
        // The unlock screen finishing marks the unlock as done. The server's current ride then
        // names the order.
        Host.waitUntil(unlocking::isFinishing);
        return server.ride().ride(MOBILE).orderno;
    }

    void launch() throws Exception {
        // Host.launch() returns the launched screen, which is cast to ContActivity. tab keeps the
        // last BikeFragment found among its fragments.
        main = (ContActivity) Host.launch();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BikeFragment) {
                tab = (BikeFragment) fragment;
            }
        }
    }

    void fix() {
        // Feeds a fix near the seeded bikes. The user marker (flagMarker) appearing shows that the
        // tab has handled it.
        Host.feedFix(30.2741, 120.1551);
        Host.waitUntil(() -> tab.flagMarker != null);
    }

    /** Taps the one bike marker of the tab's map, as a finger would. */
    static void tapTheBike(CusMapFragment tab) {
        // The map is drawn before waiting for the marker and again after it exists, so the
        // projection used below matches the laid-out map.
        Host.draw(tab.mapView);
        Host.waitUntil(() -> tab.markers != null && tab.markers.size() == 1);
        Host.draw(tab.mapView);
        Point point = tab.aMap.getProjection().toScreenLocation(tab.markers.get(0).getPosition());
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart, 10 px above the marker's projected point, which the map
        // takes as a tap.
        tab.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y - 10, 0));
        tab.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y - 10, 0));
        Host.waitUntil(() -> tab.markerInfoView != null);
    }

    RemindDialog remind() {
        // Returns the first RemindDialog among main's fragments, or null when none is shown. Tests
        // wait for it to become non-null or null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RemindDialog) {
                return (RemindDialog) fragment;
            }
        }
        return null;
    }

    /** A tap; the looper then runs what it posted (ButterKnife takes the next tap only after that). */
    static void click(View view) {
        Host.click(view);
    }

    static String text(View parent, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if the parent has no such view.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
