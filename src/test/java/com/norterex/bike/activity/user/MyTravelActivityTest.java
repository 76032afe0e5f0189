/*
 * Tests the ride list: the user's finished rides, newest first, with time and distance formatted,
 * and a row opens its detail. It also covers a failed pull-up and a server refusal that leaves the
 * list empty. Logged out, the screen sends the user to login and then lists the rides. There is no
 * setUp, so each test takes the server itself.
 */
package com.norterex.bike.activity.user;

import static com.norterex.bike.activity.user.MyCreditActivityTest.rowText;
import static com.norterex.bike.activity.user.MyCreditActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.bike.TravelDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class MyTravelActivityTest {
    static final String MOBILE = "13800001111";

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Test
    public void myFinishedRidesAreListedNewestFirstAndEachOpensItsDetail() {
        BikeServer server = Host.server();
        // hour is in milliseconds; the rides start 20 hours back, so all of them lie in the past.
        long hour = 3600_000, start = System.currentTimeMillis() - 20 * hour;
        List<BikeServer.Ride> rides = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // Eleven rides an hour apart, each 600_000 ms long ("10分钟") with distance 2.5
            // ("2.50公里"); i % 10 makes the eleventh reuse bike "…0100".
            rides.add(server.addRide(MOBILE, "000000010" + (i % 10), start + i * hour, start + i * hour + 600_000, 2.5, 1.5));
        }
        // Another user's ride, which must not appear in this list.
        server.addRide("13900002222", "0000000200", start, start + 600_000, 1, 1);
        server.addBike("0000000300", 30.2745, 120.1551, 1);
        // The newest ride, but with status set to 0 and no length; the test expects it left out,
        // since row 0 is still rides.get(10).
        server.addRide(MOBILE, "0000000300", start + 12 * hour, start + 12 * hour, 0, 0).status = 0;
        Host.login(MOBILE);

        MyTravelActivity travel = Robolectric.buildActivity(MyTravelActivity.class).setup().get();
        PullToRefreshListView list = travel.findViewById(R.id.pullToRefreshListView);
        // Eleven listed rides fill a first page of 10.
        Host.waitUntil(() -> rows(list) == 10);
        assertEquals(rides.get(10).bikeno, rowText(list, 0, R.id.txtBikeNo));
        assertEquals("10分钟", rowText(list, 0, R.id.txtTravelCostTime));
        assertEquals("2.50公里", rowText(list, 0, R.id.txtTravelDistance));

        ListView rowsView = list.getRefreshableView();
        // Click positions count the header views; row 9, the tenth newest of rides 10 down to 0,
        // is rides.get(1).
        int last = rowsView.getHeaderViewsCount() + 9;
        rowsView.performItemClick(null, last, last);
        Intent detail = shadowOf(travel).getNextStartedActivity();
        assertEquals(TravelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rides.get(1).orderno, detail.getStringExtra("orderNo"));
        assertTrue(detail.getBooleanExtra("hideRecharge", false));
    }

    @Test
    public void aFailedPullUpAsksForTheSamePageAgain() {
        BikeServer server = Host.server();
        // 25 rides an hour apart from 30 hours back, all ended before now.
        long start = System.currentTimeMillis() - 30 * 3600_000;
        MyCreditActivityTest.pullUpAfterAFailure(MyTravelActivity.class, () -> IntStream.range(0, 25).forEach(i -> server.addRide(MOBILE, "0000000100",
                start + i * 3600_000, start + i * 3600_000 + 600_000, 1, 1)));
    }

    @Test
    public void aServerRefusalIsShownAndTheListStays() {
        BikeServer server = Host.server();
        Host.login(MOBILE);
        // Reset after login, so the server no longer knows the session and the first load is
        // refused.
        server.reset();

        MyTravelActivity travel = Robolectric.buildActivity(MyTravelActivity.class).setup().get();
        Host.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("用户未登录"));
        assertFalse(travel.isFinishing());
        assertEquals(0, rows(travel.findViewById(R.id.pullToRefreshListView)));
    }

    @Test
    public void loggedOutTheScreenAsksForALoginThenListsTheRides() {
        BikeServer server = Host.server();
        server.addRide(MOBILE, "0000000100", System.currentTimeMillis() - 600_000, System.currentTimeMillis(), 1, 1);
        // Clearing the local login makes the screen open the login screen instead of loading.
        BaseApplication.setLoginInfo(null);

        MyTravelActivity travel = Robolectric.buildActivity(MyTravelActivity.class).setup().get();
        LoginActivity login = UserSteps.opened(travel, LoginActivity.class);
        Host.enterCodeAndLogIn(login, MOBILE);
        // Hands the login's result to the travel screen, which then loads its one ride.
        UserSteps.returnResult(travel, login);
        Host.waitUntil(() -> rows(travel.findViewById(R.id.pullToRefreshListView)) == 1);
    }
}
