/*
 * Exercises the bike tab's customer service menu and the report screens it and the riding panel
 * open: fault, illegal parking, unlock error and locked-but-not-settled. Every screen is built
 * from the intent the previous one started, with its class named through open. Results are passed
 * back with Host.returnResult, so each step follows the chain the app itself would take. Reports
 * are checked on the server's report desk, whose first entry is the one each test sent. The
 * helpers share one rule: the main looper is drained before a click, so posted work such as
 * dialogs and toasts has run. The login helper signs in the one test number and waits until the
 * login screen closes.
 */
package com.norterex.bike.activity.bike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norterex.bike.App;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.activity.PhotoFactoryActivity;
import com.norterex.bike.activity.user.LoginActivity;
import com.norterex.bike.fragments.bike.CustomerServiceDialog;
import com.norterex.bike.views.BikeLockView;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;
import standin.server.ReportDesk;

@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    /**
     * The one test phone number; every login in these tests uses it.
     */
    private static final String MOBILE = "13800002222";
    /**
     * A bike number the server knows; its absence is what the illegal parking test relies on with
     * another number.
     */
    private static final String BIKE = "1000000001";
    BikeServer server;

    @BeforeClass
    public static void startServer() {
        // Before the app starts: its services take the server's address when they are made.
        Host.server();
    }

    @Before
    public void setUp() {
        server = Host.server();
        // Each test gets this bike on the server, so a scan or a typed number for it is accepted.
        server.addBike(BIKE, 30.2741, 120.1551, 1.5);
    }

    @Test
    public void customerServiceMenuOpensTheNoLockPageAndTheReportScreens() throws Exception {
        // The cast gives access to the support fragment manager that choose searches for the menu
        // dialog.
        AppCompatActivity main = (AppCompatActivity) Host.launch();
        // The startup data holds the no-lock page URL compared below, so it has to be present
        // before the menu is used.
        Host.waitUntil(() -> App.getFoundationData() != null);

        // The unlock-error entry must open the web screen, with the title and URL the page needs.
        Intent page = choose(main, R.id.txtUnlockError);
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("开不了锁", page.getStringExtra("wv_content_title"));
        // The page URL must come from the startup data, not be built in the app.
        assertEquals(App.getFoundationData().getNolock(), page.getStringExtra("wv_content_url"));
        // A 200 from the server shows the URL the app passes on is one the server actually serves.
        HttpURLConnection connection = (HttpURLConnection) new URL(page.getStringExtra("wv_content_url")).openConnection();
        assertEquals(200, connection.getResponseCode());

        // The other two entries open their report screens directly.
        assertEquals(FaultReportingActivity.class.getName(), choose(main, R.id.txtErrorReport).getComponent().getClassName());
        assertEquals(IllegalParkReportActivity.class.getName(), choose(main, R.id.txtParkingReport).getComponent().getClassName());
    }

    @Test
    public void faultReportSendsTheScannedBikeTheChosenTroublesAndThePhoto() throws Exception {
        // The account values under which the scan tests treat a user as able to ride; they are set
        // before the login so the login carries them into the app.
        server.setDeposit(MOBILE, 2);
        server.setCertification(MOBILE, 3);
        server.setBalance(MOBILE, 10);
        login(new Intent());
        AppCompatActivity main = (AppCompatActivity) Host.launch();
        // The fault screen is built from the intent the menu entry started, not opened by hand.
        FaultReportingActivity fault = open(FaultReportingActivity.class, choose(main, R.id.txtErrorReport));

        fault.findViewById(R.id.btnScanBikeNo).performClick();
        // The scan button starts the scanner for a result instead of scanning in place.
        Intent scanIntent = shadowOf(fault).getNextStartedActivity();
        ScanActivity scan = open(ScanActivity.class, scanIntent);
        // A code in the app's own format, with the bike number as its bn parameter, is what the
        // scanner accepts.
        Host.feedQr(scan.mQRCodeView, "https://d.scanride.example/app?bn=" + BIKE);
        Host.waitUntil(scan::isFinishing);
        // The scanner's result goes back to the fault screen, which is expected to put the number
        // into its bike number field.
        Host.returnResult(scan, fault);
        assertEquals(BIKE, ((TextView) fault.findViewById(R.id.txtBikeNo)).getText().toString());

        RecyclerView grid = fault.findViewById(R.id.recyclerView);
        // Taps the second trouble in the grid; the report's trouble text is checked against it
        // below.
        grid.getChildAt(1).findViewById(R.id.rlItem).performClick();
        ((EditText) fault.findViewById(R.id.etContent)).setText("刹车完全没有反应");
        takePhoto(fault);
        fault.findViewById(R.id.btnSubmit).performClick();
        Host.waitUntil(fault::isFinishing);

        ReportDesk.Report report = server.report().reports().get(0);
        assertEquals(BIKE, report.bikeno);
        // The single chosen trouble arrives followed by a semicolon, so each selected label ends
        // with one.
        assertEquals("刹车失灵;", report.trouble);
        assertEquals("刹车完全没有反应", report.detail);
        assertNotNull(report.photo);
        // The photo field is a URL the server serves, and reading bytes from it shows the upload
        // really arrived.
        assertTrue(new URL(report.photo).openStream().readAllBytes().length > 0);
    }

    @Test
    public void aReportScreenOpenedLoggedOutSetsItselfUpAfterTheLogin() throws Exception {
        // Opened with no login, the screen is expected to start the login screen first.
        FaultReportingActivity fault = open(FaultReportingActivity.class, new Intent());
        Intent loginIntent = shadowOf(fault).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginActivity login = login(loginIntent);
        // Passing the login's result back is what makes the screen finish setting itself up.
        Host.returnResult(login, fault);

        assertEquals("故障上报", ((TextView) fault.findViewById(R.id.toolbar_title)).getText().toString());
        // Ten troubles in the grid shows the screen went on with its setup after the login.
        assertEquals(10, ((RecyclerView) fault.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void illegalParkingIsSentWithoutAPhotoAndRefusedWithoutAKnownBikeNumber() throws Exception {
        login(new Intent());
        IllegalParkReportActivity report = open(IllegalParkReportActivity.class,
                choose((AppCompatActivity) Host.launch(), R.id.txtParkingReport));
        ((EditText) report.findViewById(R.id.etContent)).setText("停在盲道上");

        // Clicked at once, with no bike number: the refusal is a toast shown before any request
        // goes out.
        report.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请扫码或者手动输入自行车编号", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.txtBikeNo)).setText("1999999999");
        // From here the click helper is used, which drains the looper first so work from the
        // earlier attempt has run.
        click(report, R.id.btnSubmit);
        // The server refuses an unknown number; the screen must stay open and nothing may be
        // stored.
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("车辆编号不存在"));
        assertFalse(report.isFinishing());
        assertTrue(server.report().reports().isEmpty());

        ((EditText) report.findViewById(R.id.txtBikeNo)).setText(BIKE);
        // With a known number the same text goes through and the screen closes.
        click(report, R.id.btnSubmit);
        Host.waitUntil(report::isFinishing);
        ReportDesk.Report sent = server.report().reports().get(0);
        assertEquals("违停举报", sent.trouble);
        assertEquals("停在盲道上", sent.detail);
        // No photo was added, and the report is stored without one.
        assertNull(sent.photo);
    }

    @Test
    public void lockedButNotSettledIsReportedAndTheMainScreenShowsTheLockPanel() throws Exception {
        login(new Intent());
        AppCompatActivity main = (AppCompatActivity) Host.launch();
        // What the riding panel's lock-error link starts for a ride still open (status 0).
        main.startActivityForResult(new Intent(main, LockedSettleErrorActivity.class)
                .putExtra("bikeNo", BIKE).putExtra("orderNo", "201612150001"), 5377);
        // Taking the recorded intent back out lets the report screen be built from exactly what
        // was started.
        Intent started = shadowOf(main).getNextStartedActivity();
        LockedSettleErrorActivity settle = open(LockedSettleErrorActivity.class, started);
        assertEquals(BIKE, ((TextView) settle.findViewById(R.id.txtBikeNo)).getText().toString());

        ((EditText) settle.findViewById(R.id.etContent)).setText("东门停车点");
        settle.findViewById(R.id.btnSubmit).performClick();
        Host.waitUntil(settle::isFinishing);
        // Returning the result to the main screen is what should make it show the lock panel
        // checked at the end.
        Host.returnResult(settle, main);

        ReportDesk.Report report = server.report().reports().get(0);
        assertEquals("无法还车关锁", report.trouble);
        assertEquals("东门停车点", report.detail);
        // The order number from the intent must reach the server with the report.
        assertEquals("201612150001", report.orderno);
        assertEquals("关锁无法结算上报成功", ShadowToast.getTextOfLatestToast());
        // The lock panel is expected as the first child of the main screen's dialog container.
        assertTrue(((ViewGroup) main.findViewById(R.id.llDialog)).getChildAt(0) instanceof BikeLockView);
    }

    @Test
    public void unlockErrorReportIsSentAndTheScreensNothingStartsOpen() throws Exception {
        login(new Intent());
        // The unlock error screen is opened directly with an empty intent; only the typed number
        // and text feed the report.
        UnLockErrorActivity unlock = open(UnLockErrorActivity.class, new Intent());
        ((EditText) unlock.findViewById(R.id.txtBikeNo)).setText(BIKE);
        ((EditText) unlock.findViewById(R.id.etContent)).setText("扫码后一直开锁中");
        unlock.findViewById(R.id.btnSubmit).performClick();
        Host.waitUntil(unlock::isFinishing);
        assertEquals("开不了锁", server.report().reports().get(0).trouble);

        // Started with an empty intent, these two screens must stay open rather than close
        // themselves.
        assertFalse(open(ChangeBikeActivity.class, new Intent()).isFinishing());
        assertFalse(open(ShareActivity.class, new Intent()).isFinishing());
    }

    /** Opens the customer service menu on the bike tab, taps one entry and returns what it started. */
    private static Intent choose(AppCompatActivity main, int entry) {
        // Clears earlier starts, so the intent returned at the end is the one this menu entry
        // started.
        shadowOf(main).clearNextStartedActivities();
        // Tapping the toolbar subtitle opens the customer service menu.
        click(main, R.id.toolbar_subtitle);
        // Finds the menu among the screen's fragments; if several match, the last one found is
        // used.
        DialogFragment menu = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomerServiceDialog) {
                menu = (DialogFragment) fragment;
            }
        }
        // The entry's view lives in the dialog's window, so it is looked up there, not in the
        // screen.
        menu.getDialog().findViewById(entry).performClick();
        // Runs what the click posted, so the start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClassName changes the passed intent itself, giving it a component for this package
        // and screen before the screen is built from it.
        return Robolectric.buildActivity(screen, intent.setClassName("com.norterex.bike", screen.getName())).setup().get();
    }

    private static void click(Activity activity, int id) {
        // Draining first lets earlier posted work, such as a toast or a dialog, finish before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        Host.click(activity.findViewById(id));
    }

    /** Logs MOBILE in on the login screen, opened by this intent, with the code the server texts. */
    private LoginActivity login(Intent intent) {
        LoginActivity login = open(LoginActivity.class, intent);
        // Lets the login screen finish its own posted setup before the code is entered.
        shadowOf(Looper.getMainLooper()).idle();
        Host.enterCodeAndLogIn(login, MOBILE);
        // The login is complete only once its screen finishes.
        Host.waitUntil(login::isFinishing);
        return login;
    }

    /** Adds a photo: the camera entry of the picture dialog, the camera writing its picture. */
    private static void takePhoto(Activity screen) throws Exception {
        click(screen, R.id.btnCapture);
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the dialog's list is the camera entry.
        sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
        // The camera entry starts the photo screen, which in turn starts the system camera.
        Intent factoryIntent = shadowOf(screen).getNextStartedActivity();
        PhotoFactoryActivity factory = open(PhotoFactoryActivity.class, factoryIntent);
        Intent camera = shadowOf(factory).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is expected to write its picture to the URI passed in EXTRA_OUTPUT, so a JPEG
        // is written to that path.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // A blank 64 by 48 bitmap saved as JPEG at quality 90 is enough to give the upload
            // real bytes.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data is how a capture that wrote to EXTRA_OUTPUT answers, and the
        // photo screen reads the file instead.
        shadowOf(factory).receiveResult(camera, Activity.RESULT_OK, null);
        // The photo screen's result goes back to the report screen that asked for it.
        Host.returnResult(factory, screen);
    }
}
