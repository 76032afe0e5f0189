/*
 * Settings screen whose rows open web pages for texts held in the app's foundation data and whose
 * logout button signs the user out after a confirmation dialog. Row clicks pass a title and URL to
 * showWebContent, which starts the HTML screen or shows a toast when the URL is empty. Leaving by
 * back or by logout sets RESULT_CANCELED before finishing.
 */
package com.norterex.bike.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.api.UserService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.RespBase;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.net.RxTransformers;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.btnLogout)
    Button btnLogout;
    @BindView(R.id.rlAboutUs)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rlUserProtocol)
    RelativeLayout rlUserProtocol;
    @BindView(R.id.rlServiceItem)
    RelativeLayout rlServiceItem;
    @BindView(R.id.rlDepositDesc)
    RelativeLayout rlDepositDesc;
    @BindView(R.id.rlClearCache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rlDrawbackDesc)
    RelativeLayout rlDrawbackDesc;
    @BindView(R.id.rlRechargeDesc)
    RelativeLayout rlRechargeDesc;

    /**
     * Checked by backToHome; while it is false, back closes the screen.
     */
    private boolean isCanceled = false;

    Intent intent;

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        setTxtToolbarTitle("设置");
        hideTitle(ToolbarTitleTypeEnum.SUB);
        // Logout is hidden when there is no valid login, so the confirmation flow below can only
        // be reached by a logged-in user.
        if (!App.isValidLogin()) {
            btnLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.setting;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed through backToHome; other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backToHome() {
        if (!isCanceled) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @OnClick({R.id.rlAboutUs, R.id.rlUserProtocol, R.id.rlServiceItem,
            R.id.rlDepositDesc, R.id.rlRechargeDesc, R.id.btnLogout,
            R.id.rlClearCache, R.id.rlDrawbackDesc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlAboutUs:
                // These rows read foundation data without a null check, so it must already be
                // loaded before a click.
                showWebContent("关于我们", App.getFoundationData().getAboutus());
                break;
            case R.id.rlUserProtocol:
                showWebContent("用户协议", App.getFoundationData().getUseragreement());
                break;
            case R.id.rlServiceItem:
                showWebContent("充值协议", App.getFoundationData().getRechargeagreement());
                break;
            case R.id.rlDepositDesc:
                showWebContent("押金说明", App.getFoundationData().getDepositdetail());
                break;
            case R.id.rlRechargeDesc:
                // Only this row checks the user guide for null first; when it is null the click
                // does nothing.
                if (App.getFoundationData().getUserguide() != null) {
                    showWebContent("充值说明", App.getFoundationData().getUserguide().getGuide7());
                }
                break;
            case R.id.btnLogout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定退出登录?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sends the logout request. On success the user is sent to log
                        // in again and the screen closes. Errors are ignored, so the screen stays
                        // open.
                        UserService.getInstance().serviceProvider
                                .userLogout(App.getCurrentUserId())
                                .compose(RxTransformers.<RespBase>common_trans())
                                .subscribe((respBase) -> {
                                    App.reLogin(SettingActivity.this,"退出登录");
                                    setResult(Activity.RESULT_CANCELED);
                                    finish();
                                },(err)-> {
                                });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消操作表明用户不退出登录
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

                // getButton is called after show() because AlertDialog creates its buttons only
                // once it has been shown; before that these calls would return null.
                Button btnOp = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button btnNe = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnOp.setTextColor(getResources().getColor(R.color.black));
                btnNe.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    private void showWebContent(String title, String url) {
        // A null or empty URL shows a toast instead of opening the HTML screen.
        if (!StringHelper.isNullOrEmpty(url)) {
            Intent intent = new Intent(SettingActivity.this, HtmlActivity.class);
            intent.putExtra("wv_content_title", title);
            intent.putExtra("wv_content_url", url);
            startActivityForResult(intent, Constants.ActivityCode.USER_OF_WEBVIEW_CODE);
        } else {
            ToastHelper.show("地址无效，请稍后重试");
        }
    }
}
