/*
 * Covers the login screen: app start-up wiring, logging in from the account tab and from a screen
 * that asks for a login, local input checks, a wrong code, the SMS code request and the terms
 * link. Each test takes a fresh server in setUp and logs in through Host.enterCodeAndLogIn. It
 * then inspects the finished LoginActivity's result code, result extras and started intents
 * through Robolectric shadows. Assertions on toasts compare the exact text or its prefix.
 */
package com.norterex.bike.activity.user;

import static com.norterex.bike.Host.click;
import static com.norterex.bike.activity.user.UserSteps.opened;
import static com.norterex.bike.activity.user.UserSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norterex.bike.App;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.ContActivity;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.utils.Utils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
    public void appStartsAndLoginOpensWithItsViewsBound() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The same application object must come back from the runtime, App.getAppInstance() and
        // Utils.getContext().
        assertSame(app, App.getAppInstance());
        assertSame(app, Utils.getContext());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // These fields are read directly, so they must stay visible to this package and be bound
        // by the time setup() returns.
        assertNotNull(activity.etPhone);
        assertNotNull(activity.etCode);
        assertNotNull(activity.btnLogin);
        assertNotNull(activity.txtReCode);
    }

    @Test
    public void loginFromTheAccountTabReturnsToIt() throws Exception {
        Activity main = Host.launch();
        click(main.findViewById(R.id.btnAccount));
        click(main.findViewById(R.id.btnLogin));
        LoginActivity login = opened(main, LoginActivity.class);

        Host.enterCodeAndLogIn(login, "13800001111");
        Host.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Drains every intent the login started; none may name ContActivity, so the login returns
        // to the existing main screen. A null component compares as "".
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNotEquals("no second main screen", ContActivity.class.getName(), started.getComponent() == null ? "" : started.getComponent().getClassName());
        }
        // Hands the finished login's result back to main, so the account tab below shows the
        // logged-in state.
        UserSteps.returnResult(main, login);

        assertEquals(server.user("13800001111").nickname, ((TextView) main.findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.btnLogin).getVisibility());
    }

    @Test
    public void aScreenBehindTheLoginGetsItsCodeBack() {
        // No login is made first, so the credit screen itself opens the login screen that opened()
        // picks up.
        MyCreditActivity credit = Robolectric.buildActivity(MyCreditActivity.class).setup().get();
        LoginActivity login = opened(credit, LoginActivity.class);

        Host.enterCodeAndLogIn(login, "13800001111");
        Host.waitUntil(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The result carries loginSucc 1 and the extraCode the credit screen asked with, so the
        // caller can tell which request came back.
        assertEquals(1, shadowOf(login).getResultIntent().getIntExtra("loginSucc", 0));
        assertEquals(4360, shadowOf(login).getResultIntent().getIntExtra("extraCode", 0));
        // The credit screen must not have started a second login screen while the first was open.
        assertNull("one login screen", shadowOf(credit).getNextStartedActivity());
    }

    @Test
    public void emptyOrMalformedInputIsRefusedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Three steps in order: both fields empty, then a 10-digit phone (one short of 11) when
        // asking for a code, then the same phone with a code on login. The last message is waited
        // for rather than read at once.
        click(login.findViewById(R.id.btnLogin));
        assertEquals("手机号和验证码均不能为空，请核对后重试", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPhone, "1380000111");
        click(login.findViewById(R.id.txtReCode));
        assertEquals("手机号为空或格式不正确，请更正后重试", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etCode, "1234");
        click(login.findViewById(R.id.btnLogin));
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("手机号码格式不正确"));
        // After all three refusals the screen stays open and no login is stored.
        assertFalse(login.isFinishing());
        assertFalse(App.isValidLogin());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13800001111");
        click(login.findViewById(R.id.txtReCode));
        // Waits until the server has issued a code for this phone, so "0000" is tested as a wrong
        // code rather than as a code never requested.
        Host.waitUntil(() -> server.checkCode("13800001111") != null);
        type(login, R.id.etCode, "0000");
        click(login.findViewById(R.id.btnLogin));

        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码错误"));
        assertFalse(login.isFinishing());
        assertFalse(App.isValidLogin());
    }

    @Test
    public void theCheckCodeComesOnlyBySms() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13800001111");
        click(login.findViewById(R.id.txtReCode));

        // The code is not shown on screen; only the success toast is expected.
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTermsBeforeTheBaseDataHasComeAskToTryAgain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // a start whose base data has not come yet
        BaseApplication.setFoundationData(null);
        click(login.findViewById(R.id.txtServiceItems));

        assertEquals("地址无效，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theTermsLinkOpensTheAgreementPage() {
        Host.waitUntil(() -> App.getFoundationData() != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.txtServiceItems));

        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        // The agreement URL is the base URL with "/API/APP/" replaced, so "host/API/APP/" gives
        // "host/page/useragreement".
        assertEquals(server.baseUrl().replace("/API/APP/", "/page/useragreement"), page.getStringExtra("wv_content_url"));
        assertTrue(page.hasExtra("wv_content_title"));
    }
}
