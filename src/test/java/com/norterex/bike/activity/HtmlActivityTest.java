/*
 * Checks the in-app web page screen, from a notice on the discover tab through loading, progress,
 * link handling and key handling. Robolectric's WebView renders nothing, so the tests call the
 * screen's own chrome and view clients directly and push history entries by hand. The page URL
 * reaches the screen in the "wv_content_url" extra and its title in "wv_content_title". A screen
 * started without a URL is expected to finish at once with a cancelled result. The back helper
 * sends a full key press and then drains the main looper, so work the screen posts has run before
 * the asserts.
 */
package com.norterex.bike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.Host;
import com.norterex.bike.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {
    /**
     * The shared test server; notices are added to it, and its base URL gives pages the screen can
     * load.
     */
    BikeServer server;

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
    public void aNoticePageShowsItsTitleLoadsFromTheServerAndBackWalksItsHistory() throws Exception {
        // A notice on the server gives the discover tab a row to open.
        server.notice().addNotice("周末骑行免费", true);
        Activity main = Host.launch();
        main.findViewById(R.id.btnFind).performClick();
        ListView notices = ((PullToRefreshListView) main.findViewById(R.id.list_view)).getRefreshableView();
        // The click below goes to adapter position 1, so the wait asks for more than two entries
        // before that row is used.
        Host.waitUntil(() -> notices.getAdapter() != null && notices.getCount() > 2);
        notices.performItemClick(notices.getAdapter().getView(1, null, notices), 1, 1);
        // Robolectric records the started intent but opens nothing, so the intent is replayed into
        // a built HtmlActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        WebView webView = html.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(webView);
        // The screen's own URL extra is the value every later check compares against.
        String url = intent.getStringExtra("wv_content_url");

        assertEquals("活动详情", ((TextView) html.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(url, web.getLastLoadedUrl());
        // Fetching the URL directly shows the server really serves a page containing the title.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("活动详情"));

        // The web engine reports its progress; the bar follows it and goes when the page is in.
        ProgressBar bar = html.findViewById(R.id.pbLoading);
        // Progress is reported by calling the screen's chrome client as the engine would, first at
        // 40 of 100.
        web.getWebChromeClient().onProgressChanged(webView, 40);
        // Runs whatever the callback posted to the main thread before the bar is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        web.getWebChromeClient().onProgressChanged(webView, 100);
        // At 100 a second of looper time is allowed, so any delayed hiding of the bar has run
        // before the GONE check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.getVisibility());

        // A link on the page opens in the same view; back returns to the notice, then closes.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, url + "&more=1");
        assertEquals(url + "&more=1", web.getLastLoadedUrl());
        // The engine keeps both pages in its history.
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "&more=1");
        // With two entries, back goes back one page instead of closing, seen as one goBack call.
        back(html);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(html.isFinishing());
        // One entry is left, so there is no earlier page and back closes the screen.
        back(html);
        assertTrue(html.isFinishing());
    }

    @Test
    public void otherKeysAreLeftToTheSystem() {
        // A screen on the server's base URL, with two history entries pushed so that back would
        // have a page to go to.
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class,
                new Intent().putExtra("wv_content_url", server.baseUrl())).setup().get();
        ShadowWebView web = shadowOf((WebView) html.findViewById(R.id.web_view));
        web.pushEntryToHistory(server.baseUrl());
        web.pushEntryToHistory(server.baseUrl() + "?more=1");

        // A volume key neither walks the history nor is swallowed: the system adjusts the volume.
        assertFalse(html.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        // Zero goBack calls shows the volume key was not treated as back, even though history was
        // available.
        assertEquals(0, web.getGoBackInvocations());
    }

    @Test
    public void withoutAUrlItClosesCancelled() {
        // Only a title is given; the missing URL is what must close the screen.
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class,
                new Intent().putExtra("wv_content_title", "活动详情")).setup().get();

        assertTrue(html.isFinishing());
        // Cancelled tells the caller no page was shown.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(html).getResultCode());
    }

    /**
     * Sends both halves of a back press, so the screen sees back whichever half it acts on, then
     * drains the main looper so its posted work has run.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
