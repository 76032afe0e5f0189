/*
 * Robolectric tests of the sport record list, which is opened from the health tab's target detail
 * link. Rides of 6 km and some walks are seeded on the server. The tests then check the list's
 * newest-first order, its year headers, the goal rate, switching between the ride and walk types,
 * and paging. The waits key on toasts the screen shows, the "已加载全部数据" toast marking that the last
 * page has come, so ShadowToast.reset() clears it before each new wait.
 */
package com.norterex.bike.activity.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.fragments.health.HealthFragmentV2Test;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class SportRecordListActivityTest {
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
    public void recordsListDaysNewestFirstUnderYearHeadersPerType() throws Exception {
        // One reading of the clock, so the expected years match the years of the rides.
        LocalDateTime now = LocalDateTime.now();
        ride(now.minusYears(1));
        // Unlocked 40 minutes ago, the 20-minute ride ended 20 minutes before now.
        ride(now.minusMinutes(40));
        SportRecordListActivity records = openRecords();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Two rides on different days give two list items.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Lets the RecyclerView lay out its rows so getChildAt returns them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(String.valueOf(now.getYear()), ((TextView) list.getChildAt(0).findViewById(R.id.txtYear)).getText().toString());
        assertEquals(String.valueOf(now.getYear() - 1), ((TextView) list.getChildAt(1).findViewById(R.id.txtYear)).getText().toString());
        // 6 km against the 5 km goal.
        assertEquals("120", ((TextView) list.getChildAt(0).findViewById(R.id.txtRate)).getText().toString());

        records.findViewById(R.id.txtTypeWalk).performClick();
        // No walks exist, so choosing the walk type ends in the no-data toast and an empty list.
        Host.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void eachTypeListsItsOwnRecordsUnderItsOwnYears() throws Exception {
        LocalDateTime now = LocalDateTime.now();
        ride(now.minusYears(1));
        ride(now.minusMinutes(40));
        // Two days of walking, both last year.
        LocalDate lastYear = LocalDate.now().minusYears(1);
        server.health().addWalk(HealthFragmentV2Test.MOBILE, lastYear.withDayOfYear(1).atTime(10, 0), 3000);
        server.health().addWalk(HealthFragmentV2Test.MOBILE, lastYear.withDayOfYear(2).atTime(10, 0), 4000);
        SportRecordListActivity records = openRecords();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The rides' last page must have come before the walk type is chosen.
        Host.waitUntil(() -> "已加载全部数据".equals(ShadowToast.getTextOfLatestToast()));

        // Walks: one year header, over the first day.
        ShadowToast.reset();
        records.findViewById(R.id.txtTypeWalk).performClick();
        Host.waitUntil(() -> "已加载全部数据".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(lastYear.getYear()), ((TextView) list.getChildAt(0).findViewById(R.id.txtYear)).getText().toString());
        // Both walks fall in the same year, so the second row carries no year header view.
        assertNull(list.getChildAt(1).findViewById(R.id.txtYear));

        // Rides asked for and walks again before they came: the walks alone.
        ShadowToast.reset();
        records.findViewById(R.id.txtTypeRide).performClick();
        records.findViewById(R.id.txtTypeWalk).performClick();
        Host.waitUntil(() -> "已加载全部数据".equals(ShadowToast.getTextOfLatestToast()));
        // Only the two walks are listed, not the two rides whose request was sent first.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theListAsksForEachPageOnce() throws Exception {
        LocalDateTime now = LocalDateTime.now();
        // 25 rides on 25 consecutive days, which is more than one page.
        for (int i = 0; i < 25; i++) {
            ride(now.minusDays(i).minusMinutes(40));
        }
        SportRecordListActivity records = openRecords();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The user scrolls to the end until the last page has come.
        Host.waitUntil(() -> {
            // Each pass scrolls to the current last item, which lets the list ask for its next
            // page; the wait ends on the last-page toast.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return "已加载全部数据".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(25, list.getAdapter().getItemCount());

        // Up to the top and down to the end again: no page is asked for.
        ShadowToast.reset();
        // Scrolls far past the top and then the end; 100 ms of looper time in between lets the
        // first scroll settle.
        list.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollBy(0, 100000);
        // A one-second wall-clock window in which a repeated page request would have time to
        // return and show its toast.
        long until = System.currentTimeMillis() + 1000;
        Host.waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** A ride of 6 km, 20 minutes from this time. */
    void ride(LocalDateTime unlock) {
        long millis = unlock.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The ride lasts 20 minutes (1,200,000 ms) and covers 6 km, above the 5 km goal.
        server.addRide(HealthFragmentV2Test.MOBILE, "0000000001", millis, millis + 20 * 60000, 6, 1);
    }

    /** A logged-in user opens the records from the health tab. */
    SportRecordListActivity openRecords() throws Exception {
        return HealthFragmentV2Test.openFromTab(server, R.id.txtTargetDetail, SportRecordListActivity.class);
    }
}
