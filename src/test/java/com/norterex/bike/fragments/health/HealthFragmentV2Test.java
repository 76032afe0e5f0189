package com.norterex.bike.fragments.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.user.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.LocalDateTime;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class HealthFragmentV2Test {
    public static final String MOBILE = "13800002222";
    BikeServer server;

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Before
    public void setUp() {
        server = Host.server();
    }

    /** Logs in through the login screen, as the user would. */
    public static void logIn(BikeServer server) throws Exception {
        // A click of an earlier test may have left ButterKnife's debounce flag down (its reset ran on that test's looper).
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(MOBILE);
        login.findViewById(R.id.txtReCode).performClick();
        Host.waitUntil(() -> server.checkCode(MOBILE) != null);
        ((EditText) login.findViewById(R.id.etCode)).setText(server.checkCode(MOBILE));
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btnLogin).performClick();
        Host.waitUntil(login::isFinishing);
    }

    @Test
    public void dashboardShowsTheUsersHealth() throws Exception {
        long now = System.currentTimeMillis();
        server.addRide(MOBILE, "0000000001", now - 20 * 60000, now - 60000, 4.5, 1);
        server.health().addHeartRate(MOBILE, LocalDateTime.now(), 72);
        AppCompatActivity activity = openHealthTab(server);
        View root = fragment(activity).getView();
        TextView heart = root.findViewById(R.id.txtHeart);
        Host.waitUntil(() -> "72".equals(heart.getText().toString()));
        assertEquals("4.5", ((TextView) root.findViewById(R.id.txtTodayCycling)).getText().toString());
    }

    /** A logged-in user opens the app and its health tab. */
    public static AppCompatActivity openHealthTab(BikeServer server) throws Exception {
        logIn(server);
        AppCompatActivity activity = (AppCompatActivity) Host.launch();
        activity.findViewById(R.id.btnHealth).performClick();
        return activity;
    }

    static HealthFragmentV2 fragment(AppCompatActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HealthFragmentV2) {
                return (HealthFragmentV2) fragment;
            }
        }
        return null;
    }
}
