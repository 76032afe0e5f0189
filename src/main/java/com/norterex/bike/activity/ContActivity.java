/*
 * Hosts the app's main screen: a ViewPager of page fragments (bike, health, find, user at
 * positions 0–3) driven by a bottom RadioGroup whose extra scan button opens the QR scanner
 * instead of a page. A bar tap sets the pager position, and each page change later runs
 * setDisplayStatus, which checks the matching button, sets the toolbar and records curIndex; the
 * isBusy flag shared by the two keeps the resulting setChecked from starting another switch.
 * Results of child screens (login, scan, settings, health editing, photo picking, lock settlement)
 * come back through onActivityResult and are routed to page fragments found by their pager tag.
 * Startup also starts StepService, registers a local "logout" receiver, sets the push alias with a
 * timed retry, checks the app version and asks for permissions.
 */
package com.norterex.bike.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.activity.bike.ScanActivity;
import com.norterex.bike.activity.health.UserBasicInfoAcitivity;
import com.norterex.bike.activity.user.SettingActivity;
import com.norterex.bike.adapter.NormalFragmentAdapter;
import com.norterex.bike.api.HealthService;
import com.norterex.bike.api.UserService;
import com.norterex.bike.fragments.BikeFragment;
import com.norterex.bike.fragments.UserFragment;
import com.norterex.bike.fragments.bike.CustomerServiceDialog;
import com.norterex.bike.fragments.health.HealthFragmentV2;
import com.norterex.bike.model.AppVersionCheck;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.FoundationData;
import com.norterex.bike.model.RespBase;
import com.norterex.bike.model.User.UserInfo;
import com.norterex.bike.receivers.UserAuthReceiver;
import com.norterex.bike.utils.LogUtils2;
import com.norterex.bike.utils.ResUtil;
import com.norterex.bike.utils.helper.HttpResHelper;
import com.norterex.bike.utils.helper.SPHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.utils.interactive.IFragmentStatusListener;
import com.norterex.bike.utils.interactive.IStatusListener;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.utils.services.StepService;
import com.norterex.bike.widget.HealthReportTypeChoose;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description 容器Activity
 */

public class ContActivity extends RxBaseActivity implements IStatusListener, HealthReportTypeChoose.ReportTypeChoose {

    /**
     * Bottom bar; its checked-change listener from initCallback maps each button id to a pager
     * position or to the scanner.
     */
    @BindView(R.id.funcContainer)
    RadioGroup funcContainer;
    @BindView(R.id.btnBike)
    RadioButton btnBike;
    @BindView(R.id.btnHealth)
    RadioButton btnHealth;
    @BindView(R.id.btnFind)
    RadioButton btnFind;
    @BindView(R.id.btnQRCode)
    RadioButton btnQRCode;
    @BindView(R.id.btnAccount)
    RadioButton btnAccount;
    @BindView(R.id.vpContent)
    ViewPager viewPager;

    @BindView(R.id.btnQrMask)
    ImageView btnQrMask;

    private NormalFragmentAdapter adapter;
    /**
     * Indexed by page position; setDisplayStatus uses titles[pos] only for positions 1 to 3, while
     * position 0 shows an image title.
     */
    private String titles[] = new String[]{"单车", "健康", "发现", "个人"};
    /**
     * Page last applied by setDisplayStatus; the back key, toolbar subtitle clicks, login/logout
     * routing and setFragmentInfo all branch on it.
     */
    private int curIndex = 0;
    private Intent intent;
    private SensorManager sensorManager;
    /* 记步服务 */
    private StepService.MyBinder binder;
    /* 用户验证广播接收器 */
    private UserAuthReceiver userAuthReceiver;

    /**
     * Created during construction, so delayed posts run on the thread that built the activity;
     * used to defer page-change and health-page steps.
     */
    Handler handler = new Handler();
    /** 经纬度传输用 */
    private String lat = "0";
    /**
     * Together with lat, holds a decimal string from onData mode 0; until then both are the
     * initial "0" literal, which scanQRCode treats as no location yet.
     */
    private String lng = "0";

    /**
     * Time of the last back press that showed the exit hint; processExit compares against it.
     */
    private long exitTime = 0; // 两次连续点击返回最后退出程序控制


    boolean activityRunning;

    /**
     * Set by the bar listener and cleared by setDisplayStatus or scanQRCode; while true,
     * checked-change events are ignored, so the setChecked inside setDisplayStatus does not
     * trigger a second page switch.
     */
    private boolean isBusy = false;

    /**
     * Replaced by the picker's selection before each upload.
     */
    private List<String> photosList = new ArrayList<>();
    /**
     * Rebuilt on every upload as exactly nine multipart slots, some possibly null.
     */
    private List<MultipartBody.Part> imgRb = new ArrayList<>();
    /**
     * Report kind chosen in OnChoose and sent with the next photo upload.
     */
    private int currentReportType;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each child-screen result by request code; codes not listed are ignored.
        switch (requestCode) {
            case Constants.ActivityCode.BIKE_OF_LOGIN_CODE: {
                // data is null on some cancels, so -1 stands for "no extra code".
                int extraCode = data != null ? data.getIntExtra("extraCode", -1) : -1;
                if (resultCode == Activity.RESULT_OK) {
                    // Refreshes the page that was showing, lets the user page act on extraCode if
                    // it is current, then marks the user page as logged in.
                    onLogined();
                    setFragmentInfo(extraCode);
                    setFragmentStatus(3, 1);
                } else {
                    // When login is not completed and the caller passed HEALTH_OF_PARTAL_CODE,
                    // return to the bike page.
                    if (extraCode == Constants.ActivityCode.HEALTH_OF_PARTAL_CODE) {
                        viewPager.setCurrentItem(0);
                    }
                }
                break;
            }
            // 扫码开锁
            case Constants.ActivityCode.QR_OF_SCAN_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // On success the scan screen's result Intent is expected to carry extras;
                    // hasLogined == 1 means a login happened during the scan, so the user page is
                    // refreshed.
                    bundle = data.getExtras();
                    if (null != bundle) {
                        if (bundle.getInt("hasLogined", 0) == 1) {
                            setFragmentStatus(3, 1);
                        }
                    }
                    showToast("开锁成功");
                    if (curIndex != 0) {
                        setDisplayStatus(0);
                    }

                } else {
                    // On cancel, any hasLogined extra still refreshes the user page, and the bike
                    // page is always reselected so btnBike becomes the checked bar button.
                    if(data != null && data.hasExtra("hasLogined")){
                        setFragmentStatus(3, 1);
                    }
                    setDisplayStatus(0);
                }
                break;
            case Constants.ActivityCode.USER_OF_INFOSETTING_CODE:
                if (data != null) {
                    // Status 2 tells the user page that its profile changed.
                    if (data.hasExtra("isModified") && data.getBooleanExtra("isModified", false)) {
                        setFragmentStatus(3, 2);
                    }
                }
                break;
            case Constants.ActivityCode.HEALTH_OF_MODIFY_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    showToast("健康资料修改成功");
                } else {
                    showToast("取消健康资料修改");
                }
                break;
            case Constants.ActivityCode.HEALTH_OF_SET_WEIGHT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The cast assumes page 1 holds HealthFragmentV2; the current and target
                    // weight strings are passed as returned.
                    if (data != null) {
                        ((HealthFragmentV2) getFragmentByIndex(1)).setWeight(data.getStringExtra("weight_of_current"), data.getStringExtra("weight_of_target"));
                    }
                } else {
                    showToast("取消修改体重资料");
                }
                break;
            case Constants.ActivityCode.HEALTH_OF_SET_SPOERT_TARGET:
                if (resultCode == Activity.RESULT_OK) {
                    // All four extras must be present; they are passed to the fragment in kcal,
                    // ride, run, walk order.
                    if (data != null
                            && data.hasExtra("sport_target_kcal")
                            && data.hasExtra("sport_target_walk")
                            && data.hasExtra("sport_target_run")
                            && data.hasExtra("sport_target_ride")) {
                        ((HealthFragmentV2) getFragmentByIndex(1)).updateKcalInfo(data.getStringExtra("sport_target_kcal"),
                                data.getStringExtra("sport_target_ride"),
                                data.getStringExtra("sport_target_run"),
                                data.getStringExtra("sport_target_walk"));
                    }

                }
                break;
            // 多张选择回调
            case PhotoPicker.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker's list replaces any earlier selection, then all of it is uploaded
                    // with the current report type.
                    photosList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    uploadMultiPhotos();
                } else {
                    showToast("取消选择");
                }
                break;
            case Constants.ActivityCode.LOCK_SETTLE_ERROR:
                // On a successful settlement report the bike page switches to its lock view.
                if (resultCode == Activity.RESULT_OK) {
                    showToast("关锁无法结算上报成功");
                    ((BikeFragment) getFragmentByIndex(0)).showLockView();
                }
                break;
        }
    }

    private void uploadMultiPhotos() {
        imgRb.clear();
        // Always builds exactly nine entries so imgRb.get(0) to get(8) below all exist. Slots past
        // the selection, and a photo with no path or that fails to compress, are null. For
        // example, 3 photos give 3 file parts followed by 6 nulls.
        for (int i = 0; i < 9; i++) {
            if (i < photosList.size()) {
                if (photosList.get(i) != null) {
                    String imgUriStr = photosList.get(i);
                    try {
                        // Compressor writes a compressed copy, and the part points at that copy's
                        // path rather than the original photo; photos beyond the ninth are never
                        // read.
                        File newFile = new Compressor(this).compressToFile(new File(imgUriStr));
                        imgUriStr = newFile.getPath();
                        imgRb.add(HttpResHelper.prepareFilePart("file", Uri.parse(imgUriStr))); // 必须和后台参数定义一致
                    } catch (Exception e) {
                        e.printStackTrace();
                        imgRb.add(null);
                    }
                } else {
                    imgRb.add(null);
                }
            } else {
                imgRb.add(null);
            }
        }
        // User id and report kind go as text parts; the kind is the decimal string of
        // currentReportType, e.g. 2 becomes "2".
        RequestBody uidPart = HttpResHelper.createPartFromString(App.getCurrentUserId());
        RequestBody kindPart = HttpResHelper.createPartFromString(currentReportType + "");
        // The loading dialog is hidden on both the success and the error path; the error path
        // shows the exception message.
        showLoadingDialog("正在上传");
        HealthService.getInstance().serviceProvider.healthReportUpload(uidPart, kindPart, imgRb.get(0), imgRb.get(1), imgRb.get(2), imgRb.get(3), imgRb.get(4), imgRb.get(5), imgRb.get(6), imgRb.get(7), imgRb.get(8))
                .compose(RxTransformers.<RespBase>common_trans())
                .subscribe(result -> {
                    hideLoadingDialog();
                    showToast("上传成功");
                }, ex -> {
                    hideLoadingDialog();
                    showToast(ex.getMessage());
                });
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {

        // Pages are created by the adapter; getFragmentByIndex later finds them by the pager's
        // tag.
        adapter = new NormalFragmentAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // A limit of 4 keeps pages up to four positions from the current one, so the other page
        // fragments stay attached and can be found by tag.
        viewPager.setOffscreenPageLimit(4);

        intent = new Intent(this, StepService.class);
        // Started, not bound, so the step service keeps running apart from this activity's
        // lifecycle.
        startService(intent);

        // Runs before initCallback registers the bar listener, so checking btnBike here starts no
        // page switch.
        setDisplayStatus(0);

        setJPushAlias();

        initCallback();

        initReceivers();

        requestPermissions();

        checkVersion();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Resizes the bar icons each time the activity becomes visible.
        initNavSize();
    }

    /**
     * 初始化接收器
     */
    private void initReceivers() {
        userAuthReceiver = new UserAuthReceiver(this, new UserAuthReceiver.IAuthResultListener() {
            @Override
            public void onSucc(int userId, UserInfo userInfo) {
                // A non-positive user id in the auth broadcast is treated as logged out; any other
                // id marks the user page as logged in.
                if (userId <= 0) {
                    onLogout();
                } else {
                    setFragmentStatus(3, 1);
                }
            }
        });
        // Listens only for the local "logout" action.
        LocalBroadcastManager.getInstance(this).registerReceiver(userAuthReceiver, new IntentFilter("logout"));
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_cont;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed only if both the pager and the listener exist.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        ResUtil.unregisterReceiverSafe(userAuthReceiver, this);
    }

    // 两次连续点击返回最后退出程序控制
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = true;
        // Only back key-down events are handled here and always consumed; other keys and actions
        // go to the superclass.
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (KeyEvent.ACTION_DOWN == event.getAction())) {
            switch (curIndex) {
                case 1:
                    IFragmentStatusListener listener = getFragmentStatusListenerByIndex(1);
                    // On the health page, back first lets the fragment step back (status 1) until
                    // it reports isBackLast; only then does the exit logic run.
                    if (listener != null && !listener.isBackLast()) {
                        setFragmentStatus(1, 1);
                    } else {
                        processExit();
                    }
                    break;
                default:
                    processExit();
                    break;
            }
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    @Override
    protected void goBack() {
        // Toolbar back acts only on the health page, with the same step-back rule as the back key;
        // on other pages it does nothing here.
        switch (curIndex) {
            case 1:
                IFragmentStatusListener listener = getFragmentStatusListenerByIndex(1);
                if (listener != null && !listener.isBackLast()) {
                    setFragmentStatus(1, 1);
                } else {
                    processExit();
                }
                break;
        }

    }

    private void processExit() {
        // Presses more than 2000 ms apart only show the hint; e.g. presses at 10000 and 11500 exit
        // (1500 ms), but 10000 and 12500 show the hint again; exitTime starts at 0, so the first
        // press always shows the hint.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    private FoundationData foundationData;

    public FoundationData getFoundationData() {
        return foundationData;
    }

    public void setFoundationData(FoundationData foundationData) {
        this.foundationData = foundationData;
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * Changes curIndex without touching the bar, toolbar or isBusy.
     */
    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    /**
     * 检测app版本
     */
    private void checkVersion() {
        // Errors are dropped without feedback.
        UserService.getInstance().serviceProvider.checkAppVersion(App.getCurrentUserId()).compose(RxTransformers.<AppVersionCheck>common_trans()).subscribe(appVersionCheck -> {
            if (appVersionCheck.getCode() == Constants.Code.SUCC) {
                // Plain string equality, so any server version other than "2.0.2", older or newer,
                // opens the returned Android link in a viewer.
                if (!appVersionCheck.getVersion().equals("2.0.2")) {
                    Uri uri = Uri.parse(appVersionCheck.getAndroid());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        }, err -> {

        });
    }

    private void initNavSize() {
        // setCompoundDrawables draws with each drawable's own bounds, so every icon is given a 28
        // dp square (converted to pixels) before being attached above its label.
        int imgSize = DPIUtil.dip2px(28f);
        Drawable drawable1 = getResources().getDrawable(R.drawable.maintab_bike);
        drawable1.setBounds(0, 0, imgSize, imgSize);
        btnBike.setCompoundDrawables(null, drawable1, null, null);
        Drawable drawable2 = getResources().getDrawable(R.drawable.maintab_health);
        drawable2.setBounds(0, 0, imgSize, imgSize);
        btnHealth.setCompoundDrawables(null, drawable2, null, null);
        Drawable drawable3 = getResources().getDrawable(R.drawable.holder);
        drawable3.setBounds(0, 0, imgSize, imgSize);
        btnQRCode.setCompoundDrawables(null, drawable3, null, null);
        Drawable drawable4 = getResources().getDrawable(R.drawable.maintab_find);
        drawable4.setBounds(0, 0, imgSize, imgSize);
        btnFind.setCompoundDrawables(null, drawable4, null, null);
        Drawable drawable5 = getResources().getDrawable(R.drawable.maintab_user);
        drawable5.setBounds(0, 0, imgSize, imgSize);
        btnAccount.setCompoundDrawables(null, drawable5, null, null);

        hideBack();

    }

    private void initCallback() {
        // Unknown button ids leave index at 0 and select the bike page; -2 marks the scan button,
        // which opens the scanner without changing pages.
        funcContainer.setOnCheckedChangeListener((radioGroup, btnId) -> {
            if (isBusy) {
                return;
            }
            isBusy = true;
            int index = 0;
            switch (btnId) {
                case R.id.btnBike:
                    index = 0;
                    break;
                case R.id.btnHealth:
                    index = 1;
                    break;
                case R.id.btnQRCode:
                    index = -2;
                    break;
                case R.id.btnFind:
                    index = 2;
                    break;
                case R.id.btnAccount:
                    index = 3;
                    break;

            }
            if (index >= 0) {
                viewPager.setCurrentItem(index);
            } else if (index == -2) {
                scanQRCode();
            }
        });

        // Registered after the bar listener; both stay active until onDestroy removes the pager
        // listener.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            // pos is captured, and after 80 ms login info is resynced and the page's display state
            // applied.
            handler.postDelayed(() -> {
                // 获取用户登录后最新状态
                UserService.getInstance().syncLoginInfo();
                setDisplayStatus(pos);
            }, 80);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    final void setDisplayStatus(int pos) {
        // Sets the checked button, subtitle icon and title for each page; positions outside 0 to 3
        // skip this switch.
        switch (pos) {
            case 0:
                btnBike.setChecked(true);
                setTxtToolbarSubTitle("", R.drawable.ic_kefu);
                showTitle(BaseActivity.ToolbarTitleTypeEnum.MAIN);
                break;
            case 1:
                btnHealth.setChecked(true);
                setTxtToolbarSubTitle("", R.drawable.ic_shezhitizhong, 20);
                setTxtToolbarTitle("我的健康");
                showTitle(BaseActivity.ToolbarTitleTypeEnum.MAIN);

                // The health fragment gets status 0 after a further 50 ms.
                handler.postDelayed(() -> {
                    setFragmentStatus(1, 0);
                }, 50);
                break;
            case 2:
                btnFind.setChecked(true);
                setTxtToolbarSubTitle("");
                showTitle(BaseActivity.ToolbarTitleTypeEnum.MAIN);
                break;
            case 3:
                btnAccount.setChecked(true);
                setTxtToolbarSubTitle("", R.drawable.ic_shezhi);
                hideTitle(BaseActivity.ToolbarTitleTypeEnum.MAIN);
                showTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
                break;
        }
        // curIndex changes only here and through setCurIndex, after the page-specific setup.
        curIndex = pos;
        if (pos != 0) {
            setTxtToolbarTitle(titles[pos]);
        } else {
            showTitleImage(R.drawable.ic_jiankangmima);
        }
        // Clearing isBusy re-enables bar taps; hideBack runs for every page.
        isBusy = false;

        hideBack();
    }

    @Override
    protected void subTitleClicked() {
        super.subTitleClicked();
        // The subtitle action depends on the page: customer service on bike, health profile
        // editing on health, settings on user; page 2 has none.
        switch (curIndex) {
            case 0:
                CustomerServiceDialog.newInstance(null).show(getSupportFragmentManager());
                break;
            case 1:
                startActivityForResult(new Intent(this, UserBasicInfoAcitivity.class), Constants.ActivityCode.HEALTH_OF_MODIFY_CODE); // 健康配置
                break;
            case 3:
                startActivityForResult(new Intent(this, SettingActivity.class), Constants.ActivityCode.USER_OF_SETTING_CODE);
                break;
        }
    }

    @OnClick({R.id.btnQrMask})
    public void onViewClicked(View view) {
        // Bound only to btnQrMask; the bar's scan button reaches scanQRCode through the
        // checked-change listener.
        switch (view.getId()) {
            case R.id.btnQRCode:
            case R.id.btnQrMask:
                scanQRCode();
                break;
        }
    }

    @Override
    public void onLogout() {
        // The health page is skipped, while the user page always gets status 0; when the user page
        // is current it receives status 0 twice.
        if (curIndex != 1) {
            setFragmentStatus(curIndex, 0);
        }
        setFragmentStatus(3, 0);
    }

    @Override
    public void onLogined() {
        // The current page gets status 1; the health page then also gets status 0.
        setFragmentStatus(curIndex, 1);
        if (curIndex == 1) {
            setFragmentStatus(curIndex, 0);
        }
    }

    @Override
    public void onRiding(int statusCode) {
        // Status 0 disables both scan controls; any other code enables them.
        if (statusCode == 0) {
            btnQRCode.setEnabled(false);
            btnQrMask.setEnabled(false);
        } else {
            btnQRCode.setEnabled(true);
            btnQrMask.setEnabled(true);
        }
    }

    /**
     * Extras of the last successful scan result.
     */
    private Bundle bundle;

    @Override
    public void onData(int mode, Object data) {
        // Mode 0 expects a Double[] of {latitude, longitude} stored as strings; other payloads are
        // ignored, as are modes other than 0 and 1.
        if (mode == 0) { // 位置经纬度
            if (data != null && data instanceof Double[]) {
                Double[] loc = (Double[]) data;
                lat = loc[0] + "";
                lng = loc[1] + "";
            }
        } else if (mode == 1) { // 指令模式码
            if (data == null) {
                return;
            }
            if (data instanceof String) { // 标题文本
                String htitle = (String) data;
                setTxtToolbarTitle(htitle);
            } else if (data instanceof Integer) { // 工具条模式控制
                // Integer 1 shows the back button; any other integer hides it and restores the
                // health title.
                int hmode = (int) data;
                if (hmode == 1) { // 显示返回按钮
                    showBack();
                } else {
                    hideBack();
                    setTxtToolbarTitle("我的健康");
                }
            }

        }
    }

    /**
     * 扫码
     */
    private void scanQRCode() {
        // 获取用户登录后最新状态
        UserService.getInstance().syncLoginInfo();

        // The scanner path never reaches setDisplayStatus, so isBusy is cleared here to keep the
        // bar usable.
        isBusy = false;
        LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS must be enabled, and a location must have arrived through onData, before the scanner
        // opens.
        if (!(locManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
            ToastHelper.show("您需要先打开GPS定位才可扫码用车");
            return;
        }
        if (lat != "0" && lng != "0") {
            Intent intent = new Intent(this, ScanActivity.class);
            intent.putExtra("lat", Double.valueOf(lat));
            intent.putExtra("lng", Double.valueOf(lng));

            Fragment fragment = getFragmentByIndex(0);
            if (fragment != null && fragment instanceof BikeFragment) {
                BikeFragment bikeFragment = (BikeFragment) fragment;
                // Type 2 is sent when the bike fragment's state is 3, otherwise 1; if the bike
                // page fragment isn't found, no type extra is added.
                intent.putExtra("type", bikeFragment.getState() == 3 ? 2 : 1);
            }
            startActivityForResult(intent, Constants.ActivityCode.QR_OF_SCAN_CODE);
        } else {
            ToastHelper.show("您需要先打开GPS定位才可扫码用车");
        }
    }

    private void setFragmentInfo(int extraCode) {
        // Only acts while the user page is current.
        if (curIndex == 3) {
            Fragment userFragment = getFragmentByIndex(3);
            if (userFragment != null && userFragment instanceof UserFragment) {
                ((UserFragment) userFragment).performClick(extraCode);
            }
        }
    }

    private void setFragmentStatus(int index, int statusCode) {
        Fragment fragment = getFragmentByIndex(index);
        // A missing fragment or one without the listener interface is skipped, since instanceof is
        // false for null.
        if (fragment instanceof IFragmentStatusListener) {
            ((IFragmentStatusListener) fragment).onActivated(statusCode);
        }
    }

    private Fragment getFragmentByIndex(int index) {
        // Pages are found by the tag format android:switcher:<pagerId>:<index>; the result is null
        // if no such fragment is attached.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + index);
    }

    private IFragmentStatusListener getFragmentStatusListenerByIndex(int index) {
        Fragment fragment = getFragmentByIndex(index);
        IFragmentStatusListener listener = null;
        if (fragment instanceof IFragmentStatusListener) {
            listener = (IFragmentStatusListener) fragment;
        }
        return listener;
    }

    /**
     * Message code for setting the push alias on pushHandler.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /* 推送 Start */
    private Handler pushHandler;

    private void setJPushAlias() {
        TagAliasCallback mAliasCallback = new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                String logs;
                // Code 0 stores the jpush_got flag, 6002 retries with the same alias after 60,000
                // ms, and any other code is only logged.
                switch (code) {
                    case 0:
                        logs = "Set tag and alias success";
                        LogUtils2.i(TAG, logs);
                        SPHelper.put("jpush_got", true);
                        break;

                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        LogUtils2.i(TAG, logs);
                        pushHandler.sendMessageDelayed(pushHandler.
                                        obtainMessage(MSG_SET_ALIAS, alias),
                                1000 * 60);
                        break;

                    default:
                        logs = "Failed with errorCode = " + code;
                        LogUtils2.e(TAG, logs);
                }
            }

        };

        // Assigned before the first message is sent, so the callback's reference to pushHandler is
        // set by the time any result arrives.
        pushHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MSG_SET_ALIAS:
                        LogUtils2.d(TAG, "Set alias in handler.");
                        // Tags are passed as null, so only the alias is set.
                        JPushInterface.setAliasAndTags(getApplicationContext(),
                                (String) msg.obj,
                                null,
                                mAliasCallback);
                        break;
                    default:
                        LogUtils2.i(TAG, "Unhandled msg - " + msg.what);
                }
            }
        };

        // First attempt uses the current user id as the alias.
        pushHandler.sendMessage(pushHandler.
                obtainMessage(MSG_SET_ALIAS,
                        App.getCurrentUserId()));
    }

    /* 推送 End */

    /**
     * 记步服务连接
     */
    private class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Keeps the step service binder when connected; a disconnect leaves the last binder in
            // the field.
            binder = (StepService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void OnChoose(int type) {
        // The chosen type is kept for the upload that runs when the picker returns under
        // PhotoPicker.REQUEST_CODE; up to nine photos, camera and GIFs allowed, no preview.
        currentReportType = type;
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }
}
