package com.norterex.bike.activity.user;

import static com.norterex.bike.activity.user.MyCreditActivityTest.rowText;
import static com.norterex.bike.activity.user.MyCreditActivityTest.rows;
import static com.norterex.bike.Host.click;
import static com.norterex.bike.activity.user.UserSteps.opened;
import static com.norterex.bike.activity.user.UserSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.App;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.model.FoundationData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {
    /**
     * FRIEND is the user who enters a code and INVITER owns that code; the award row later shows
     * FRIEND masked, so these digits fix the expected "138****1111".
     */
    static final String FRIEND = "13800001111", INVITER = "13900002222";
    BikeServer server;

    @BeforeClass
    public static void startServer() {
        // Called once before the class and again in setUp, so each test takes the server afresh;
        // MyCreditActivityTest relies on a further call dropping every user.
        Host.server();
    }

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void myCodeIsSharedAndAFriendsCodeAwardsTheInviter() {
        String inviterCode = server.addUser(INVITER).invitecode;
        Host.login(FRIEND);
        // The share texts below come from App.getFoundationData(), so the test waits until that
        // has arrived, or getInviteshare() would be called on null.
        Host.waitUntil(() -> App.getFoundationData() != null);
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // Read from the server only after login, because FRIEND was never added with addUser.
        String myCode = server.user(FRIEND).invitecode;
        assertEquals(myCode, ((TextView) invite.findViewById(R.id.txtInviteCode)).getText().toString());

        FoundationData.InviteshareBean share = App.getFoundationData().getInviteshare();
        // icons and platforms pair up by index, so the two arrays must keep the same order.
        int[] icons = {R.id.imgQQInvite, R.id.imgWXInvite, R.id.imgWBInvite, R.id.imgPYQInvite};
        String[] platforms = {QQ.NAME, Wechat.NAME, SinaWeibo.NAME, WechatMoments.NAME};
        for (int i = 0; i < icons.length; i++) {
            click(invite.findViewById(icons[i]));
            Platform.ShareParams shared = ShareSDK.getPlatform(platforms[i]).getLastShareParams();
            assertEquals(share.getTitle(), shared.getTitle());
            assertEquals(share.getContent(), shared.getText());
            // startsWith leaves room for more parameters after the code; for a share URL of "u",
            // uid 7 and code "ABC", the shared URL must begin "u?uid=7&code=ABC".
            assertTrue(shared.getUrl().startsWith(share.getUrl() + "?uid=" + App.getCurrentUserId() + "&code=" + myCode));
        }

        type(invite, R.id.etInviteCode, inviterCode);
        click(invite.findViewById(R.id.btnCheckInvite));
        Host.waitUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));

        // Switching the login to INVITER before opening the list makes the awards list that of the
        // code's owner, while the invite screen stays open.
        Host.login(INVITER);
        click(invite.findViewById(R.id.toolbar_subtitle));
        MyInviteActivity awards = opened(invite, MyInviteActivity.class);
        PullToRefreshListView list = awards.findViewById(R.id.pullToRefreshListView);
        Host.waitUntil(() -> rows(list) == 1);
        // The friend's number shows as its first three and last four digits: 13800001111 becomes
        // 138****1111.
        assertTrue(rowText(list, 0, R.id.txtScore).startsWith("邀请138****1111"));
    }

    @Test
    public void anUnknownCodeIsRefusedWithTheServersMessage() {
        Host.login(FRIEND);
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        type(invite, R.id.etInviteCode, "NOSUCH");
        click(invite.findViewById(R.id.btnCheckInvite));
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("邀请码不存在"));
    }

    @Test
    public void noAwardsShowTheEmptyViewWhichLeadsToInviting() {
        Host.login(FRIEND);
        MyInviteActivity awards = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        // No awards exist for a fresh FRIEND, so the wait ends once the empty view is visible.
        Host.waitUntil(() -> awards.findViewById(R.id.rlNoInvite).getVisibility() == View.VISIBLE);

        click(awards.findViewById(R.id.imgNoInvite));
        opened(awards, InviteFriendActivity.class);
    }
}
