/*
 * Holds the credit screen tests and the list helpers the other user-screen tests import. rows and
 * rowText read a PullToRefreshListView through its wrapped adapter, and pullUpAfterAFailure checks
 * on any paged screen that a failed page load does not move the page on. The tests build credit
 * records on the server: the score and rank, the history and bad-record lists, paging to an empty
 * page and back, and the empty bad-record view.
 */
package com.norterex.bike.activity.user;

import static com.norterex.bike.Host.click;
import static com.norterex.bike.activity.user.UserSteps.opened;
import static com.norterex.bike.activity.user.UserSteps.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.App;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.HtmlActivity;

import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class MyCreditActivityTest {
    static final String MOBILE = "13800001111";
    BikeServer server;

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Before
    public void setUp() {
        server = Host.server();
    }

    /** The rows a paged list shows (without the pull-to-refresh header and footer). */
    static int rows(PullToRefreshListView list) {
        // getCount of the wrapped adapter counts only data rows; the cast needs the header adapter
        // that the pull-to-refresh list installs.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    static String rowText(PullToRefreshListView list, int row, int id) {
        // getView with a null convertView builds the row fresh from the adapter, so rows not laid
        // out on screen can still be read.
        View view = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter()
                .getView(row, null, list.getRefreshableView());
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Opens the screen on the records (25 of them) that the runnable gives the user, pulls its list up
     * while the server has lost every user (the request fails), then gives the server back the
     * records (their user, the first again, keeps its id) and pulls up again: the failed page comes.
     */
    static void pullUpAfterAFailure(Class<? extends Activity> screen, Runnable records) {
        records.run();
        Host.login(MOBILE);
        PullToRefreshListView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.pullToRefreshListView);
        // The first page holds 10 of the 25 records.
        Host.waitUntil(() -> rows(list) == 10);

        // Taking the server again drops every user, so the next page request fails with the
        // not-logged-in message; String.valueOf guards a toast that is still null.
        Host.server();
        pull(list, true);
        Host.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("用户未登录"));
        records.run();
        pull(list, true);
        // 20 rows means page 2 was asked for again; had the failure moved the page on, page 3
        // would add only 5 rows, for 15.
        Host.waitUntil(() -> rows(list) == 20);
    }

    @Test
    public void myCreditShowsTheScoreAndItsRecords() {
        // From 100 the user goes +5 and then -10 for 95, and the latest change shown is -10.
        server.account().addCreditRecord(MOBILE, "按规停车", 5);
        server.account().addCreditRecord(MOBILE, "违规停车", -10);
        // Another user at a lower credit (90), whom this user beats.
        server.account().addCreditRecord("13800001112", "违规停车", -10);
        Host.login(MOBILE);
        Host.waitUntil(() -> App.getFoundationData() != null);
        MyCreditActivity credit = Robolectric.buildActivity(MyCreditActivity.class).setup().get();
        assertEquals("95", ((TextView) credit.findViewById(R.id.txtMyCreditScore)).getText().toString());
        assertEquals("-10", ((TextView) credit.findViewById(R.id.txtChangeCredit)).getText().toString());
        // The only other user is at 90, so this user beats all of them: 100.0%.
        assertEquals("100.0%", ((TextView) credit.findViewById(R.id.txtPercent)).getText().toString());

        click(credit.findViewById(R.id.rlCreditHistory));
        CreditHistoryActivity history = opened(credit, CreditHistoryActivity.class);
        PullToRefreshListView list = history.findViewById(R.id.pullToRefreshListView);
        Host.waitUntil(() -> rows(list) == 2);
        // Newest first: the -10 record, added last, is on row 0.
        assertEquals("违规停车", rowText(list, 0, R.id.txtDesc));
        assertEquals("-10", rowText(list, 0, R.id.txtScore));

        click(credit.findViewById(R.id.rlBadCredit));
        BadCreditActivity bad = opened(credit, BadCreditActivity.class);
        PullToRefreshListView badList = bad.findViewById(R.id.pullToRefreshListView);
        // Only the negative record is listed among the bad records.
        Host.waitUntil(() -> rows(badList) == 1);
        assertEquals("违规停车", rowText(badList, 0, R.id.txtDesc));

        click(credit.findViewById(R.id.rlRules));
        Intent rules = shadowOf(credit).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(App.getFoundationData().getCreditrule(), rules.getStringExtra("wv_content_url"));
    }

    @Test
    public void historyPagesOnUntilAnEmptyPageAndReloadsFromTheFirst() {
        // Twelve records make one full page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) {
            server.account().addCreditRecord(MOBILE, "骑行 " + i, 1);
        }
        Host.login(MOBILE);
        CreditHistoryActivity history = Robolectric.buildActivity(CreditHistoryActivity.class).setup().get();
        PullToRefreshListView list = history.findViewById(R.id.pullToRefreshListView);
        Host.waitUntil(() -> rows(list) == 10);

        pull(list, true);
        Host.waitUntil(() -> rows(list) == 12);
        // The last row holds the oldest record, "骑行 1".
        assertEquals("骑行 1", rowText(list, 11, R.id.txtDesc));
        pull(list, true);
        // A third pull-up gets an empty page, shows the bottom tip and leaves the 12 rows as they
        // are.
        Host.waitUntil(() -> history.getString(R.string.arrive_bottom_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(list));

        // Pulling down starts again from the first page, so the list drops back to 10 rows.
        pull(list, false);
        Host.waitUntil(() -> rows(list) == 10);
    }

    @Test
    public void aFailedPullUpOfTheHistoryAsksForTheSamePageAgain() {
        pullUpAfterAFailure(CreditHistoryActivity.class,
                () -> IntStream.rangeClosed(1, 25).forEach(i -> server.account().addCreditRecord(MOBILE, "骑行 " + i, 1)));
    }

    @Test
    public void aFailedPullUpOfTheBadRecordsAsksForTheSamePageAgain() {
        pullUpAfterAFailure(BadCreditActivity.class,
                () -> IntStream.rangeClosed(1, 25).forEach(i -> server.account().addCreditRecord(MOBILE, "违停 " + i, -1)));
    }

    @Test
    public void noBadRecordsShowTheEmptyView() {
        server.account().addCreditRecord(MOBILE, "按规停车", 5);
        Host.login(MOBILE);
        BadCreditActivity bad = Robolectric.buildActivity(BadCreditActivity.class).setup().get();

        // With only a positive record the bad list is empty, so its empty view shows and the list
        // is hidden.
        Host.waitUntil(() -> bad.findViewById(R.id.rlNoBadHistory).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bad.findViewById(R.id.pullToRefreshListView).getVisibility());
    }
}
