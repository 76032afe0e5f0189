/*
 * Robolectric tests of the basic info and profile screens. One test opens basic info from the
 * health tab's toolbar subtitle and saves height and blood type through the wheel pickers. Another
 * saves a decimal height from the profile screen and is stopped by an empty weight. A third only
 * checks that older health screens start without finishing at once.
 */
package com.norterex.bike.activity.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.norterex.bike.App;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.HealthActivity;
import com.norterex.bike.activity.UserProfileActivity;
import com.norterex.bike.fragments.HealthFragment;
import com.norterex.bike.fragments.health.HealthFragmentV2Test;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class UserBasicInfoAcitivityTest {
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
    public void basicInfoFromTheHealthTabSavesHeightAndBlood() throws Exception {
        AppCompatActivity main = HealthFragmentV2Test.openHealthTab(server);
        Host.click(main.findViewById(R.id.toolbar_subtitle));
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        while (started.getComponent() == null) {
            // The main screen's runtime permission request came first.
            started = shadowOf(main).getNextStartedActivityForResult().intent;
        }
        UserBasicInfoAcitivity info = Robolectric.buildActivity(UserBasicInfoAcitivity.class, started).setup().get();
        // The height starts at 170, so two rows down on its wheel gives the 172 checked below.
        assertEquals("170", ((TextView) info.findViewById(R.id.txtHeight)).getText().toString());

        TargetSetActivityTest.pick(info, R.id.rlHeight, 2);
        // One row up on the blood type wheel picks AB.
        TargetSetActivityTest.pick(info, R.id.rlBloodType, -1);
        info.findViewById(R.id.btnSubmit).performClick();
        Host.waitUntil(info::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // The server keeps the height as a whole number.
        assertEquals(172, server.user(HealthFragmentV2Test.MOBILE).height);
        assertEquals("AB", server.user(HealthFragmentV2Test.MOBILE).blood);
    }

    @Test
    public void theHealthProfileSavesADecimalHeightButNoEmptyWeight() {
        Host.login(HealthFragmentV2Test.MOBILE);
        // Built without an intent, the profile screen works on the logged-in user.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        ((TextView) profile.findViewById(R.id.txtHeight)).setText("172.5");
        // The toolbar subtitle saves the profile; "172.5" is stored as 172 on the server and in
        // App's current user.
        Host.click(profile.findViewById(R.id.toolbar_subtitle));
        Host.waitUntil(profile::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals(172, server.user(HealthFragmentV2Test.MOBILE).height);
        assertEquals(172, App.getCurrentUser().getHeight());

        UserProfileActivity emptied = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        ((TextView) emptied.findViewById(R.id.txtWeight)).setText("");
        // A blank weight stops the save with a prompt toast, and the screen stays open.
        Host.click(emptied.findViewById(R.id.toolbar_subtitle));
        assertEquals("请输入身高和体重", ShadowToast.getTextOfLatestToast());
        assertFalse(emptied.isFinishing());
    }

    @Test
    public void olderHealthScreensOpen() throws Exception {
        Host.login(HealthFragmentV2Test.MOBILE);
        assertFalse(Robolectric.buildActivity(UserProfileActivity.class).setup().get().isFinishing());
        // Each screen is only built through setup(); a screen that finished at once fails the
        // check.
        assertFalse(Robolectric.buildActivity(ChartActivity.class).setup().get().isFinishing());
        // HealthActivity reads url, title and jsonStr from its intent; the url points at this
        // server.
        Intent web = new Intent().putExtra("url", server.baseUrl()).putExtra("title", "健康").putExtra("jsonStr", "{}");
        assertFalse(Robolectric.buildActivity(HealthActivity.class, web).setup().get().isFinishing());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view at once, so any exception there
        // fails the test.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HealthFragment()).commitNow();
    }
}
