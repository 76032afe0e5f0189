/*
 * Logs a user in with a phone number and an SMS check code. onClick validates the phone before
 * either requesting a code through getCode or logging in through login. A code request that
 * succeeds starts a 60-second countdown, during which the get-code view ignores taps. A successful
 * login copies the user's profile into BaseApplication's static fields and into the "user"
 * SharedPreferences. It then broadcasts and starts MainActivity with action "login", and finally
 * registers a JPush alias through setJPushAlias. That alias step creates the handler field and
 * uses it both for the first attempt and for a delayed retry. The phone number saved by login is
 * read back to prefill the field the next time the screen opens.
 */
package com.norterex.bike.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.HtmlActivity;
import com.norterex.bike.MainActivity;
import com.norterex.bike.R;
import com.norterex.bike.data.GetCodeResponse;
import com.norterex.bike.data.UserLoginResponse;
import com.norterex.bike.dialog.CustomProcessDialog;
import com.norterex.bike.utils.JsonRequest;
import com.norterex.bike.utils.LogUtils;
import com.norterex.bike.utils.ParamsUtil;
import com.norterex.bike.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * TAG labels every LogUtils message from this class.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();

    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;

    /**
     * This stays null until setJPushAlias assigns it. The alias callback that reuses it only runs
     * after that, because the first alias call is itself sent through this handler.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 实现沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        // The "mobile" key is written by login's success path, so a returning user sees the last
        // phone number they logged in with.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        if (sp.contains("mobile")) {
            etPhone.setText(sp.getString("mobile", null));
        }
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        etPhone.setOnClickListener(this);
        etCode.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_login:
                // Checks run in order: empty phone, then phone format via Utils.isPhone, then
                // empty code. Each failure shows a toast and breaks out before any request is
                // made. An empty phone and a badly formed one get the same message.
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!Utils.isPhone(phone)) {
                    Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getContext(), "请输入短信验证码", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The progress dialog shown here is dismissed in login's response listener,
                // whatever the result code.
                CustomProcessDialog.show(getContext());
                login(phone, code);
                break;
            case R.id.tv_get_code:
                // This reuses the phone variable declared in the tv_login case, since every case
                // shares the switch block's scope in Java.
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!Utils.isPhone(phone)) {
                    Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Focus moves to the code field as soon as the request is queued, without waiting
                // for the response.
                getCode(phone);
                etCode.requestFocus();
                break;
            case R.id.tv_items:
                // This opens the user agreement in HtmlActivity, with its URL taken from
                // BaseApplication.baseData.
                Intent intent = new Intent();
                intent.setClass(getContext(), HtmlActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", BaseApplication.baseData.getUseragreement());
                startActivity(intent);
                break;
        }
    }

    private void getCode(String phone) {
        JsonRequest request = new JsonRequest("https://mapi.rideshare.example/API/APP/mobileCheckCodeGet", GetCodeResponse.class,
                new Response.Listener<GetCodeResponse>() {
                    @Override
                    public void onResponse(GetCodeResponse response) {
                        if (response.getCode() == 200) {
                            Toast.makeText(getContext(), "获取验证码成功", Toast.LENGTH_SHORT).show();
                            // The timer runs 60000 ms in 1000 ms ticks. Each tick shows the whole
                            // seconds left, so 59850 ms shows "59秒后重发". Each tick also clears the
                            // click listener, so taps are ignored until onFinish restores the text
                            // and sets this activity as the listener again.
                            CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tvGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
                                    tvGetCode.setOnClickListener(null);
                                }

                                @Override
                                public void onFinish() {
                                    tvGetCode.setText("获取验证码");
                                    tvGetCode.setOnClickListener(LoginActivity.this);
                                }
                            };
                            countDownTimer.start();
                        } else {
                            // A failed code request shows and logs the server message, and no
                            // countdown starts.
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            LogUtils.e(TAG, response.getMessage());
                        }
                    }
                }) {
            @Override
            public int compareTo(Object another) {
                return 0;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                return ParamsUtil.paramsGen(getContext(), params);
            }
        };
        addRequest(request);
    }

    private void setJPushAlias() {
        // Nothing happens unless BaseApplication reports a logged-in user, because the alias is
        // built from BaseApplication.userId.
        if (BaseApplication.isLogin()) {
            // After a successful alias call, the "jpush_alias" preferences store true under the
            // user id as the key.
            final SharedPreferences sp = getSharedPreferences("jpush_alias", Context.MODE_PRIVATE);
            final TagAliasCallback mAliasCallback = new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    String logs;
                    // Code 0 records success. Code 6002 re-sends the same alias through the
                    // handler 60 seconds later, at 1000 * 60 = 60000 ms. Any other code is only
                    // logged and not retried.
                    switch (code) {
                        case 0:
                            logs = "Set tag and alias success";
                            LogUtils.i(TAG, logs);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("" + BaseApplication.userId, true);
                            editor.apply();
                            break;
                        case 6002:
                            logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                            LogUtils.i(TAG, logs);
                            // 延迟 60 秒来调用 Handler 设置别名
                            handler.sendMessageDelayed(handler.obtainMessage(1001, alias), 1000 * 60);
                            break;
                        default:
                            logs = "Failed with errorCode = " + code;
                            LogUtils.e(TAG, logs);
                    }
                }
            };
            // The no-argument Handler binds to the Looper of the thread that creates it. Message
            // what 1001 carries the alias in obj and is used both for the first attempt, sent
            // right after this assignment, and for the timed retry.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1001:
                            LogUtils.d(TAG, "Set alias in handler.");
                            // Tags are passed as null, so only the alias from msg.obj is supplied,
                            // and the result comes back to mAliasCallback.
                            JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                            break;
                        default:
                            LogUtils.i(TAG, "Unhandled msg - " + msg.what);
                    }
                }
            };
            // 设置别名
            handler.sendMessage(handler.obtainMessage(1001, "" + BaseApplication.userId));
        }
    }

    private void login(String phone, String code) {
        JsonRequest request = new JsonRequest("https://mapi.rideshare.example/API/APP/userLogin", UserLoginResponse.class,
                new Response.Listener<UserLoginResponse>() {
                    @Override
                    public void onResponse(UserLoginResponse response) {
                        // The progress dialog from onClick is dismissed first, for every result
                        // code.
                        CustomProcessDialog.dismiss();
                        if (response.getCode() == 200) {
                            // The static fields hold the logged-in user's profile and session key
                            // for the rest of the app, and setJPushAlias later reads userId from
                            // here.
                            BaseApplication.userId = response.getUser().getId();
                            BaseApplication.mobile = response.getUser().getMobile();
                            BaseApplication.userName = response.getUser().getName();
                            BaseApplication.nickname = response.getUser().getNickname();
                            BaseApplication.sessionKey = response.getSessionkey();
                            BaseApplication.sessionKey = response.getSessionkey();
                            BaseApplication.headImg = response.getUser().getHeadimg();
                            BaseApplication.credit = response.getUser().getCredit();
                            BaseApplication.totalCarbon = response.getUser().getTotalcarbon();
                            BaseApplication.totalMile = response.getUser().getTotalmileage();
                            BaseApplication.totalCalorie = response.getUser().getTotalcalorie();
                            BaseApplication.certification = response.getUser().getCertification();
                            BaseApplication.changeCredit = response.getUser().getChangecredit();
                            BaseApplication.creditTime = response.getUser().getCredittime();
                            BaseApplication.creditAddRate = response.getUser().getCreditbeatrate();
                            BaseApplication.deposit = response.getUser().getDeposit();
                            BaseApplication.amount = response.getUser().getAmount();
                            BaseApplication.depositvalue = response.getUser().getDepositvalue();

                            BaseApplication.heartrate = response.getUser().getHeartrate();
                            BaseApplication.exercise = response.getUser().getExercise();
                            BaseApplication.pressure = response.getUser().getPressure();
                            BaseApplication.invitecode = response.getUser().getInvitecode();
                            BaseApplication.height = response.getUser().getHeight();
                            BaseApplication.weight = response.getUser().getWeight();
                            BaseApplication.blood = response.getUser().getBlood();
                            BaseApplication.msgcount = response.getUser().getMsgcount();
                            BaseApplication.creditinfo = response.getUser().getCreditinfo();

                            // Every value set on BaseApplication above is also persisted here,
                            // some under different keys such as "user_name", "head_img",
                            // "total_mile" and "credit_add_rate".
                            SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                            SharedPreferences.Editor spEditor = sp.edit();
                            spEditor.putInt("id", response.getUser().getId());
                            spEditor.putString("mobile", response.getUser().getMobile());
                            spEditor.putString("user_name", response.getUser().getName());
                            spEditor.putString("nickname", response.getUser().getNickname());
                            spEditor.putString("head_img", response.getUser().getHeadimg());
                            spEditor.putInt("credit", response.getUser().getCredit());
                            spEditor.putString("total_carbon", response.getUser().getTotalcarbon());
                            spEditor.putString("total_mile", response.getUser().getTotalmileage());
                            spEditor.putString("total_calorie", response.getUser().getTotalcalorie());
                            spEditor.putInt("certification", response.getUser().getCertification());
                            spEditor.putInt("change_credit", response.getUser().getChangecredit());
                            spEditor.putString("credit_time", response.getUser().getCredittime());
                            spEditor.putString("creditinfo", response.getUser().getCreditinfo());

                            spEditor.putString("heartrate", response.getUser().getHeartrate());
                            spEditor.putString("exercise", response.getUser().getExercise());
                            spEditor.putString("pressure", response.getUser().getPressure());
                            spEditor.putString("height", response.getUser().getHeight());
                            spEditor.putString("weight", response.getUser().getWeight());
                            spEditor.putString("blood", response.getUser().getBlood());
                            spEditor.putInt("msgcount", response.getUser().getMsgcount());

                            spEditor.putString("sessionkey", response.getSessionkey());
                            spEditor.putString("depositvalue", response.getUser().getDepositvalue());
                            spEditor.putString("invitecode", response.getUser().getInvitecode());
                            spEditor.putFloat("credit_add_rate", response.getUser().getCreditbeatrate());
                            spEditor.putInt("deposit", response.getUser().getDeposit());
                            spEditor.putFloat("amount", response.getUser().getAmount());

                            // commit writes synchronously and returns whether it succeeded. A
                            // failure only shows a toast, and the login still goes on to
                            // MainActivity.
                            boolean isSuccess = spEditor.commit();
                            if (!isSuccess) {
                                Toast.makeText(getContext(), "基础信息获取失败", Toast.LENGTH_SHORT).show();
                            }
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, MainActivity.class);
                            // With CLEAR_TOP and SINGLE_TOP, if MainActivity is already in the
                            // task, the activities above it are removed and that instance receives
                            // the intent instead of a new one being created.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            // The same intent, with action "login", is first sent as a local
                            // broadcast and then used to start MainActivity.
                            intent.setAction("login");
                            LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(intent);
                            startActivity(intent);
                            Toast.makeText(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
                            // This runs after the BaseApplication fields are set, since
                            // setJPushAlias checks the login state and uses userId as the alias.
                            setJPushAlias();
                        } else {
                            // A failed login shows and logs the server message, and the user stays
                            // on this screen.
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            LogUtils.e(TAG, response.getMessage());
                        }
                    }
                }) {
            @Override
            public int compareTo(Object another) {
                return 0;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                params.put("checkcode", code);
                return ParamsUtil.paramsGen(getContext(), params);
            }
        };
        addRequest(request);
    }
}
