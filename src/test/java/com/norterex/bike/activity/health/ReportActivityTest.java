/*
 * Tests the health reports screen, reached from the health tab's detail link. It covers uploading
 * photos as a report, deleting rows, switching the year and paging. Reports are placed on the
 * server for the test number with a time, a type number and image URLs, and the list then loads
 * them in pages of ten. Several tests check that rows reused by the RecyclerView show only their
 * own report's photos and headers. Photos for upload are PNG files written to the app's cache
 * directory by the photo helper.
 */
package com.norterex.bike.activity.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.ReviewImgActivity;
import com.norterex.bike.fragments.health.HealthFragmentV2Test;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    /**
     * The shared test server holding the health reports; the paging test replaces it with the one
     * Host.whileServerIsDown hands back.
     */
    BikeServer server;

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Before
    public void setUp() {
        server = Host.server();
    }

    ReportActivity openReports() throws Exception {
        // Opens the screen the way a user does, from the health tab of a logged-in main screen.
        return HealthFragmentV2Test.openFromTab(server, R.id.txtHealthReportDetail, ReportActivity.class);
    }

    /** A photo in the device's storage. */
    public static String photo(String name, int color) throws Exception {
        // The file goes into the app's cache directory, so a path from it is valid on the device.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40 by 30 bitmap filled with one color, saved as a lossless PNG at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void uploadedPhotosBecomeAReportThatOpensInThePreview() throws Exception {
        // One existing report with one image gives the list a first row before the upload.
        server.health().addReport(HealthFragmentV2Test.MOBILE, LocalDateTime.now().minusDays(1), 3, server.baseUrl() + "x.png");
        ReportActivity reports = openReports();
        RecyclerView list = reports.findViewById(R.id.recyclerView);
        // The capture button is clicked only once the existing report has loaded.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        reports.findViewById(R.id.btnCapture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : reports.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).getDialog().findViewById(R.id.btnTiJian).performClick();
            }
        }
        // The photo picker answers with the photos the user checked.
        Intent picker = shadowOf(reports).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("a.png", 0xff3366cc));
        // A null path sits among the selection; the upload must skip it.
        photos.add(null);
        photos.add(photo("b.png", 0xffcc6633));
        shadowOf(reports).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // 3 images on the server: the earlier report's one plus the two real photos, so the null
        // added none.
        Host.waitUntil(() -> server.health().reportImageCount(HealthFragmentV2Test.MOBILE) == 3);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The new report comes first and shows the title of the entry used.
        assertEquals("体检报告", ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());

        list.getChildAt(0).findViewById(R.id.img2).performClick();
        Intent preview = shadowOf(reports).getNextStartedActivity();
        // The second image is b.png, opened either from its local path or from the server's stored
        // file.
        assertTrue(preview.getStringExtra("img").endsWith("/b.png") || preview.getStringExtra("img").contains("/files/"));
        ReviewImgActivity review = Robolectric.buildActivity(ReviewImgActivity.class, preview).setup().get();
        assertTrue(!review.isFinishing());
    }

    @Test
    public void deletingAScrolledToRowRemovesThatReport() throws Exception {
        LocalDateTime now = LocalDateTime.now();
        for (int i = 0; i < 8; i++) {
            // Types cycle 1, 2, 3 by 1 + i % 3, so i = 6 and i = 7 give types 1 and 2, which lets
            // the title check tell the rows apart after a deletion.
            server.health().addReport(HealthFragmentV2Test.MOBILE, now.minusMinutes(i + 1), 1 + i % 3, server.baseUrl() + "r" + i + ".png");
        }
        ReportActivity reports = openReports();
        RecyclerView list = reports.findViewById(R.id.recyclerView);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 8);
        // The row to delete is out of view at first; scrolling brings its recycled view to
        // position 7.
        list.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();

        View last = list.getChildAt(list.getChildCount() - 1);
        // Confirms the last visible child really holds position 7 before deleting from it.
        assertEquals(7, list.getChildAdapterPosition(last));
        last.findViewById(R.id.btnDel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 7);
        shadowOf(Looper.getMainLooper()).idle();

        // Eight single-image reports less the deleted one leave 7 images on the server.
        assertEquals(7, server.health().reportImageCount(HealthFragmentV2Test.MOBILE));
        View nowLast = list.getChildAt(list.getChildCount() - 1);
        // The new last row must be position 6, so the removed row was the one clicked, not
        // another.
        assertEquals(6, list.getChildAdapterPosition(nowLast));
        assertEquals("体检报告", ((TextView) nowLast.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anotherYearReplacesTheListTheHeadersAndTheMonthBar() throws Exception {
        int year = LocalDateTime.now().getYear();
        // This year has one June report and ten March ones, last year ten June ones; the first
        // page of ten is this year's.
        server.health().addReport(HealthFragmentV2Test.MOBILE, LocalDateTime.of(year, 6, 10, 9, 0), 1, server.baseUrl() + "x.png");
        for (int i = 0; i < 10; i++) {
            server.health().addReport(HealthFragmentV2Test.MOBILE, LocalDateTime.of(year, 3, 1 + i, 9, 0), 1, server.baseUrl() + "x.png");
            server.health().addReport(HealthFragmentV2Test.MOBILE, LocalDateTime.of(year - 1, 6, 1 + i, 9, 0), 2, server.baseUrl() + "x.png");
        }
        ReportActivity reports = openReports();
        RecyclerView list = reports.findViewById(R.id.recyclerView);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Snapshot of the month bar before the year changes.
        Bitmap bar = Host.draw(reports.findViewById(R.id.monthReportView));

        // the list is scrolled while last year's reports are on their way
        TargetSetActivityTest.choose(reports, R.id.toolbar_subtitle, -1).findViewById(R.id.btnConfirm).performClick();
        // The scroll happens while last year's page is loading, so headers are bound to views that
        // are being reused.
        list.scrollBy(0, 400);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0
                && ((TextView) list.getChildAt(0).findViewById(R.id.txtYear)).getText().toString().equals("" + (year - 1)));
        // The month bar must be redrawn for the new year.
        assertFalse(bar.sameAs(Host.draw(reports.findViewById(R.id.monthReportView))));
        // Twelve scrolls of 150 pixels; only position 0 may carry a year header at each step.
        for (int i = 0; i < 12; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                assertTrue(list.getChildAdapterPosition(row) == 0 || row.findViewById(R.id.txtYear) == null);
            }
            list.scrollBy(0, 150);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRowShowsItsOwnPhotosOnly() throws Exception {
        LocalDateTime now = LocalDateTime.now();
        String img = server.baseUrl() + "x.png";
        // An older one-photo report and a newer four-photo report, with the newer in the first
        // row.
        server.health().addReport(HealthFragmentV2Test.MOBILE, now.minusMinutes(2), 1, img);
        server.health().addReport(HealthFragmentV2Test.MOBILE, now.minusMinutes(1), 2, img, img, img, img);
        ReportActivity reports = openReports();
        RecyclerView list = reports.findViewById(R.id.recyclerView);
        Host.waitUntil(() -> list.getChildCount() == 2);
        // A third image in the first row shows the four-photo report is there.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.img3)).getDrawable());

        // deleting the four-photo report puts the one-photo report into the first row's view
        list.getChildAt(0).findViewById(R.id.btnDel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the rows are laid out again after the count drops: the first row shows the remaining report
        Host.waitUntil(() -> list.getChildCount() == 1);
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.img1)).getDrawable());
        // The first row's view now shows the one-photo report, and its second image must be
        // cleared rather than kept from before.
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.img2)).getDrawable());
    }

    /** Twelve reports of this year on the server: the list's pages hold ten. */
    void addReports() {
        // Twelve reports a minute apart from 6:00 today, all this year: a full first page and two
        // more.
        LocalDateTime morning = LocalDateTime.now().withHour(6);
        for (int i = 0; i < 12; i++) {
            server.health().addReport(HealthFragmentV2Test.MOBILE, morning.plusMinutes(i), 1, server.baseUrl() + "x.png");
        }
    }

    @Test
    public void aListPageThatFailedToLoadIsAskedForAgain() throws Exception {
        addReports();
        ReportActivity reports = openReports();
        RecyclerView list = reports.findViewById(R.id.recyclerView);
        // The first page, ten rows, has loaded.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // the connection to the server drops while the next page is asked for
        server = Host.whileServerIsDown(() -> {
            list.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idle();
            Host.waitUntil(() -> reports.findViewById(R.id.llLoadMore).getVisibility() == View.GONE);
        });
        // The reports are added again to the server that whileServerIsDown hands back.
        addReports();

        // scrolled up and back down to the last row
        list.scrollBy(0, -3000);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 3000);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }
}
