/*
 * Changes the account's phone number in two steps: a code request for the typed number, then a
 * submit that sends the code to the server with the current user id. sendStatus and the MyCount
 * timer lock the code button for 60 seconds after each request and show the remaining seconds in
 * txtGetCode. currentPhone records the number the code was requested for. On success that number
 * is stored on the cached user, login info is updated, and 300 ms later it is returned to the
 * caller under "newMobile".
 */
package com.norterex.bike.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.UserService;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;

import java.util.regex.Pattern;

public class ChangePhoneActivity extends RxBaseActivity {


    @BindView(R.id.txtGetCode)
    TextView txtGetCode;
    /**
     * False while a countdown runs; only the timer's onFinish sets it back to true.
     */
    private Boolean sendStatus = true;
    /**
     * Exactly 11 digits starting with 13, 14, 15, 17 or 18: "13800000000" matches, while
     * "12800000000" (wrong prefix) and "1380000000" (ten digits) fail.
     */
    private String pattern = "^(13|14|15|17|18)[0-9]{9}$";
    private MyCount mc;
    private String currentPhone;


    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
        setTxtToolbarTitle("更换手机号");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.change_phone;
    }


    @OnClick({R.id.txtGetCode, R.id.btnSubmit})
    public void onViewClicked(View view) {
        // Read once and used by both buttons.
        String phone = etPhone.getText().toString();

        switch (view.getId()) {
            case R.id.txtGetCode:
                // Taps during the countdown are refused without sending a request.
                if (!sendStatus) {
                    showToast("请稍后再试");
                    break;
                }
                //获取验证码
                if (!StringHelper.isNullOrEmpty(phone)) {
                    if (Pattern.matches(pattern, phone)) {
                        currentPhone = phone;
                        againSend(phone);
                        // The lock and countdown start as soon as the request is sent, without
                        // waiting for the response.
                        sendStatus = false;
                        // 60000 ms in total with a tick every 1000 ms.
                        mc = new MyCount(60000, 1000);
                        mc.start();
                    } else {
                        //提示手机号错误
                        showToast(getString(R.string.common_phone_error));
                    }
                } else {
                    showToast(getString(R.string.common_phone__empty));
                }

                break;
            case R.id.btnSubmit:
                String code = etCode.getText().toString();
                if (StringHelper.isNullOrEmpty(phone) || StringHelper.isNullOrEmpty(code)) {
                    showToast(getString(R.string.common_phone_or_code_empty));
                } else {
                    if (Pattern.matches(pattern, phone)) {

                        // Only the phone field is checked against the pattern here. The number
                        // actually used is the one saved when the code was requested, or the
                        // field's when none was saved (a recreated screen keeps only the field).
                        checkCode(currentPhone != null ? currentPhone : phone, code);

                    } else {
                        //提示手机号错误
                        showToast(getString(R.string.common_phone_error));
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * The server call receives only the user id and the code; phone is used locally after success,
     * for the cached user and the result intent.
     */
    private void checkCode(final String phone, final String code) {
        showLoadingDialog("请稍等");
        UserService.getInstance().serviceProvider.newMobileBind(App.getCurrentUserId(),
                code).compose(RxTransformers.common_trans())
                .subscribe(checkInfo -> {
                    hideLoadingDialog();
                    showToast("修改成功");
                    // The cached user gets the new number before updateLoginInfo is called.
                    App.getCurrentUser().setMobile(phone);
                    UserService.getInstance().updateLoginInfo();
                    // The result is set and the screen closed 300 ms after the success toast is
                    // shown.
                    new Handler().postDelayed(() -> {
                        Intent intent = new Intent();
                        intent.putExtra("newMobile", phone);
                        setResult(RESULT_OK, intent);
                        finish();
                    }, 300);
                }, ex -> {
                    hideLoadingDialog();
                    showToast(ex.getMessage());
                });
    }

    /**
     * 再次发送验证码
     */
    private void againSend(String phone) {
        // Success only hides the dialog; an error shows the server message, and the countdown
        // keeps running either way.
        showLoadingDialog("请稍等");
        UserService.getInstance().serviceProvider.getNewMobileCode(App.getCurrentUserId(),
                phone).compose(RxTransformers.common_trans())
                .subscribe(checkInfo -> {
                    hideLoadingDialog();
                }, ex -> {
                    hideLoadingDialog();
                    showToast(ex.getMessage());
                });
    }


    /**
     * Drives the resend lock: each tick writes the whole seconds left into txtGetCode, and
     * onFinish unlocks the button and shows the resend text.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendStatus = true;
            mc.cancel();
            txtGetCode.setText(getString(R.string.common_resend));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45500 ms left shows 45 followed by the seconds
            // suffix.
            txtGetCode.setText(millisUntilFinished / 1000 + getString(R.string.common_seconds_send));
        }
    }
}
