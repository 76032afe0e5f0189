/*
 * Tests scanning a bike's code or typing its number, the unlock progress screen and the checks
 * that keep the scanner from opening too soon. Before each test the server holds the bike and
 * account values that let the test number ride. Tests that need a refusal change one value and log
 * in again so the app sees it. Screens are chained as the app chains them: the main screen starts
 * the scanner, the scanner starts the progress screen, and results are passed back the same way.
 * The scanning helper builds the scanner with a place and a type, as a caller would, and returns
 * its controller so a test can pause and resume it.
 */
package com.norterex.bike.activity.bike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norterex.bike.App;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.ContActivity;
import com.norterex.bike.activity.user.CertificationActivity;
import com.norterex.bike.activity.user.LoginActivity;
import com.norterex.bike.activity.wallet.RechargeActivity;
import com.norterex.bike.activity.wallet.UseModeActivity;
import com.norterex.bike.fragments.BikeFragment;
import com.norterex.bike.utils.services.RunningService;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * The test phone number whose account values paidUser sets.
     */
    static final String MOBILE = "13800002222";
    /**
     * The bike number paidUser puts on the server; the refusal tests use other numbers or other
     * code formats.
     */
    static final String BIKE = "0000000007";
    BikeServer server;

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Before
    public void paidUser() {
        server = Host.server();
        // These values let the user past every check; the check test lowers them one by one to
        // reach each redirect.
        server.setDeposit(MOBILE, 2);
        server.setCertification(MOBILE, 3);
        server.setBalance(MOBILE, 10);
        // The bike is placed near the fix fed in the first test.
        server.addBike(BIKE, 30.2745, 120.1551, 1.5);
    }

    @Test
    public void scanningABikesCodeUnlocksItAndTheBikeTabRides() throws Exception {
        Host.login(MOBILE);
        ContActivity main = (ContActivity) Host.launch();
        // Without a place no unlock request goes out, so the fix must reach the app before the
        // scan.
        Host.feedFix(30.2741, 120.1551);
        Host.waitUntil(() -> App.getLat() != null);
        // Lets the main screen finish what the new place posted before the QR button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnQrMask).performClick();
        // Host.follow builds the activity the main screen just started.
        ScanActivity scan = Host.follow(main, ScanActivity.class);

        Host.feedQr(scan.mQRCodeView, "https://d.scanride.example/app?bn=" + BIKE);
        // followWhenStarted waits, since the progress screen is started only after the scanner has
        // handled the code.
        UnlockProgressbarActivity unlocking = Host.followWhenStarted(scan, UnlockProgressbarActivity.class);
        Host.waitUntil(unlocking::isFinishing);
        Host.returnResult(unlocking, scan);
        // The results travel back in the order they were started: progress to scanner, then
        // scanner to main.
        Host.returnResult(scan, main);

        BikeServer.Ride ride = server.ride().ride(MOBILE);
        assertEquals(BIKE, ride.bikeno);
        // The server holds the ride as open, status 0.
        assertEquals(0, ride.status);
        assertEquals(2, bikeTab(main).getState());
        assertEquals("开锁成功", ShadowToast.getTextOfLatestToast());
        // The QR button is disabled while the ride is open.
        assertFalse(main.findViewById(R.id.btnQrMask).isEnabled());

        // Stopped by a push before the clock's first poll made the riding panel.
        Host.push(ride.orderno, "2");
        Host.startService(RunningService.class);
        // Two seconds of looper time let the service and the push take effect on the bike tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, bikeTab(main).getState());
    }

    @Test
    public void aCodeOfAnotherFormatIsRefused() throws Exception {
        Host.login(MOBILE);
        ScanActivity scan = scan();

        // The same bike number in a different URL form must still be refused.
        Host.feedQr(scan.mQRCodeView, "https://example.com/bike/" + BIKE);
        Host.waitUntil(scan::isFinishing);

        assertEquals("这不是畅行单车的二维码哦", ShadowToast.getTextOfLatestToast());
        // The scanner closes cancelled and starts nothing, so no unlock is attempted.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void typingTheNumberUnlocksTheBike() throws Exception {
        Host.login(MOBILE);
        ScanActivity scan = scan();
        shadowOf(Looper.getMainLooper()).idle();
        // The hand icon opens manual number entry from the scanner.
        scan.findViewById(R.id.imgHand).performClick();
        HandUnlockAcitivity hand = Host.follow(scan, HandUnlockAcitivity.class);
        ((EditText) ((ViewGroup) hand.findViewById(R.id.gpv)).getChildAt(0)).setText(BIKE);
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting hands the number back; the scanner then starts the progress screen.
        hand.findViewById(R.id.tv_submit).performClick();
        Host.returnResult(hand, scan);

        UnlockProgressbarActivity unlocking = Host.follow(scan, UnlockProgressbarActivity.class);
        Host.waitUntil(unlocking::isFinishing);

        // OK from the progress screen means the server accepted the unlock, matched by the ride on
        // the server.
        assertEquals(Activity.RESULT_OK, shadowOf(unlocking).getResultCode());
        assertEquals(BIKE, server.ride().ride(MOBILE).bikeno);
    }

    @Test
    public void anUnknownNumberIsRefusedByTheServer() throws Exception {
        Host.login(MOBILE);
        ScanActivity scan = scan();

        // A correctly formed code for a bike the server does not have: the server refuses it.
        Host.feedQr(scan.mQRCodeView, "https://d.scanride.example/app?bn=0000000099");
        UnlockProgressbarActivity unlocking = Host.followWhenStarted(scan, UnlockProgressbarActivity.class);
        Host.waitUntil(unlocking::isFinishing);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(unlocking).getResultCode());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("开锁失败, 车辆编号不存在"));
        // A refused unlock leaves no ride on the server.
        assertEquals(null, server.ride().ride(MOBILE));
    }

    @Test
    public void theScannerWaitsBehindTheLoginIdentityAndBalanceChecks() throws Exception {
        // Logged out, the scanner is expected to start the login screen.
        Host.started(scanning().get(), LoginActivity.class);
        // Certification 1, followed by a fresh login so the app sees it, is expected to send the
        // scanner to certification.
        server.setCertification(MOBILE, 1);
        Host.login(MOBILE);
        Host.started(scanning().get(), CertificationActivity.class);
        // Deposit 1 on top of certification 1 is expected to send the scanner to UseModeActivity,
        // so the deposit redirect is expected in preference to certification.
        server.setDeposit(MOBILE, 1);
        Host.login(MOBILE);
        Host.started(scanning().get(), UseModeActivity.class);

        server.setDeposit(MOBILE, 2);
        server.setCertification(MOBILE, 3);
        // With deposit and certification back at their riding values, a zero balance alone is
        // expected to send the scanner to recharge.
        server.setBalance(MOBILE, 0);
        Host.login(MOBILE);
        ActivityController<ScanActivity> controller = scanning();
        ScanActivity scan = controller.get();
        Intent recharge = Host.started(scan, RechargeActivity.class);
        // No camera yet: the flashlight button does nothing.
        boolean light = ScanActivity.isOpen;
        Host.click(scan.findViewById(R.id.imgFlashLight));
        assertEquals(light, ScanActivity.isOpen);
        // The scanner is paused, as it would be behind the recharge screen, so the result arrives
        // before resume.
        controller.pause();

        // Recharged (the wallet's part, which also brings the balance to the app): the scanner scans.
        server.setBalance(MOBILE, 10);
        // A fresh login brings the new balance into the app before the result is handled.
        Host.login(MOBILE);
        shadowOf(scan).receiveResult(recharge, Activity.RESULT_OK, new Intent());
        // On resume, after an OK from recharge, the camera is available and the flashlight button
        // works.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        scan.findViewById(R.id.imgFlashLight).performClick();
        // This time the click flips the flag.
        assertEquals(!light, ScanActivity.isOpen);
        Host.feedQr(scan.mQRCodeView, "https://d.scanride.example/app?bn=" + BIKE);
        // The scan now goes through to the progress screen.
        Host.followWhenStarted(scan, UnlockProgressbarActivity.class);
    }

    @Test
    public void anUnlockWithNoAnswerShowsItsTimeOutBeforeClosing() {
        // Without a place no unlock request goes out, so the screen runs its 100 s.
        UnlockProgressbarActivity unlocking = Robolectric.buildActivity(UnlockProgressbarActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // 100 seconds of looper time bring up the time-out dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));

        AlertDialog timeOut = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(timeOut.isShowing());
        // The dialog alone does not close the screen; the negative button does.
        assertFalse(unlocking.isFinishing());
        Host.click(timeOut.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(unlocking.isFinishing());
    }

    /**
     * Builds the scanner with the place and type extras a caller passes, and hands back the
     * controller so a test can pause and resume it.
     */
    ActivityController<ScanActivity> scanning() {
        Intent intent = new Intent().putExtra("lat", 30.2741).putExtra("lng", 120.1551).putExtra("type", 1);
        return Robolectric.buildActivity(ScanActivity.class, intent).setup();
    }

    ScanActivity scan() {
        return scanning().get();
    }

    static BikeFragment bikeTab(ContActivity main) {
        // Finds the bike tab among the main screen's fragments; null if it is absent.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BikeFragment) {
                return (BikeFragment) fragment;
            }
        }
        return null;
    }
}
