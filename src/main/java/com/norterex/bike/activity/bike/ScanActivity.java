/*
 * Reads a bike QR code, or a manually entered bike number, and either returns the number to the
 * caller or starts the unlock progress screen and passes its result back up. initCtrls first
 * checks identity, then requires a positive account balance before it creates the scanner;
 * otherwise it opens recharge. onActivityResult calls initCtrls again after login, deposit,
 * certification or recharge succeeds, and closes the screen if they are canceled. The lifecycle
 * methods start and stop the camera only when mQRCodeView exists. The static type and isOpen
 * fields are shared by every instance of this screen.
 */
package com.norterex.bike.activity.bike;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.githang.statusbar.StatusBarCompat;
import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.activity.wallet.RechargeActivity;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;

public class ScanActivity extends RxBaseActivity implements QRCodeView.Delegate {

    private static final String TAG = ScanActivity.class.getSimpleName();
    /**
     * Static, so the flashlight flag outlives one instance and is shared by any later scan screen.
     */
    public static boolean isOpen = false;
    /**
     * Static launch mode, read from the "type" extra (default 0). doUnlock compares it with
     * SCAN_BIKE_NO and forwards it to the unlock screen.
     */
    private static int type = 0;
    public QRCodeView mQRCodeView;
    @BindView(R.id.textView17)
    TextView textView17;
    @BindView(R.id.imgHand)
    TextView btnHand;
    @BindView(R.id.imgFlashLight)
    TextView btnFlashLight;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_scan;
    }

    private int qrcodeType = 0;

    /**
     * 注意requestCode的值与onActivityResult接收处理的吻合。
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                    // Runs the identity and balance checks again, which may now create the
                    // scanner.
                    initCtrls(null);
                    break;
                case Constants.ActivityCode.BIKE_OF_DEPOSIT_MODE_CODE:
                    initCtrls(null);
                    break;
                case Constants.ActivityCode.BIKE_OF_CERTIFICATION_CODE:
                case Constants.ActivityCode.USER_OF_RECHARGE_CODE:
                    initCtrls(null);
                    break;
                // 从手动输入车辆编号界面成功返回（会返回车辆编号）
                case Constants.ActivityCode.BIKE_OF_HANDUNLOCK_CODE:
                    // A manually entered number goes through the same doUnlock path as a scanned
                    // one.
                    if (data != null && data.hasExtra("bikeNo")) {
                        doUnlock(data.getStringExtra("bikeNo"));
                    }
                    break;
                case Constants.ActivityCode.BIKE_OF_UNLOCKPROGRESS_CODE:
                    if (data != null && data.hasExtra("order_no")) {
                        String order_no = data.getStringExtra("order_no");
                        String bike_no = data.getStringExtra("bike_no");
                        // 把订单号带回上一页
                        if (!App.isValidLogin()) {
                            setResult(RESULT_OK, new Intent().putExtra("order_no", order_no)
                                    .putExtra("bike_no", bike_no));
                        } else {
                            setResult(RESULT_OK, new Intent().putExtra("order_no", order_no)
                                    .putExtra("bike_no", bike_no)
                                    .putExtra("hasLogined", 1));
                        }
                        finish();
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                case Constants.ActivityCode.BIKE_OF_DEPOSIT_MODE_CODE:
                case Constants.ActivityCode.BIKE_OF_CERTIFICATION_CODE:
                case Constants.ActivityCode.USER_OF_RECHARGE_CODE:
                    backToHome();
                    break;
                case Constants.ActivityCode.BIKE_OF_UNLOCKPROGRESS_CODE:
                    backToHome();
                    break;
            }
        }
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // 设置状态栏颜色(初始化控件之前就设）
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.viewfinder_mask));

        // If the identity check fails, mQRCodeView stays null, so the lifecycle methods skip every
        // camera call.
        if (!App.verifyIdentity(this, this)) {
            return;
        }

        // For example, a balance of 0 opens recharge. A successful recharge returns
        // USER_OF_RECHARGE_CODE, which runs initCtrls again; a canceled one closes this screen.
        if (App.getCurrentUser().getAmount() > 0) {
            mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
            // 设置代理
            mQRCodeView.setDelegate(this);
            // 重置单车编号
            App.setScanBikeNo("");

            // 来源类型
            type = getIntent().getIntExtra("type", 0);
        } else {
            // mQRCodeView is not created on this path, so onResume does not start the camera while
            // recharge is open.
            startActivityForResult(new Intent(ScanActivity.this, RechargeActivity.class), Constants.ActivityCode.USER_OF_RECHARGE_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a result from the screens above, initCtrls has just made the scanner.
        if (mQRCodeView != null) {
            // 打开摄像头，开始识别二维码
            mQRCodeView.startSpotAndShowRect();
        }
    }

    @Override
    public void onStop() {
        // onPause has already stopped the camera. Stopping it again here keeps onStop consistent
        // if the camera was restarted in between.
        if (mQRCodeView != null) {
            // 关闭摄像头
            mQRCodeView.stopCamera();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the scanner before the activity is torn down by super.onDestroy.
        if (mQRCodeView != null) {
            // 隐藏扫描框，并关闭后台线程池。
            mQRCodeView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mQRCodeView != null) {
            //关闭摄像头预览，并且隐藏扫描框
            mQRCodeView.stopCamera();
            mQRCodeView.stopSpotAndHiddenRect();
        }
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.backToHome();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 返回首页
     */
    protected void backToHome() {
        // Adds "hasLogined" = 1 when the login is valid, matching the OK result sent after unlock
        // progress.
        if (!App.isValidLogin()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_CANCELED, new Intent().putExtra("hasLogined", 1));
        }
        finish();
    }

    @Override
    protected void goBack() {
        backToHome();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // 取二维码末尾10位作为单车编号
        if (result.indexOf("d.scanride.example/app?bn=") != -1) {
            // Takes the last ten characters as the bike number, wherever the marker occurs.
            // Because the marker is longer than ten characters, the substring cannot go out of
            // range.
            doUnlock(result.substring(result.length() - 10, result.length()));
        } else {
            // An unrecognised code closes the whole screen with a cancel result instead of
            // resuming the scan.
            this.backToHome();
            ToastHelper.show("这不是畅行单车的二维码哦");
        }
    }

    /**
     * 二维码解锁和手动输入单车编号解锁的处理 返回onActivityResult
     * @param bikeNo 单车编号
     */
    private void doUnlock(String bikeNo) {
        // In SCAN_BIKE_NO mode the number goes straight back to the caller. In any other mode it
        // is stored app-wide and the unlock screen starts.
        if (type == Constants.ActivityCode.SCAN_BIKE_NO) {
            Intent intent = new Intent();
            intent.putExtra("bikeNo", bikeNo);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // 单车编号
            App.setScanBikeNo(bikeNo);

            Intent intent = new Intent();
            intent.setClass(ScanActivity.this, UnlockProgressbarActivity.class);
            intent.putExtra("type", type);
            // Forwards the coordinates from the launching intent; missing values become 0.
            intent.putExtra("lng", getIntent().getDoubleExtra("lng",0));
            intent.putExtra("lat", getIntent().getDoubleExtra("lat",0));
            // The result comes back under BIKE_OF_UNLOCKPROGRESS_CODE. OK with "order_no" closes
            // this screen with that order; cancel returns to the home screen.
            startActivityForResult(intent, Constants.ActivityCode.BIKE_OF_UNLOCKPROGRESS_CODE);
        }
    }

    @OnClick({R.id.imgHand, R.id.imgFlashLight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgHand:
                // The entered number arrives in onActivityResult under BIKE_OF_HANDUNLOCK_CODE.
                startActivityForResult(new Intent(ScanActivity.this, HandUnlockAcitivity.class),
                        Constants.ActivityCode.BIKE_OF_HANDUNLOCK_CODE);
                break;
            case R.id.imgFlashLight:
                // The flashlight state is tracked here, not queried from the camera. Without a
                // positive balance there is no camera to light.
                if (mQRCodeView == null) {
                    break;
                }
                // Each tap flips the flag and sends the matching open or close call.
                if (!isOpen) {
                    mQRCodeView.openFlashlight();
                    isOpen = true;
                } else {
                    mQRCodeView.closeFlashlight();
                    isOpen = false;
                }
                break;
        }
    }

    @Override
    protected void subTitleClicked() {
        // Opens the usage page only when the foundation data has a non-empty unlock-detail
        // address; otherwise it shows a toast.
        if (!StringHelper.isNullOrEmpty(App.getFoundationData().getUnlockdetail())) {
            Intent intent = new Intent(ScanActivity.this, HtmlActivity.class);
            intent.putExtra("wv_content_title", "使用说明");
            intent.putExtra("wv_content_url", App.getFoundationData().getUnlockdetail());
            startActivity(intent);
        } else {
            ToastHelper.show("地址无效，请稍后重试");
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera error is only logged; the user sees no message.
        Log.e(TAG, "打开相机出错");
    }
}
