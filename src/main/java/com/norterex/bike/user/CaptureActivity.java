/*
 * Scans a bike QR code, or takes a typed bike number, and opens the unlock progress screen for
 * that bike. onCreate clears the shared BaseApplication.scanBikeNo and reads the "type" extra. A
 * scan and a manual entry both store the number in scanBikeNo, then start
 * UnlockProgressbarActivity with request code 5. That request passes on type and the lng/lat
 * extras this screen received. When it returns, onActivityResult closes this screen. The camera
 * runs between onStart and onStop and is released in onDestroy.
 */
package com.norterex.bike.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.norterex.bike.BaseActivity;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.R;
import com.norterex.bike.fragments.HandUnlockFragment;

/**
 * 操作扫描二维码的有关类
 *
 */
public final class CaptureActivity extends BaseActivity implements QRCodeView.Delegate {
    private static final String TAG = "CaptureActivity";

    /**
     * Public and static, so it holds the view of the most recently created instance; onCreate
     * reassigns it.
     */
    public static QRCodeView mQRCodeView;

    /**
     * Unlock type from the launching intent's "type" extra, 0 if absent; it is forwarded unchanged
     * to every unlock launch.
     */
    private static int type;

    /**
     * Manual-entry dialog, created on the first hand-entry tap and reused on later taps.
     */
    public HandUnlockFragment dialog;

    /**
     * Records whether the flashlight is on so one button can toggle it; being static, the value
     * outlives this instance.
     */
    public static boolean isOpen=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);

        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);



        // Cleared so a number left from an earlier scan or entry is not taken for this one; case 4
        // in onActivityResult reads it.
        BaseApplication.scanBikeNo = "";//置空
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera opens each time the screen is shown, so it opens again after onStop closed it.
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Dispatches on the id of the tapped view; each case handles one button of the capture layout.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_flash_light:
                 if(!isOpen){
                     mQRCodeView.openFlashlight();
                     isOpen = true;
                 }else{
                     mQRCodeView.closeFlashlight();
                     isOpen = false;
                 }
                break;
            case R.id.iv_hand:
                if(dialog==null){
                    dialog = new HandUnlockFragment();
                }
                dialog.show(getSupportFragmentManager(), "HandUnlockActivity");
                break;
            case R.id.iv_back_hand:
                if(dialog!=null){
                    dialog.dismiss();
                }
                break;
            case R.id.tv_unlock:
                String bikeNo =dialog.gpv.getPassWord();
                if(TextUtils.isEmpty(bikeNo)){
                    Toast.makeText(getContext(), "请输入车辆编号", Toast.LENGTH_SHORT).show();
                }else{
                    BaseApplication.scanBikeNo = bikeNo;
                    // Only numbers longer than one character start an unlock; a one-character
                    // entry just closes the dialog.
                    if(BaseApplication.scanBikeNo.length()>1) {
                        Intent it = new Intent();
                        it.setClass(this, UnlockProgressbarActivity.class);
                        it.putExtra("type", type);
                        it.putExtra("lng", getIntent().getDoubleExtra("lng", 0));
                        it.putExtra("lat", getIntent().getDoubleExtra("lat", 0));
                        // Request code 5 identifies the unlock screen; onActivityResult closes
                        // this screen when it returns.
                        startActivityForResult(it, 5);//解锁
                    }
                    if(dialog!=null){
                        dialog.dismiss();
                    }

                }
                break;
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        // A result of -1 means the scanned text does not contain the bike link marker anywhere.
        int strc = result.indexOf("d.rideshare.example/app?bn=");
        if(strc>-1){
            // The bike number is taken as the last 10 characters; for a 40-character result this
            // is substring(30, 40).
            BaseApplication.scanBikeNo = result.substring(result.length()-10,result.length());
            Intent it = new Intent();
            it.setClass(this, UnlockProgressbarActivity.class);
            it.putExtra("type", type);
            it.putExtra("lng", getIntent().getDoubleExtra("lng",0));
            it.putExtra("lat", getIntent().getDoubleExtra("lat",0));
            startActivityForResult(it,5);//解锁
        }else{//扫描的不是健康密码单车的二维码
            // A code from anything other than one of these bikes closes the scanner and shows a
            // toast saying so.
            finish();
            Toast.makeText(getBaseContext(),"这不是健康密码单车的二维码哦",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On request code 4, the unlock screen starts only if scanBikeNo holds more than one
            // character by then; otherwise nothing happens here.
            case 4:
                if(BaseApplication.scanBikeNo.length()>1) {
                    Intent it = new Intent();
                    it.setClass(this, UnlockProgressbarActivity.class);
                    it.putExtra("type", type);
                    it.putExtra("lng", getIntent().getDoubleExtra("lng",0));
                    it.putExtra("lat", getIntent().getDoubleExtra("lat",0));
                    startActivityForResult(it,5);//解锁
                }
                break;
            // When the unlock screen returns, this screen closes whatever the result code.
            case 5:
                finish();
                break;

        }
    }

}
