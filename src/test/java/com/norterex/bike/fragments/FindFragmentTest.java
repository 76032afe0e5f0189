/*
 * Checks the find tab's notice list. Each test fills the server's notice store, launches the main
 * screen and reaches the tab through btnFind. rows() and title() read the list's adapter without
 * its header and footer rows. tap() clicks a data row, and pull() scrolls to one end and drags on,
 * reloading the first page (down) or asking for the next one (up). openFindTab() must run before
 * these helpers, since it sets activity, find and list.
 */
package com.norterex.bike.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.model.NewsInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    BikeServer server;
    AppCompatActivity activity;
    FindFragment find;
    ListView list;

    @BeforeClass
    public static void startServer() {
        // Before the app starts: its services take the server's address when they are made.
        Host.server();
    }

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void findTabListsTheNoticesNewestFirstAndOpensALinkedOne() throws Exception {
        server.notice().addNotice("春季骑行挑战", true);
        server.notice().addNotice("停车点调整", false);
        server.notice().addNotice("周末骑行免费", true);
        openFindTab();
        // Three rows, with the last notice added shown first.
        Host.waitUntil(() -> rows() == 3);
        assertEquals("周末骑行免费", title(0));

        shadowOf(activity).clearNextStartedActivities();
        // Row 1 is the notice added with false, and tapping it starts nothing. Row 0 opens
        // HtmlActivity with a page under the server's /page/ path.
        tap(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动详情", page.getStringExtra("wv_content_title"));
        assertTrue(page.getStringExtra("wv_content_url").startsWith(server.baseUrl().replace("/API/APP/", "/page/")));
    }

    @Test
    public void pullingUpAppendsPagesUntilAShortOneAndPullingDownReloadsTheFirst() throws Exception {
        // Twenty-five notices give a first page of 20, then a short page of 5 that ends the
        // paging.
        for (int i = 1; i <= 25; i++) {
            server.notice().addNotice("活动" + i, true);
        }
        openFindTab();
        Host.waitUntil(() -> rows() == 20);
        assertEquals("活动25", title(0));

        // Pulling up appends the remaining 5, so the oldest, 活动1, is row 24.
        pull(false);
        Host.waitUntil(() -> rows() == 25);
        assertEquals("活动1", title(24));

        server.notice().addNotice("活动26", true);
        // After a short page, another pull up loads nothing, even with a new notice on the server.
        // It only shows the all-loaded toast.
        pull(false);
        Host.waitUntil(() -> "已加载全部数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, rows());

        // Pulling down reloads the first page: 20 rows with the newest notice on top.
        pull(true);
        Host.waitUntil(() -> rows() == 20);
        assertEquals("活动26", title(0));
    }

    @Test
    public void aFailedRefreshEndsThePullSoTheNextOneReloads() throws Exception {
        server.notice().addNotice("春季骑行挑战", true);
        openFindTab();
        Host.waitUntil(() -> rows() == 1);

        // With the notice service down, the refresh fails with the server's message. The list must
        // still leave its refreshing state, or the next pull down would not reload.
        server.notice().setDown(true);
        pull(true);
        Host.waitUntil(() -> "公告服务维护中 / notice service down".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.pullToRefreshListView.isRefreshing());

        server.notice().setDown(false);
        server.notice().addNotice("周末骑行免费", true);
        pull(true);
        Host.waitUntil(() -> rows() == 2);
    }

    @Test
    public void anEmptyListShowsItsEmptyView() throws Exception {
        // With no notices, the tab shows the all-loaded toast, and the empty view must be attached
        // and visible.
        openFindTab();
        Host.waitUntil(() -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));

        View empty = list.getEmptyView();
        assertNotNull(empty.getParent());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无活动消息", ((TextView) empty).getText().toString());
    }

    /**
     * The looper is idled after the click so the tab switch has run before FindFragment is
     * searched for. If none is found, find stays null and the next line throws.
     */
    private void openFindTab() throws Exception {
        activity = (AppCompatActivity) Host.launch();
        activity.findViewById(R.id.btnFind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment) {
                find = (FindFragment) fragment;
            }
        }
        list = find.pullToRefreshListView.getRefreshableView();
    }

    private int rows() {
        // The adapter's count includes the pull list's header and footer views, which are
        // subtracted. It is 0 while no adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private String title(int row) {
        // Adapter positions are shifted by the header count.
        return ((NewsInfo.News) list.getAdapter().getItem(row + list.getHeaderViewsCount())).getTitle();
    }

    private void tap(int row) {
        // Adapter positions start after the headers, so row 0 under one header is position 1.
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user scrolls to the list's top (down) or end (up), drags it on and lets go. */
    private void pull(boolean down) {
        // The 1 s idle lets earlier work settle. The list is then scrolled 200 px at a time, at
        // most 100 times, until the first row's top is at 0 (down) or the last row is visible
        // (up).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 100 && (down ? list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0
                : list.getLastVisiblePosition() < list.getCount() - 1); i++) {
            list.scrollListBy(down ? -200 : 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View view = find.pullToRefreshListView;
        // The drag goes from 20% to 90% of the height for down, or from 80% to 10% for up. It uses
        // ten 20 ms moves and an up at 250 ms. For an 800 px view, a pull down runs from y 160 to
        // y 720.
        float x = view.getWidth() / 2f, from = view.getHeight() * (down ? 0.2f : 0.8f), to = view.getHeight() * (down ? 0.9f : 0.1f);
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 250, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
