/*
 * Checks the account tab of the main screen. Logged in, it shows the user's name, credit score and
 * avatar and opens a screen from each row. The service phone asks for CALL_PHONE first and dials
 * only once it is granted. Each test prepares the server, launches the main screen and clicks
 * btnAccount; click is Host.click.
 */
package com.norterex.bike.fragments;

import static com.norterex.bike.Host.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.user.InviteFriendActivity;
import com.norterex.bike.activity.user.MyCouponActivity;
import com.norterex.bike.activity.user.MyCreditActivity;
import com.norterex.bike.activity.user.MyTravelActivity;
import com.norterex.bike.activity.user.MyWalletActivity;
import com.norterex.bike.activity.user.UserGuideActivity;
import com.norterex.bike.activity.user.UserInfoSetActivity;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Test
    public void theAccountTabShowsTheUserAndOpensEachRow() throws Exception {
        BikeServer server = Host.server();
        // One credit record of 5 points for the user, which counts in the 105 shown below.
        server.account().addCreditRecord("13800001111", "按规停车", 5);
        Host.login("13800001111");
        Activity main = Host.launch();
        click(main.findViewById(R.id.btnAccount));

        assertEquals(server.user("13800001111").nickname, ((TextView) main.findViewById(R.id.txtName)).getText().toString());
        assertEquals("信用积分 105", ((TextView) main.findViewById(R.id.txtCreditScore)).getText().toString());
        // Logged in, the login button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.btnLogin).getVisibility());
        ImageView avatar = main.findViewById(R.id.imgUser);
        // The avatar arrives asynchronously, so the test waits until the image loader puts a
        // circle drawable in.
        Host.waitUntil(() -> avatar.getDrawable() instanceof CircleBitmapDisplayer.CircleDrawable);

        // rows[i] must start screens[i], so the two arrays must keep the same length and order.
        int[] rows = {R.id.imgUser, R.id.llCreditScore, R.id.rlMyTravel, R.id.rlMyWallet, R.id.rlMyVoucher,
                R.id.rlInvite, R.id.rlUserGuide};
        Class<?>[] screens = {UserInfoSetActivity.class, MyCreditActivity.class, MyTravelActivity.class,
                MyWalletActivity.class, MyCouponActivity.class, InviteFriendActivity.class, UserGuideActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            // Each click's started intent is taken in turn, so an extra start from one row would
            // shift every later match.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theServicePhoneAsksToCallThenDials() throws Exception {
        // No login in this test: the phone row is checked without a user.
        Host.server();
        Activity main = Host.launch();
        click(main.findViewById(R.id.btnAccount));
        click(main.findViewById(R.id.txtServicePhone));

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The host (Robolectric) answers the permission dialog with a refusal.
        assertEquals("拨打电话权限被阻止，请开启权限重试", ShadowToast.getTextOfLatestToast());
        // Once the permission is granted, the second tap dials directly. Clearing earlier starts
        // makes the next started intent the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.txtServicePhone));

        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the text the row shows.
        assertEquals("tel:" + ((TextView) main.findViewById(R.id.txtServicePhone)).getText(), call.getDataString());
    }
}
