/*
 * Screen where the user types a bike number into a grid entry widget and, on submit, hands it back
 * to the caller. A valid number is stored through App.setScanBikeNo and returned as the "bikeNo"
 * extra with RESULT_OK; back or the hardware back key returns RESULT_CANCELED. The layout also
 * hosts a QR code view whose scan frame and camera are started in onStart and stopped in onPause,
 * onStop and onDestroy, and whose flashlight the user can toggle. The toolbar subtitle opens the
 * unlock instructions page when the app's foundation data has a URL for it.
 */
package com.norterex.bike.activity.bike;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 *
 * 手动输入车辆编号
 *
 */

public class HandUnlockAcitivity extends RxBaseActivity implements QRCodeView.Delegate  {

    @BindView(R.id.btnFlashLight)
    ImageView btnFlashLight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.gpv)
    GridPasswordView gpv;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.zxview)
    QRCodeView mQRCodeView;

    /**
     * Mirrors the flashlight state as set by this screen; it starts false, so the first tap turns
     * the light on and the next turns it off.
     */
    private boolean isOpen = false;

    @Override
    protected void initCtrls(Bundle savedInstanceState) {

        setTxtToolbarSubTitle("使用说明");
        setTxtToolbarTitle("手动开锁");
        showTitle(BaseActivity.ToolbarTitleTypeEnum.ALL);

        gpv.togglePasswordVisibility();
        gpv.setFocus();

        // This activity receives the scan callbacks, whose bodies here are empty.
        mQRCodeView.setDelegate(this);

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_hand_unlock;
    }

    @OnClick({R.id.btnFlashLight, R.id.tv_submit})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.tv_submit://开锁

                String bikeNo = gpv.getPassWord();

                // An empty entry keeps the screen open with a prompt; nothing is stored or
                // returned.
                if(StringHelper.isNullOrEmpty(bikeNo)){
                    showToast("请输入车辆编号");
                    return;
                }

                // Stored app-wide as well as returned, so later code can read it without the
                // result intent.
                App.setScanBikeNo(bikeNo);

                setResult(RESULT_OK, new Intent().putExtra("bikeNo", bikeNo));
                finish();

                break;

            case R.id.btnFlashLight://闪光灯
                if(!isOpen){
                    mQRCodeView.openFlashlight();
                    isOpen=true;
                }else{
                    mQRCodeView.closeFlashlight();
                    isOpen=false;
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here so the caller always receives an explicit RESULT_CANCELED
        // rather than relying on default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            backToHome();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {

        super.onStart();

        // 开始弹出一个位于扫码区域的矩形边框
        if (mQRCodeView != null) {

            mQRCodeView.startSpotAndShowRect();
        }

    }

    @Override
    public void onStop() {

        if (mQRCodeView != null) {

            mQRCodeView.stopCamera();
        }

        super.onStop();
    }

    @Override
    public void onPause() {

        if (mQRCodeView != null) {

            mQRCodeView.stopCamera();
            // The scan frame is hidden on pause as well as the camera stopped, so onStart can show
            // it again on return.
            mQRCodeView.stopSpotAndHiddenRect();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {

        if (mQRCodeView != null) {

            mQRCodeView.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void subTitleClicked() {

        // Reads the instructions URL from App's foundation data; a null or empty value shows an
        // error toast instead of opening an empty page.
        if (!StringHelper.isNullOrEmpty(App.getFoundationData().getUnlockdetail())) {

            Intent intent = new Intent(HandUnlockAcitivity.this, HtmlActivity.class);
            intent.putExtra("wv_content_title", "使用说明");
            intent.putExtra("wv_content_url", App.getFoundationData().getUnlockdetail());
            startActivity(intent);
        } else {

            ToastHelper.show("地址无效，请稍后重试");
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }


    private void backToHome(){

        setResult(RESULT_CANCELED);
        finish();
    }
}
