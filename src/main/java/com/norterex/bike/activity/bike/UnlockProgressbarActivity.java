/*
 * Runs the unlock screen. A 100-second countdown moves the progress bar one step per elapsed
 * second, and on the third second it sends one unlock request with the latitude and longitude from
 * the launching intent. The reply sets the activity result and finishes the screen. A successful
 * reply also carries the order and bike numbers and broadcasts them locally. If nothing has
 * finished the screen when the countdown ends, a timeout dialog closes it, and onDestroy cancels
 * the timer so no tick or dialog runs afterwards.
 */
package com.norterex.bike.activity.bike;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.BikeService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.Utils;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.net.RxTransformers;

public class UnlockProgressbarActivity extends RxBaseActivity {
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    private static final String UUID_WRITE = "000036f5-0000-1000-8000-00805f9b34fb";
    private static final String UUID_NOTIFY = "000036f6-0000-1000-8000-00805f9b34fb";
    private static final String UUID_INDICATE = "0000000-0000-1000-8000-00805f9b34fb";
    private static final String UUID_SERVICE = "0000fee7-0000-1000-8000-00805f9b34fb";
    private static final long TIME_OUT = 5000L;
    private String macAddress;
    private String command;
    private int type;
    private int progress = 0;
    CountDownTimer cdt;
    private Message message;
    private String successInfo;
    private boolean isBack=false;

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // The title text means "unlocking" and the back arrow is hidden, so the screen is meant to
        // close through unlock() or the timeout dialog.
        setTxtToolbarTitle("开锁中");
        showTitle(BaseActivity.ToolbarTitleTypeEnum.MAIN);
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
        hideBack();
        pbProgress.setProgress(0);
        pbProgress.setVisibility(View.VISIBLE);
        type = getIntent().getIntExtra("type", 1);
        //3秒后请求开锁接口
        cdt = new CountDownTimer(100000, 1000) {

            @Override
            public void onTick(long l) {
                // The tick value l is the number of milliseconds left, so the elapsed whole
                // seconds come from 100000 minus l with integer division. For example, l = 96990
                // gives 3010 / 1000 = 3, and the first tick, at about 100000, gives 0.
                int elapsedSeconds = (int)((100000 - l) / 1000);
                pbProgress.setProgress(elapsedSeconds);
                // This is an equality check, not a greater-or-equal one, so only the tick that
                // lands on second 3 starts the request and later ticks only move the bar.
                if(elapsedSeconds == 3){
                    unlock();
                }
            }

            @Override
            public void onFinish() {
                // This runs only if nothing finished the screen first, because onDestroy cancels
                // the timer. It means 100 seconds passed with no unlock result; the screen closes
                // with the message.
                AlertDialog.Builder builder = new AlertDialog.Builder(UnlockProgressbarActivity.this);
                builder.setMessage("开锁超时。如锁已开请正常骑行，稍后会开始计费。如锁没有开，请重试或尝试其他健康密码单车。");
                builder.setNegativeButton("确定",null);
                // The button has a null listener, so it only dismisses the dialog. Any dismissal
                // ends in finish() through this listener.
                builder.setOnDismissListener(dialog -> finish());
                builder.show();
            }
        };
        cdt.start();
    }

    @Override
    protected boolean isShowBacking() {
        return false;
    }

    private void unlock() {
        //调用开锁接口，返回订单号
        //1.获取经纬度---和开锁接口参数
        //2.关联开锁接口和后台服务开锁返回的Code码，提醒开锁状态
        Intent intent = getIntent();
        // Without both "lat" and "lng" extras no request is sent, and the screen waits for the
        // 100-second timeout dialog.
        if (intent != null && (intent.hasExtra("lat") && intent.hasExtra("lng"))) {
            double latitude = intent.getDoubleExtra("lat", 0);
            double longitude = intent.getDoubleExtra("lng", 0);

            BikeService.getInstance().serviceProvider
                    .userUnlockBike(App.getCurrentUserId(), App.getScanBikeNo(), latitude, longitude)
                    .compose(RxTransformers.common_trans())
                    .subscribe(unlockBike -> {
                        // The stored scanned bike number is cleared on every reply, and on the
                        // error path as well.
                        App.setScanBikeNo("");
                        // No return follows, so a LOGOUT reply also reaches the success check
                        // below and, unless its code equals SUCC, shows its message and sets the
                        // cancelled result again.
                        if (unlockBike.getCode()==Constants.Code.LOGOUT){
                            App.reLogin(UnlockProgressbarActivity.this,unlockBike.getMessage());
                            setResult(Activity.RESULT_CANCELED);
                        }
                        if (unlockBike.getCode() == Constants.Code.SUCC) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("order_no", unlockBike.getInfo().getOrderno());
                            returnIntent.putExtra("bike_no", unlockBike.getInfo().getBikeno());
                            // The same order and bike numbers go into both the activity result and
                            // the "unlock" broadcast.
                            setResult(RESULT_OK, returnIntent);
                            sendUnlockBroadcast(unlockBike.getInfo().getOrderno(), unlockBike.getInfo().getBikeno());
                        } else {
                            ToastHelper.show(unlockBike.getMessage());
                            setResult(Activity.RESULT_CANCELED);
                        }
                        // Every reply code finishes the screen, and onDestroy then stops the
                        // countdown before it can show the timeout dialog.
                        finish();
                    }, err -> {
                        App.setScanBikeNo("");
                        ToastHelper.show("开锁失败, " + err.getMessage());
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    });
        }
    }

    private void sendUnlockBroadcast(String orderNo, String bikeNo) {
        Intent intent = new Intent();
        intent.setAction("unlock");
        intent.putExtra("order_no", orderNo);
        intent.putExtra("bike_no", bikeNo);
        // LocalBroadcastManager delivers this intent only to receivers registered in this app's
        // process for the "unlock" action.
        LocalBroadcastManager.getInstance(Utils.getContext()).sendBroadcast(intent);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.bike_unlocking;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first back press is consumed, with a "please wait" toast. After that, isBack
	    // stays true and the method returns false without calling super.
	    if (keyCode == KeyEvent.KEYCODE_BACK&&!isBack) {
            isBack=true;
            ToastHelper.show("开锁中请稍候...");
            return true;
        }
        return false;
    }


    @Override
    public void onDestroy() {
        // Cancelling here stops both onTick, which could still call unlock(), and onFinish, which
        // would build a dialog on a destroyed activity.
        cdt.cancel();
        super.onDestroy();
    }
}
