/*
 * Shows the signed-in user's invite code, shares one invite link to QQ, WeChat, Weibo or WeChat
 * Moments through ShareSDK, and submits an invite code the user types in. initCtrls fills the
 * share* fields and the shared ShareParams object sp, and onViewClicked only reads and adjusts
 * them, so every share tap depends on initCtrls having run first. When login finishes with
 * RESULT_OK, onActivityResult runs initCtrls again, which rebuilds the link and sp for the
 * now-current user.
 */
package com.norterex.bike.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.UserService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.RespBase;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.mob.MobSDK;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class InviteFriendActivity extends RxBaseActivity {
    @BindView(R.id.etInviteCode)
    EditText etInviteCode;
    @BindView(R.id.txtInviteCode)
    TextView txtInviteCode;
    @BindView(R.id.imgQQInvite)
    ImageView imgQQInvite;
    @BindView(R.id.imgWXInvite)
    ImageView imgWXInvite;
    @BindView(R.id.imgWBInvite)
    ImageView imgWBInvite;
    @BindView(R.id.imgPYQInvite)
    ImageView imgPYQInvite;

    /**
     * Reassigned on every share tap, so it only ever holds the platform picked last.
     */
    private Platform platform;
    /**
     * One instance is reused across taps, so settings applied for one platform stay on it: after a
     * QQ tap, the title URL is still set when WeChat is tapped next.
     */
    private Platform.ShareParams sp;

    /**
     * The empty defaults remain whenever foundation data or the current user is missing, so sp
     * then gets empty strings rather than null.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareContent = "";
    private String shareIcon = "";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request ending in RESULT_OK reruns initCtrls with a null bundle, which also calls
        // MobSDK.init again and replaces sp.
        if (resultCode == Activity.RESULT_OK) {
            //登录成功初始化数据
            initCtrls(null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Only a cancelled BIKE_OF_LOGIN_CODE request closes this screen and passes
            // RESULT_CANCELED on to the caller; other cancels, such as returning from
            // MyInviteActivity, leave it open.
            switch (requestCode) {
                case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.invite_friend;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // The invite code is written to the view only when verifyLogin, given this activity and
        // USER_OF_INVITE_CODE, returns true.
        if (App.verifyLogin(this, this, Constants.ActivityCode.USER_OF_INVITE_CODE)) {
            txtInviteCode.setText(App.getLoginInfo().getUser().getInvitecode());
        }

        setTxtToolbarSubTitle("邀请奖励");
        setTxtToolbarTitle("邀请好友");

        if (App.getFoundationData() != null && App.getCurrentUser() != null) {
            // For user 7 with invite code AB12, this is the configured base URL followed by
            // "?uid=7&code=AB12&from=android".
            shareUrl = App.getFoundationData().getInviteshare().getUrl() + "?uid=" + App.getCurrentUserId() + "&code=" + App.getCurrentUser().getInvitecode() + "&from=android";
            shareTitle = App.getFoundationData().getInviteshare().getTitle();
            shareContent = App.getFoundationData().getInviteshare().getContent();
            shareIcon = App.getFoundationData().getShareicon();
        }

        // The SDK is initialised before ShareParams is built and before any ShareSDK.getPlatform
        // call in onViewClicked.
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        sp = new Platform.ShareParams();
        sp.setImageUrl(shareIcon);
        sp.setTitle(shareTitle);
        sp.setText(shareContent);
        sp.setUrl(shareUrl);
        // The same link is used both as the share URL and as the site URL.
        sp.setSiteUrl(shareUrl);
    }

    @OnClick({R.id.imgQQInvite, R.id.imgWXInvite, R.id.imgWBInvite, R.id.imgPYQInvite, R.id.btnCheckInvite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgQQInvite:
                // QQ gets a title URL and no explicit share type, while the other three platforms
                // are set to SHARE_WEBPAGE.
                sp.setTitleUrl(shareUrl);
                platform = ShareSDK.getPlatform(QQ.NAME);
                platform.share(sp);
                break;
            case R.id.imgWXInvite:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.share(sp);
                break;
            case R.id.imgWBInvite:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.share(sp);
                break;
            case R.id.imgPYQInvite:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.share(sp);
                break;
            case R.id.btnCheckInvite:
                // Empty input only shows a toast and sends no request.
                if (StringHelper.isNullOrEmpty(etInviteCode.getText().toString())) {
                    showToast("请输入邀请码");
                } else {
                    showLoadingDialog("正在提交");
                    // The loading dialog is hidden on both success and error; success shows a
                    // fixed toast whatever RespBase holds, and error shows the exception's
                    // message.
                    UserService.getInstance().serviceProvider.
                            checkUserInviteCode(App.getCurrentUserId(), etInviteCode.getText().toString())
                            .compose(RxTransformers.<RespBase>common_trans())
                            .subscribe(new Consumer<RespBase>() {
                                @Override
                                public void accept(@NonNull RespBase result) throws Exception {
                                    hideLoadingDialog();
                                    showToast("邀请成功");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable ex) throws Exception {
                                    hideLoadingDialog();
                                    showToast(ex.getMessage());
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected void subTitleClicked() {
        super.subTitleClicked();
        // The subtitle set in initCtrls opens MyInviteActivity for a result, and that result comes
        // back through onActivityResult.
        startActivityForResult(new Intent(this, MyInviteActivity.class), Constants.ActivityCode.USER_OF_INVITE_RECORD);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean state;
        // A touch that reaches the activity while any view has focus hides the soft keyboard and
        // returns whether it was hidden, instead of passing the event to super.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            state = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            state = super.onTouchEvent(event);
        }
        return state;
    }
}
