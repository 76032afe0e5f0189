/*
 * Covers the settings screen reached from the account tab, its about and agreement pages, and
 * logging out. After logout the session, the stored login and the account tab must all be cleared.
 * Also covers the user guide list and the page each guide opens. setUp logs in and waits for the
 * base data, because the page URLs and guides are read from it; page() takes the next started
 * intent and checks it opens HtmlActivity.
 */
package com.norterex.bike.activity.user;

import static com.norterex.bike.Host.click;
import static com.norterex.bike.activity.user.UserSteps.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norterex.bike.App;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.ContActivity;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.model.FoundationData;
import com.norterex.bike.utils.helper.SPHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.BikeServer;

/** Settings and log out, and the user guide: the pages the account tab leads to. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    static final String MOBILE = "13800001111";
    BikeServer server;

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Before
    public void logIn() {
        // Logs in and waits for base data before every test, since both tests read URLs and guides
        // from it.
        server = Host.server();
        Host.login(MOBILE);
        Host.waitUntil(() -> App.getFoundationData() != null);
    }

    private static Intent page(Activity screen) {
        // Takes the next started intent in order, so each click must be checked right after it.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    @Test
    public void settingsOpenTheirPagesAndLogOutEndsTheSession() throws Exception {
        Activity main = Host.launch();
        click(main.findViewById(R.id.btnAccount));
        // Waits until tab index 3, the account tab, is current before clicking the toolbar
        // subtitle that opens settings.
        Host.waitUntil(() -> ((ContActivity) main).getCurIndex() == 3);
        click(main.findViewById(R.id.toolbar_subtitle));
        SettingActivity settings = opened(main, SettingActivity.class);

        click(settings.findViewById(R.id.rlAboutUs));
        assertEquals(App.getFoundationData().getAboutus(), page(settings).getStringExtra("wv_content_url"));
        click(settings.findViewById(R.id.rlUserProtocol));
        assertEquals(App.getFoundationData().getUseragreement(), page(settings).getStringExtra("wv_content_url"));

        click(settings.findViewById(R.id.btnLogout));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Logout runs only after the positive button of the confirmation dialog.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Host.waitUntil(settings::isFinishing);

        // Logout must end the server session, the app's login and the stored "login_info", and
        // reset the main screen's account tab.
        assertFalse(server.account().hasSession(MOBILE));
        assertFalse(App.isValidLogin());
        assertEquals("", SPHelper.getString("login_info"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llCreditScore).getVisibility());
        assertEquals("", ((TextView) main.findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void theUserGuideListsTheGuidesAndOpensEach() {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        RecyclerView list = guide.findViewById(R.id.recyclerView);
        FoundationData.Guide second = App.getFoundationData().getGuides().get(1);
        assertEquals(App.getFoundationData().getGuides().size(), list.getAdapter().getItemCount());

        // Takes the second laid-out row, which after setup() matches the second guide in the base
        // data.
        View row = list.getChildAt(1);
        assertEquals(second.getText(), ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        click(row.findViewById(R.id.rlItem));
        Intent page = page(guide);
        // The guide's page opens with its URL and with its text as the title.
        assertEquals(second.getUrl(), page.getStringExtra("wv_content_url"));
        assertEquals(second.getText(), page.getStringExtra("wv_content_title"));
    }
}
