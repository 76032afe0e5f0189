/*
 * Shares a trip link to QQ, WeChat, Weibo or WeChat Moments through ShareSDK. initCtrls builds one
 * ShareParams from the trip-share settings in App's foundation data, with the user id and the
 * optional orderNo extra in the URL. Each icon click adjusts that shared object and hands it to
 * the chosen platform. If the foundation data or the current user is missing, every share text
 * stays empty.
 */
package com.norterex.bike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.mob.MobSDK;

public class OneKeyShareActivity extends RxBaseActivity {

  @BindView(R.id.imgQQInvite)
  ImageView imgQQInvite;
  @BindView(R.id.imgWXInvite)
  ImageView imgWXInvite;
  @BindView(R.id.imgWBInvite)
  ImageView imgWBInvite;
  @BindView(R.id.imgPYQInvite)
  ImageView imgPYQInvite;
  private Platform platform;
  private Platform.ShareParams sp;
  /**
   * Stays empty when the intent has no orderNo, so the URL then carries an empty orderno
   * parameter.
   */
  private String orderNo = "";
  private String shareUrl = "";
  private String shareTitle = "";
  private String shareContent = "";
  private String shareIcon = "";

  @Override
  protected void initCtrls(Bundle savedInstanceState) {
    setTxtToolbarTitle("分享");
    hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);

    if (getIntent() != null && getIntent().getStringExtra("orderNo") != null) {
      orderNo = getIntent().getStringExtra("orderNo");
    }

    if (App.getFoundationData() != null && App.getCurrentUser() != null) {

      // Example: with base url U, user id 7 and orderNo A1, the link is
      // U?uid=7&orderno=A1&from=android. The values are appended as they are, without URL
      // encoding.
      shareUrl = App.getFoundationData().getTripshare().getUrl() + "?uid=" + App.getCurrentUserId() + "&orderno=" + orderNo + "&from=android";
      shareTitle = App.getFoundationData().getTripshare().getTitle();
      shareContent = App.getFoundationData().getTripshare().getContent();
      shareIcon = App.getFoundationData().getShareicon();

    }
    // The SDK is initialised before the params are built and before any click can ask for a
    // platform.
    MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");

    // A single params object is reused for every click, so a setting made by one button, such as
    // setTitleUrl or setShareType, stays in place for later clicks on other buttons.
    sp = new Platform.ShareParams();

    sp.setTitle(shareTitle);
    sp.setText(shareContent);
    sp.setImageUrl(shareIcon);

    sp.setUrl(shareUrl);
    sp.setSiteUrl(shareUrl);
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.activity_share;
  }

  @OnClick({R.id.imgQQInvite, R.id.imgWXInvite, R.id.imgWBInvite, R.id.imgPYQInvite})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.imgQQInvite:
        // The QQ branch sets only the title link, not a share type, so it keeps whatever type an
        // earlier click set.
        sp.setTitleUrl(shareUrl); // 标题的超链接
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
    }
  }
}
