/*
 * Drives the app's main screen under Robolectric against a local test server. It reads the tab bar
 * and the pager, then checks what the screen starts once its startup data has arrived. Each test
 * sets up the server before launching, because the version the server reports decides whether a
 * download page opens. The last test logs in, clears the in-memory login and runs the
 * application's onCreate again, so the main screen has to rebuild the session from what the login
 * stored.
 */
package com.norterex.bike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.norterex.bike.App;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.user.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class ContActivityTest {
    /**
     * The shared test server for the current test; tests change the version it reports and read
     * its users through it.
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
    public void launcherOpensTheMainScreenWithItsFourTabs() throws Exception {
        // Host.launch returns whatever activity the launcher intent opens, so the instanceof check
        // is what shows the main screen is the launch target.
        Activity activity = Host.launch();

        assertTrue(activity instanceof ContActivity);
        assertEquals("单车", ((TextView) activity.findViewById(R.id.btnBike)).getText().toString());
        assertEquals("健康", ((TextView) activity.findViewById(R.id.btnHealth)).getText().toString());
        assertEquals("发现", ((TextView) activity.findViewById(R.id.btnFind)).getText().toString());
        assertEquals("我的", ((TextView) activity.findViewById(R.id.btnAccount)).getText().toString());
        // The pager must hold one page per tab button, four in all.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.vpContent)).getAdapter().getCount());
        // Waiting for the startup data means its requests are done before the started intents are
        // drained, so a late VIEW intent cannot slip past the loop.
        Host.waitUntil(() -> App.getFoundationData() != null);
        // Drains every intent the screen started; with the server's default version none may be a
        // VIEW intent, the kind the next test expects for a download page.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, started.getAction());
        }
    }

    @Test
    public void aNewerVersionOpensItsDownloadPage() throws Exception {
        // With this version reported by the server, the screen is expected to start a VIEW intent
        // for a download.
        server.setAppVersion("2.0.3");
        Activity activity = Host.launch();

        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found intent out.
        Intent[] download = new Intent[1];
        // Polls the started intents, passing over any that are not VIEW, until a VIEW intent turns
        // up.
        Host.waitUntil(() -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                download[0] = started;
            }
            return download[0] != null;
        });
        // The download link must point at the local test server.
        assertTrue(download[0].getDataString().startsWith("http://127.0.0.1:"));
    }

    @Test
    public void storedLoginIsRestoredAtStart() throws Exception {
        // Logging in through the real login screen is what makes the app store the session; the
        // wait below lets that finish first.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.enterCodeAndLogIn(login, "13800001111");
        Host.waitUntil(login::isFinishing);

        // A new start: the process keeps nothing in memory, only what the login stored.
        BaseApplication.setLoginInfo(null);
        // Running onCreate again is the point where the application must pick the stored login
        // back up.
        RuntimeEnvironment.getApplication().onCreate();
        Activity activity = Host.launch();
        // The account tab is the page that shows the user's name.
        activity.findViewById(R.id.btnAccount).performClick();

        assertTrue(App.isValidLogin());
        // The nickname must be the one the server holds for that number, which shows the restored
        // login reached the server's user.
        assertEquals(server.user("13800001111").nickname,
                ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
    }
}
