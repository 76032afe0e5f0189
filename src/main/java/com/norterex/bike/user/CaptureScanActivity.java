/*
 * Scans a bike QR code, or takes a typed number, and passes the result back only through
 * BaseApplication.scanBikeNo before closing. Unlike CaptureActivity, it opens no further screen. A
 * scan goes through unlock(), which strips the bike link prefix from a matching code and clears
 * the number for any other code. A manual entry from HandUnlockFragment stores the typed text as
 * it is. The camera runs between onStart and onStop and is released in onDestroy.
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
public final class CaptureScanActivity extends BaseActivity implements QRCodeView.Delegate {
    private static final String TAG = CaptureScanActivity.class.getSimpleName();
    private QRCodeView mQRCodeView;
    /**
     * Per-instance flashlight state, so each new scan screen starts with the light recorded as
     * off.
     */
    private boolean isOpen = false;

    public HandUnlockFragment dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);

        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
    }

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
                // 手动输入号码
                if (dialog == null) {
                    dialog = new HandUnlockFragment();
                }
                dialog.show(getSupportFragmentManager(), "HandUnlockActivity");
                break;
            case R.id.iv_back_hand:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_unlock:
                String bikeNo = dialog.gpv.getPassWord();
                if (TextUtils.isEmpty(bikeNo)) {
                    Toast.makeText(getContext(), "请输入车辆编号", Toast.LENGTH_SHORT).show();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The typed number is stored with no length check, unlike the unlocking
                    // scanner, which requires more than one character.
                    BaseApplication.scanBikeNo = bikeNo;
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 4 returning closes this screen as well.
            case 4:
                finish();
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Pairs with onStart, so the camera is held only while the screen is visible.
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


    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        unlock(result);
    }

    private void unlock(String result) {
        // An empty result closes the screen without touching scanBikeNo, which keeps whatever it
        // held before.
        if (result.length() < 1) {
            finish();
        } else {
            int strc = result.indexOf("d.rideshare.example");
            // The index must be above 0, so the marker may not begin the text. With an https
            // scheme in front, the host sits at index 8 and the check passes. Text that starts
            // with the host itself counts as a foreign code.
            if (strc > 0) {
                // The https and http forms of the prefix are removed in turn, so either form
                // leaves only the trailing number. Text with any other prefix is stored whole.
                BaseApplication.scanBikeNo = result.replace("https://d.rideshare.example/app?bn=", "");
                BaseApplication.scanBikeNo = BaseApplication.scanBikeNo.replace("http://d.rideshare.example/app?bn=", "");
                finish();
            } else {//扫描的不是健康密码单车的二维码
                // Cleared so a rejected scan leaves no earlier number behind.
                BaseApplication.scanBikeNo = "";
                // Uses the application context, which stays valid after the finish() that follows.
                Toast.makeText(BaseApplication.getAppContext(), "这不是健康密码单车的二维码哦", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
