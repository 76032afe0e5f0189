/*
 * Logs a user in with a phone number and an SMS verification code. Requesting a code sends the
 * request and starts a 60-second MyCount countdown, and sendStatus blocks further requests until
 * the countdown's onFinish. A successful login stores the LoginInfo and sends a local "login"
 * broadcast. It then either returns RESULT_OK with loginSucc and extraCode to the caller when
 * startMode is 1, or opens ContActivity. The back key, the flBack view and goBack all go through
 * backToHome, which returns RESULT_CANCELED carrying extraCode.
 */
package com.norterex.bike.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.activity.ContActivity;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.api.UserService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.User.LoginInfo;
import com.norterex.bike.model.User.MobileChecker;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.net.RxTransformers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class LoginActivity extends RxBaseActivity {

    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.etInvite)
    EditText etInvite;
    @BindView(R.id.txtReCode)
    TextView txtReCode;
    @BindView(R.id.txtServiceItems)
    TextView txtServiceItems;
    @BindView(R.id.llServiceItems)
    LinearLayout llServiceItems;

    @BindView(R.id.flBack)
    FrameLayout flBack;

    private boolean isCanceled = false;
    /**
     * Any value other than 1 opens ContActivity after login instead of returning a result.
     */
    private int startMode = 0;// 1: 登录后返回结果给调用方
    /**
     * Echoed back unchanged in both the RESULT_OK and RESULT_CANCELED intents; it stays -1 when
     * the caller supplies none.
     */
    private int extraCode = -1;
    /**
     * True while a code may be requested; false for the duration of the countdown.
     */
    private boolean sendStatus = true;


    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_background));

        // Missing extras fall back to startMode 0 and extraCode -1.
        if (getIntent() != null) {
            startMode = getIntent().getIntExtra("startMode", 0);
            extraCode = getIntent().getIntExtra("extraCode", -1);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.btnLogin, R.id.flBack, R.id.txtReCode, R.id.txtServiceItems})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Both fields are only checked for emptiness here; the phone format is checked
                // only when requesting a code.
                if (StringHelper.isNullOrEmpty(etPhone.getText().toString())
                        || StringHelper.isNullOrEmpty(etCode.getText().toString())) {
                    showToast("手机号和验证码均不能为空，请核对后重试");
                } else {
                    showLoadingDialog("登录中");

                    UserService.getInstance().serviceProvider
                            .getLoginInfo(etPhone.getText().toString(), etCode.getText().toString())
                            .compose(RxTransformers.<LoginInfo>common_trans())
                            .subscribe(new Consumer<LoginInfo>() {
                                @Override
                                public void accept(@NonNull LoginInfo loginInfo) throws Exception {
                                    hideLoadingDialog();
                                    // Login info is stored first, then the "login" intent is
                                    // broadcast through LocalBroadcastManager, so it reaches only
                                    // receivers inside this app.
                                    UserService.getInstance().storeLoginInfo(loginInfo);
                                    Intent intent = new Intent("login");
                                    LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(intent);

                                    if (startMode == 1) {
                                        setResult(Activity.RESULT_OK, new Intent().putExtra("loginSucc", 1).putExtra("extraCode", extraCode));
                                        finish();
                                    } else {
                                        startActivity(new Intent(LoginActivity.this, ContActivity.class));
                                        finish();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable ex) throws Exception {
                                    // On failure the screen stays open with the fields intact, so
                                    // the user can retry.
                                    showToast(ex.getMessage());
                                    hideLoadingDialog();
                                }
                            });
                }
                break;
            case R.id.flBack:
                backToHome();
                break;
            case R.id.txtReCode:
                // The phone must be non-empty and pass StringHelper.isPhone before any code
                // request is sent.
                if (StringHelper.isNullOrEmpty(etPhone.getText().toString()) || !StringHelper.isPhone(etPhone.getText().toString())) {
                    showToast("手机号为空或格式不正确，请更正后重试");
                } else {
                    // The lock and countdown start as soon as the request is issued, not when it
                    // answers, so a failed request still blocks another one for 60 seconds.
                    if (sendStatus) {
                        sendCode();

                        sendStatus = false;
                        // Runs for 60,000 ms in total, with a tick every 1,000 ms.
                        mc = new MyCount(60 * 1000, 1000);
                        mc.start();
                    }
                }
                break;
            case R.id.txtServiceItems:
                // When foundation data is null the URL passed is null, so showWebContent shows the
                // invalid-address toast instead of opening a page.
                showWebContent("用车服务条款", App.getFoundationData() == null ? null : App.getFoundationData().getUseragreement());
                break;
        }
    }

    /**
     * A success only hides the dialog and shows a toast; the countdown is handled by the caller,
     * not here.
     */
    private void sendCode() {
        showLoadingDialog("验证码获取中");
        UserService.getInstance().serviceProvider
                .getMobileCode(etPhone.getText().toString())
                .compose(RxTransformers.<MobileChecker>common_trans())
                .subscribe(new Consumer<MobileChecker>() {
                    @Override
                    public void accept(@NonNull MobileChecker mc) throws Exception {
                        hideLoadingDialog();
                        showToast("获取验证码成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable ex) throws Exception {
                        showToast(ex.getMessage());
                        hideLoadingDialog();
                    }
                });
    }

    private void showWebContent(String title, String url) {
        // A null or empty URL shows a toast through ToastHelper and starts nothing.
        if (!StringHelper.isNullOrEmpty(url)) {
            Intent intent = new Intent(this, HtmlActivity.class);
            intent.putExtra("wv_content_title", title);
            intent.putExtra("wv_content_url", url);
            startActivityForResult(intent, Constants.ActivityCode.USER_OF_WEBVIEW_CODE);
        } else {
            ToastHelper.show("地址无效，请稍后重试");
        }
    }

    /**
     * 按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean state;
        switch (keyCode) {
            // Back is consumed and true is returned, so the default back handling never runs;
            // backToHome sets the cancel result and finishes.
            case KeyEvent.KEYCODE_BACK:
                backToHome();
                state = true;
                break;
            default:
                state = super.onKeyDown(keyCode, event);
                break;
        }
        return state;
    }

    /**
     * 返回上一页面
     */
    @Override
    protected void goBack() {
        backToHome();
    }

    private void backToHome() {
        // The cancel result is set before finish so the caller receives RESULT_CANCELED together
        // with extraCode.
        if (!isCanceled) {
            setResult(Activity.RESULT_CANCELED, new Intent().putExtra("extraCode", extraCode));
            finish();
        }
    }

    /**
     * 计时器
     */
    private MyCount mc;

    /**
     * Drives the txtReCode label: it shows the remaining seconds while counting and restores the
     * resend text on finish.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables code requests before resetting the label.
            sendStatus = true;
            mc.cancel();
            txtReCode.setText(getString(R.string.common_resend));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45,300 ms remaining shows "45" followed by the
            // common_seconds_send string.
            txtReCode.setText(millisUntilFinished / 1000 + getString(R.string.common_seconds_send));
        }
    }
}
