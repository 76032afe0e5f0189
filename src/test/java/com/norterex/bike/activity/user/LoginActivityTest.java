package com.norterex.bike.activity.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.norterex.bike.App;
import com.norterex.bike.Host;
import com.norterex.bike.utils.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void appStartsAndLoginOpensWithItsViewsBound() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getAppInstance());
        assertSame(app, Utils.getContext());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.etPhone);
        assertNotNull(activity.etCode);
        assertNotNull(activity.btnLogin);
        assertNotNull(activity.txtReCode);
    }
}
