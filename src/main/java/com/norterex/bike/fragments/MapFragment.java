/*
 * Shows the rental map screen and takes the rider from finding a bike to settling a ride. The
 * screen locates the user with the AMap location client and loads nearby bikes around a pin fixed
 * at the screen centre. It then walks the user through reserving, unlocking, riding, temporarily
 * stopping, changing bike and settling. The int field state (IDLE, PREPARE_ORDER, RIDING, STOP,
 * CHANGE) decides which panels show and which requests run. Server callbacks change it, and so
 * does a local broadcast receiver, which also hears broadcasts this fragment sends to itself from
 * getRidingInfo and getUserInfo. Messages from RunningService drive the ride clock, which is kept
 * with the order number in BaseApplication static fields.
 */
package com.norterex.bike.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.BaseFragment;
import com.norterex.bike.BikeGuideActivity;
import com.norterex.bike.FaultReportActivity;
import com.norterex.bike.HtmlActivity;
import com.norterex.bike.MainActivity;
import com.norterex.bike.NewsActivity;
import com.norterex.bike.R;
import com.norterex.bike.data.AroundBikesResponse;
import com.norterex.bike.data.Bike;
import com.norterex.bike.data.CommonResponse;
import com.norterex.bike.data.UserCyclingResponse;
import com.norterex.bike.data.UserLoginResponse;
import com.norterex.bike.map.WalkRouteOverlay;
import com.norterex.bike.receiver.RunningService;
import com.norterex.bike.user.AuthActivity;
import com.norterex.bike.user.CaptureActivity;
import com.norterex.bike.user.ChangeBikeActivity;
import com.norterex.bike.user.DepositActivity;
import com.norterex.bike.user.LoginActivity;
import com.norterex.bike.user.RechargeActivity;
import com.norterex.bike.user.RideFinishActivity;
import com.norterex.bike.utils.JsonRequest;
import com.norterex.bike.utils.LogUtils;
import com.norterex.bike.utils.ParamsUtil;
import com.norterex.bike.utils.SensorEventHelper;
import com.norterex.bike.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera-change methods implemented for this interface are empty. The camera listener that
 * reloads bikes is the anonymous one set in setListeners, which is registered after this fragment
 * registers itself in onViewCreated.
 */
public class MapFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, LocationSource, AMapLocationListener {
    private final static String TAG = MapFragment.class.getSimpleName();

    /**
     * Reassigned to this instance in onViewCreated. getUserInfo reaches the activity through it
     * when writing preferences.
     */
    private MapFragment _self = this;

    private View contentView;
    private MapView mMapView;
    private AMap mAmap;
    /**
     * Stays false until the first successful location result, which creates the accuracy circle
     * and location marker and loads bikes. onPause clears it, so the first fix after resuming
     * rebuilds the circle and reloads bikes again.
     */
    private boolean mFirstFix = false;
    private SensorEventHelper mSensorHelper;
    /**
     * Accuracy circle around the user. It is replaced on each first fix and then moved and resized
     * on later fixes.
     */
    private Circle mCircle;
    /**
     * Marker at the user's own location. It stays null until the first successful fix, and the
     * scanner, the locate button and ride reports all read its position.
     */
    private Marker mLocMarker;
    /**
     * Pin held at the screen centre. Its position serves as the map centre for bike queries, for
     * the walking-route start and for the 200 m reload check.
     */
    private Marker mPositionMark;

    private ImageView ivLocation;
    private View orderView;
    private View orderBikeView;
    private View orderStateView;
    private View flRiding;
    private View tv_riding_body;
    private ImageView fl_riding_bar;
    private TextView lal_riding_speed;
    private TextView lal_riding_distance;
    private TextView tv_clock_unfee;
    private View ridingOpt;
    private View flWaitLockTemp;
    private View flTempLock;

    private TextView tvHour;
    private TextView tvLocation;
    private TextView tvTime;
    private TextView tvBikeNum;
    private TextView tvLeaveTime;
    private TextView tvScanUnlock;
    private TextView tvAddress;
    private TextView tvOrderAddress;
    private TextView tvRidingTime;
    private TextView tvRidingDistance;
    private TextView tvRidingPay;
    private TextView tvRidingSpeed;
    private TextView tvStop;
    private TextView tvWaitCancel;
    private TextView tvTikLocation;
    private TextView tvTikTime;
    private TextView tvTikRide;
    private TextView tvChangeBike;
    private TextView tvUseGuide;
    private TextView tvwaittips;
    /**
     * Bike markers in the same order as bikes, so index i in one matches index i in the other. In
     * IDLE the temporary highlight marker is appended after them.
     */
    private List<Marker> markers;
    /**
     * Bikes from the last around-bike response that had at least one bike. Marker clicks pick
     * selBike from it by index.
     */
    private List<Bike> bikes;
    /**
     * Bike being viewed, reserved or ridden. It is set by a marker click, by setInfo, by the
     * unlock broadcast and by getUserInfo, and the order, bell, cancel, fault and change-bike
     * requests all read its number.
     */
    private Bike selBike;
    /**
     * Non-null while a walking route is drawn. reset and setRidingState use a non-null value as
     * the sign that the order panel is showing and must be hidden.
     */
    private WalkRouteOverlay walkRouteOverlay;
    private RouteSearch routeSearch;
    private GeocodeSearch geocodeSearch;
    /**
     * Bitmap taken from the bike icon resource in onViewCreated. It is recycled when the first
     * growInto animation ends and is checked with isRecycled so it is recycled only once.
     */
    private Bitmap lastMarkerBitMap;
    /**
     * Kept so onDestroy can stop the same RunningService that onViewCreated started.
     */
    private Intent mRunningTimerIntent;

    /**
     * Current screen state, one of the five constants below. Almost every handler checks it, and
     * it moves IDLE to PREPARE_ORDER to RIDING, from RIDING to STOP or CHANGE, and back to IDLE on
     * finish, cancel or logout.
     */
    private int state = 0;

    public static final int IDLE = 0;
    public static final int PREPARE_ORDER = 1;   // 准备预约或者开锁
    public static final int RIDING = 2;          // 骑行状态
    /**
     * Ride paused with the bike temporarily locked. The temporary-lock panel shows, and the
     * handler counts countAm.
     */
    public static final int STOP = 3;
    /**
     * Waiting for a bike swap to complete. The wait panel's cancel button calls cancelChange
     * instead of cancelStop in this state.
     */
    public static final int CHANGE = 4;

    /**
     * Centre position at the last bike reload. It starts at (0,0) until onMapLoaded seeds it, and
     * camera moves reload only once the centre is more than 200 m from it.
     */
    private LatLng prePosition = new LatLng(0, 0);

    /**
     * Reservation countdown. When it runs out, orderCancel cancels the reservation on the server.
     * Every path that leaves the reservation cancels it and sets it to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Order number of the current ride, taken from the unlock broadcast or getUserInfo. The stop,
     * cancel-stop, cancel-change and settle requests send it. It is separate from
     * BaseApplication.currentOrderNumber, which setRidingState sets.
     */
    private String orderno;

    /**
     * Non-cancelable dialog shown while the network is down during handler ticks. It is non-null
     * exactly while shown, which is how the handler detects reconnection.
     */
    private ProgressDialog progressDialog;
    /**
     * True while the speed and distance rows of the riding panel are hidden. Each tap on the
     * riding bar flips it along with their visibility.
     */
    private boolean isOpenRun;

    /**
     * Seconds spent in the temporary stop. The "stop" broadcast seeds it from its temp_time extra
     * (0 if missing), and the handler adds one each tick in STOP. growInto also stops animating
     * once it reaches 10.
     */
    private int countAm;

    private boolean isRunningCounDown;

    /**
     * Set when a bike marker is tapped and cleared when either order panel slides away.
     */
    private boolean isOrderShow = false;

    public MapFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept so setListeners and the click handlers can look up views after this method returns.
        contentView = view;

        _self = MapFragment.this;

        // Views are looked up once here. Many later callbacks touch these fields without null
        // checks, so they all assume the view has been created.
        this.mMapView = (MapView) view.findViewById(R.id.map);

        orderView = view.findViewById(R.id.fl_order_bike);
        orderBikeView = view.findViewById(R.id.ll_order_bike);
        orderStateView = view.findViewById(R.id.ll_order_state);
        tvHour = (TextView) view.findViewById(R.id.tv_hour);
        tvLocation = (TextView) view.findViewById(R.id.tv_location);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvBikeNum = (TextView) view.findViewById(R.id.tv_bike_num);
        tvLeaveTime = (TextView) view.findViewById(R.id.tv_leave_time);
        tvScanUnlock = (TextView) view.findViewById(R.id.tv_scan_unlock);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        tvOrderAddress = (TextView) view.findViewById(R.id.tv_ordering_address);
        flRiding = view.findViewById(R.id.fl_riding);
        tv_riding_body = contentView.findViewById(R.id.tv_riding_body);
        fl_riding_bar = (ImageView) contentView.findViewById(R.id.fl_riding_bar);
        lal_riding_speed = (TextView) view.findViewById(R.id.lal_riding_speed);
        lal_riding_distance = (TextView) view.findViewById(R.id.lal_riding_distance);
        tv_clock_unfee = (TextView) view.findViewById(R.id.tv_clock_unfee);
        ridingOpt = view.findViewById(R.id.ll_riding_opt);
        tvRidingTime = (TextView) view.findViewById(R.id.tv_riding_time);
        tvRidingDistance = (TextView) view.findViewById(R.id.tv_riding_distance);
        tvRidingPay = (TextView) view.findViewById(R.id.tv_riding_pay);
        tvRidingSpeed = (TextView) view.findViewById(R.id.tv_riding_speed);
        tvStop = (TextView) view.findViewById(R.id.tv_map_stop);
        flWaitLockTemp = view.findViewById(R.id.fl_wait_lock);
        tvwaittips = (TextView) view.findViewById(R.id.tv_wait_tips);
        tvWaitCancel = (TextView) view.findViewById(R.id.tv_wait_cancel);
        flTempLock = view.findViewById(R.id.fl_temp_lock);
        tvTikLocation = (TextView) view.findViewById(R.id.tv_tik_location);
        tvTikTime = (TextView) view.findViewById(R.id.tv_tik_time);
        tvTikRide = (TextView) view.findViewById(R.id.tv_tik_ride);
        tvChangeBike = (TextView) view.findViewById(R.id.tv_map_change_bike);
        tvUseGuide = (TextView) view.findViewById(R.id.tv_use_guide);

        // Loaded only so growInto has a bitmap to recycle when its first animation ends.
        lastMarkerBitMap = BitmapDescriptorFactory.fromResource(R.drawable.fixed_point_one_normal).getBitmap();

        // MapView needs its onCreate before getMap and before the later onResume, onPause,
        // onSaveInstanceState and onDestroy forwarding.
        this.mMapView.onCreate(savedInstanceState);

        view.findViewById(R.id.iv_menu).setOnClickListener(this);
        mAmap = mMapView.getMap();
        // The built-in zoom and location buttons are turned off because iv_location and the map
        // gestures stand in for them.
        mAmap.getUiSettings().setZoomControlsEnabled(false);
        mAmap.getUiSettings().setMyLocationButtonEnabled(false);
        mAmap.setOnMapLoadedListener(this);
        // Immediately superseded by the camera listener setListeners installs below, which holds
        // the actual reload logic.
        mAmap.setOnCameraChangeListener(this);
        // 设置定位监听
        mAmap.setLocationSource(this);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAmap.setMyLocationEnabled(true);
        // 修改定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The built-in location dot is made invisible because onLocationChanged draws its own
        // marker and accuracy circle.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.transparent));
        // 精度圈
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 精度圈大小
        myLocationStyle.strokeWidth(5.0f);
        // 定位蓝点扩散圈
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        mAmap.setMyLocationStyle(myLocationStyle);
        // Registered here and again in onResume, and unregistered in onPause. onLocationChanged
        // hands it the location marker on the first fix.
        mSensorHelper = new SensorEventHelper(getActivity());
        mSensorHelper.registerSensorListener();

        ivLocation = (ImageView) view.findViewById(R.id.iv_location);
        ivLocation.setOnClickListener(this);

        // Runs after mAmap and the view fields are ready, because the listeners reference them.
        setListeners();

        // Actions this fragment reacts to. Several are sent by this same fragment from
        // getRidingInfo and getUserInfo, and others come from other screens in the app.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login");
        intentFilter.addAction("unlock");
        intentFilter.addAction("ride_finish");
        intentFilter.addAction("stop");
        intentFilter.addAction("change_bike");
        intentFilter.addAction("logout");
        intentFilter.addAction("change_bike_finish");
        intentFilter.addAction("ride_timer");
        intentFilter.addAction("ride_continue");


        // Registered against the activity's LocalBroadcastManager and unregistered in
        // onDestroyView, so broadcasts reach the receiver only while the view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);

        // On an already logged-in start, getUserInfo restores any reservation or ride in progress
        // from the server reply.
        if (BaseApplication.isLogin()) {
            getUserInfo();
            tvUseGuide.setVisibility(View.INVISIBLE);
        }

        // The detail rows start hidden, matching isOpenRun being true.
        tvRidingDistance.setVisibility(View.GONE);
        tvRidingSpeed.setVisibility(View.GONE);
        lal_riding_speed.setVisibility(View.GONE);
        lal_riding_distance.setVisibility(View.GONE);
        isOpenRun = true;

        // Toggles the speed and distance rows of the riding panel, with isOpenRun tracking which
        // way the next tap goes.
        fl_riding_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        tv_riding_body.getLayoutParams();

                if (isOpenRun) {
                    tvRidingDistance.setVisibility(View.VISIBLE);
                    tvRidingSpeed.setVisibility(View.VISIBLE);
                    lal_riding_speed.setVisibility(View.VISIBLE);
                    lal_riding_distance.setVisibility(View.VISIBLE);
                    isOpenRun = false;
                } else {
                    tvRidingDistance.setVisibility(View.GONE);
                    tvRidingSpeed.setVisibility(View.GONE);
                    lal_riding_speed.setVisibility(View.GONE);
                    lal_riding_distance.setVisibility(View.GONE);
                    isOpenRun = true;
                }
            }
        });




        // The service gets the handler through a static setter and then starts. It is started with
        // the application context and stopped in onDestroy with the same intent.
        RunningService.setHandler(mRunningHandler);
        mRunningTimerIntent = new Intent(BaseApplication.getAppContext(), RunningService.class);
        BaseApplication.getAppContext().startService(mRunningTimerIntent);
    }

    /**
     * Starts the QR scanner only when the GPS provider is on and the location marker exists,
     * passing the marker's coordinates. Type 2 is sent when resuming from a temporary stop (state
     * STOP), and type 1 in every other state.
     */
    private void openLock() {
        LocationManager locationManager = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!gps) {// 先判断是否开启GPS
            Toast.makeText(getActivity(), "您需要先打开GPS定位才可扫码用车", Toast.LENGTH_SHORT).show();
        } else if (mLocMarker == null || mLocMarker.getPosition() == null) {
            Toast.makeText(getActivity(), "您需要先打开GPS定位才可扫码用车", Toast.LENGTH_SHORT).show();
        } else {

            Intent intent = new Intent();
            intent.setClass(getActivity(), CaptureActivity.class);
            intent.putExtra("lng", mLocMarker.getPosition().longitude);
            intent.putExtra("lat", mLocMarker.getPosition().latitude);

            if (state == STOP) {
                intent.putExtra("type", 2);
            } else {
                intent.putExtra("type", 1);
            }

            startActivity(intent);
        }
    }

    /**
     * Wires every button, map listener and panel action. It must run after mAmap, contentView and
     * the view fields are set, which onViewCreated does before calling it.
     */
    private void setListeners() {
        // Replaces this fragment as the camera listener, so the empty onCameraChange methods of
        // the class never run.
        mAmap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Reloads bikes only in IDLE and only after the centre has drifted more than 200 m
                // from prePosition. For example, a 150 m pan triggers nothing and leaves
                // prePosition unchanged, so a further 100 m pan measures 250 m and reloads, then
                // resets prePosition to the new centre.
                if (state == IDLE) {
                    if (AMapUtils.calculateLineDistance(prePosition, mPositionMark.getPosition()) > 200) {
                        getBikesData();
                        prePosition = new LatLng(mPositionMark.getPosition().latitude, mPositionMark.getPosition().longitude);
                    }
                }
            }
        });

        // The refresh button is disabled for 10 s after every tap, even outside IDLE where no
        // request is made, so taps cannot flood the server.
        contentView.findViewById(R.id.iv_map_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentView.findViewById(R.id.iv_map_refresh).setEnabled(false);
                if (state == IDLE) {
                    getBikesData();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentView.findViewById(R.id.iv_map_refresh).setEnabled(true);
                    }
                }, 1000 * 10);
            }
        });

        tvStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireStop();
            }
        });

        // One cancel button serves both wait panels. In CHANGE it cancels the bike swap, and in
        // any other state it cancels the pending temporary stop.
        tvWaitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (state == CHANGE) {
                    cancelChange();
                } else {
                    cancelStop();
                }
            }
        });

        // Resuming after a temporary lock goes back through the scanner with type 2, the same type
        // openLock sends in STOP.
        tvTikRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("是否继续骑行？");
                dialog.setPositiveButton("骑行", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // As in openLock, the scanner needs the location marker's position.
                        if (mLocMarker == null) {
                            Toast.makeText(getActivity(), "您需要先打开GPS定位才可扫码用车", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CaptureActivity.class);
                        intent.putExtra("lng", mLocMarker.getPosition().longitude);
                        intent.putExtra("lat", mLocMarker.getPosition().latitude);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
            }
        });

        // Hands the current bike number and this fragment's orderno to the change-bike screen. The
        // outcome returns through the change_bike and change_bike_finish broadcasts.
        tvChangeBike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ChangeBikeActivity.class);
                intent.putExtra("bike_no", selBike.getNo());
                intent.putExtra("order_no", orderno);
                startActivity(intent);
            }
        });

        // Bike taps are honoured only in IDLE or PREPARE_ORDER. Returning true in every case marks
        // the tap as handled, so the map does none of its default marker behaviour.
        mAmap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (state == IDLE || state == PREPARE_ORDER) {
                    boolean isMarkerClick = false;
                    if (markers != null) {
                        for (int i = 0; i < bikes.size(); i++) {
                            Marker marker1 = markers.get(i);
                            // Markers are matched by position. Index i in markers lines up with
                            // index i in bikes because bike markers are appended in list order;
                            // the extra highlight marker, added last, matches no bike.
                            if (marker.getPosition().equals(marker1.getPosition())) {
                                isMarkerClick = true;
                                selBike = bikes.get(i);
                                break;
                            }
                        }
                    }
                    // Any drawn route is removed before a new one is requested. The route callback
                    // then fills and shows the order panel.
                    if (isMarkerClick) {
                        isOrderShow = true;
                        if (walkRouteOverlay != null) {
                            walkRouteOverlay.removeFromMap();
                            walkRouteOverlay = null;
                        }
                        getWalkRoute();
                    }
                }
                return true;
            }
        });

        // A userId of 0 means not logged in, which sends the user to the login screen instead of
        // reserving.
        contentView.findViewById(R.id.tv_order_bike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseApplication.userId == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    order();
                }
            }
        });

        // The reservation is cancelled only after the user confirms in the dialog.
        contentView.findViewById(R.id.tv_cancel_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("每天只有5次预约次数，确定取消预约吗？");
                dialog.setNegativeButton("不取消", null);
                dialog.setPositiveButton("取消预约", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        orderCancel();
                    }
                });
                dialog.show();
            }
        });

        contentView.findViewById(R.id.tv_use_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BikeGuideActivity.class));
            }
        });

        // Unlocking requires, in order: a login, a deposit status of 2 or 4, certification status
        // 3 and a positive balance. Each failed step opens the screen that satisfies it. Deposit 3
        // shows a toast, and any other deposit value does nothing.
        tvScanUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseApplication.userId != 0) {
                    if (BaseApplication.deposit == 2 || BaseApplication.deposit == 4) {
                        if (BaseApplication.certification == 3) {
                            if (BaseApplication.amount > 0) {
                                openLock();
                            } else {
                                startActivity(new Intent(getActivity(), RechargeActivity.class));
                            }
                        } else {
                            startActivity(new Intent(getActivity(), AuthActivity.class));
                        }
                    } else if (BaseApplication.deposit == 1) {
                        startActivity(new Intent(getActivity(), DepositActivity.class));
                    } else if (BaseApplication.deposit == 3) {
                        Toast.makeText(getActivity(), "退还押金操作处理中", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        contentView.findViewById(R.id.iv_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), NewsActivity.class));
            }
        });

        contentView.findViewById(R.id.iv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerServiceFragment dialog = new CustomerServiceFragment();
                dialog.show(getActivity().getSupportFragmentManager(), "service");

            }
        });

        // Opens the health page in a web screen, appending the user id and session key as query
        // parameters to the URL from BaseApplication.baseData.
        contentView.findViewById(R.id.iv_map_health).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseApplication.userId == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), HtmlActivity.class);
                    intent.putExtra("title", "我的健康");
                    intent.putExtra("url", BaseApplication.baseData.getHealthdata() + "?uid=" + BaseApplication.userId + "&userkey=" + BaseApplication.sessionKey);
                    startActivity(intent);
                }
            }
        });

        // Settles the ride from the temporary-lock panel after the user confirms.
        contentView.findViewById(R.id.tv_temp_lock_tick_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("是否确定结算?");
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("结算", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tempTickFinish();
                    }
                });
                dialog.show();
            }
        });

        // Both bell controls are disabled together for 10 s so that only one bell request goes out
        // per window, whichever control is tapped.
        contentView.findViewById(R.id.img_order_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                contentView.findViewById(R.id.img_order_bell).setEnabled(false);
                contentView.findViewById(R.id.tv_order_bell).setEnabled(false);

                orderBell();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentView.findViewById(R.id.img_order_bell).setEnabled(true);
                        contentView.findViewById(R.id.tv_order_bell).setEnabled(true);
                    }
                }, 1000 * 10);
            }
        });

        // Mirrors the image button above. It shares the same 10 s lockout over both controls.
        contentView.findViewById(R.id.tv_order_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                contentView.findViewById(R.id.tv_order_bell).setEnabled(false);
                contentView.findViewById(R.id.img_order_bell).setEnabled(false);

                orderBell();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentView.findViewById(R.id.img_order_bell).setEnabled(true);
                        contentView.findViewById(R.id.tv_order_bell).setEnabled(true);
                    }
                }, 1000 * 10);
            }
        });

        // Closes the bike panel by zooming back to the centre pin and then resetting to IDLE.
        // reset hides the panel only when a route is drawn.
        contentView.findViewById(R.id.tv_order_bike_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAmap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(mPositionMark.getPosition(),
                                18));

                reset();
            }
        });

        // Opens the fault report prefilled with the current bike number and the fault type for
        // failing to lock the bike.
        tv_clock_unfee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), FaultReportActivity.class);
                intent.putExtra("bikeno",selBike.getNo());
                intent.putExtra("type","无法还车关锁");
                startActivity(intent);
            }
        });
    }

    /**
     * Handles the two views that registered this fragment as their click listener in
     * onViewCreated.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                ((MainActivity) getActivity()).showMenu();
                break;
            case R.id.iv_location:
                // Until the first location fix there is no marker, so the tap does nothing.
                if (mLocMarker != null) {
                    mAmap.animateCamera(CameraUpdateFactory
                            .newLatLngZoom(mLocMarker.getPosition(),
                                    18));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs its lifecycle calls forwarded. The sensor listener is registered again
        // here because onPause removes it.
        mMapView.onResume();
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
        }
        // deactivate does nothing, so the location client keeps running until onDestroy. Clearing
        // mFirstFix makes the next fix rebuild the circle and reload bikes.
        deactivate();
        mFirstFix = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state alongside the fragment's.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Stops the ride timer service and releases the location client. The client exists only if
        // activate was called.
        BaseApplication.getAppContext().stopService(mRunningTimerIntent);
        if(null != mlocationClient){
            mlocationClient.onDestroy();
        }
    }

    /**
     * Empty. setListeners installed a different camera listener that holds the reload logic.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    /**
     * Runs once the map has laid out, so the view has a real width and height for pinning the
     * centre pin by pixels. It seeds prePosition from the pin, zooms to 18, loads bikes and saves
     * the centre to the user preferences as strings.
     */
    @Override
    public void onMapLoaded() {
        addCenterPoint();
        prePosition = new LatLng(mPositionMark.getPosition().latitude,
                mPositionMark.getPosition().longitude);

        CameraUpdate update = CameraUpdateFactory.zoomTo(18);
        mAmap.animateCamera(update);

        getBikesData();

        // The saved values are the decimal text of each coordinate, written asynchronously with
        // apply.
        SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        editor.remove("lng");
        editor.remove("lat");
        editor.putString("lng", prePosition.longitude + "");
        editor.putString("lat", prePosition.latitude + "");
        editor.apply();

    }

    /**
     * Creates the centre pin only once. It is placed at (0,0) and immediately pinned to the centre
     * pixel, so it stays in the middle of the screen as the map moves and its position reads as
     * the map centre.
     */
    private void addCenterPoint() {
        if (mPositionMark == null) {
            MarkerOptions positionMarkOptions = new MarkerOptions();
            positionMarkOptions.anchor(.5f, .5f);
            positionMarkOptions.position(new LatLng(0, 0));
            positionMarkOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.start_annotation)));
            mPositionMark = mAmap.addMarker(positionMarkOptions);
            mPositionMark.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        }
    }

    ////////////定位/////////////////
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed in onDestroy. Its results arrive in
     * onLocationChanged.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Holds the location settings applied once in activate.
     */
    private AMapLocationClientOption mLocationOption;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Keeps the map's callback so onLocationChanged can forward each successful fix to the
        // map's own location layer.
        mListener = onLocationChangedListener;
        // The client is built and started only once. Later activate calls just swap the listener,
        // so the 2000 ms interval and GPS-first settings are fixed for the fragment's life.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setGpsFirst(true);
            mLocationOption.setInterval(2000);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are forwarded only after activate has supplied a listener. Error code 0 means
        // success, and any other code is only logged.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);


                LatLng location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                // The first fix creates the circle and marker, hands the marker to the sensor
                // helper and loads bikes. Later fixes only move the circle and marker and resize
                // the circle to the reported accuracy in metres.
                if (!mFirstFix) {
                    mFirstFix = true;
                    // 添加定位精度圆
                    addCircle(location, aMapLocation.getAccuracy());
                    // 添加定位图标
                    addMarker(location);
                    mSensorHelper.setCurrentMarker(mLocMarker);
                    getBikesData();
                } else {
                    mCircle.setCenter(location);
                    mCircle.setRadius(aMapLocation.getAccuracy());
                    mLocMarker.setPosition(location);
                }

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Does nothing when the location marker already exists, so a first fix after resuming reuses
     * the old marker and only addCircle redraws.
     */
    private void addMarker(LatLng latlng) {
        if (mLocMarker != null) {
        }else{
            Bitmap bMap = BitmapFactory.decodeResource(this.getResources(), R.drawable.navi_map_gps_locked);
            BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
            MarkerOptions options = new MarkerOptions();
            options.icon(des);
            options.anchor(0.5f, 0.5f);
            options.position(latlng);
            mLocMarker = mAmap.addMarker(options);
        }

    }

    /**
     * Removes any previous circle before adding a new one, so at most one accuracy circle is ever
     * on the map.
     */
    private void addCircle(LatLng latlng, double radius) {
        if (mCircle != null) {
            mCircle.remove();
            mCircle = null;
        }

        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(Color.parseColor("#8866C79A"));
        options.strokeColor(Color.parseColor("#66C79A"));
        options.center(latlng);
        options.radius(radius);
        mCircle = mAmap.addCircle(options);
    }

    // 标记从屏幕顶部落到其位置的动画
    private void dropInto(final Marker marker) {
        // Each frame places the marker on a straight line between the point at the top of the
        // screen above it and its real position. The weight t grows as the square of elapsed/800,
        // so the drop speeds up, and frames repost every 16 ms until t reaches 1.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final LatLng markerLatlng = marker.getPosition();
        Projection proj = mAmap.getProjection();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        Point startPoint = new Point(markerPoint.x, 0);
        // The start is the coordinate under the screen's top edge in the marker's column, worked
        // out once from the current projection.
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final Interpolator interpolator = new AccelerateInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation(elapsed / 800f);
                double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    // 标记由小到大显示的动画
    private void growInto(final Marker marker) {
        // The marker starts hidden and its icon is rescaled each 16 ms frame over 250 ms. With the
        // accelerating curve, at 125 ms t = 0.5² = 0.25, so a 40×60 icon is drawn at 10×15.
        marker.setVisible(false);
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        // The full-size icon is captured before the first frame so the last step can restore it
        // unscaled.
        final Bitmap bitMap = marker.getIcons().get(0).getBitmap();
        final int width = bitMap.getWidth();
        final int height = bitMap.getHeight();
        final Interpolator interpolator = new AccelerateInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation(elapsed / 250f);
                if (t > 1) {
                    t = 1;
                }

                int scaleWidth = (int) (width * t);
                int scaleHeight = (int) (height * t);

                // The very first frame has t = 0, and Bitmap.createScaledBitmap rejects a zero
                // width or height. The marker stays hidden until a frame gives a size of at least
                // one pixel.
                if (scaleWidth > 0 && scaleHeight > 0) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitMap, scaleWidth, scaleHeight, true)));
                    marker.setVisible(true);
                }

                // Animation stops at full size, or immediately once countAm has reached 10. In
                // both cases the original icon is set back and the marker is shown.
                if (t < 1.0 && countAm < 10) {
                    handler.postDelayed(this, 16);
                } else {
                    if (lastMarkerBitMap != null && !lastMarkerBitMap.isRecycled()) {
                        lastMarkerBitMap.recycle();
                    }
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitMap));
                    marker.setVisible(true);
                }
            }
        });

    }

    /**
     * Needs the centre pin, so nothing happens before onMapLoaded. In RIDING it only removes bike
     * markers. In every other state it requests bikes around the pin and redraws them from the
     * reply.
     */
    private void getBikesData() {
        if (mPositionMark != null) {
            if (state == RIDING) {
                if (markers != null) {
                    for (Marker marker : markers) {
                        marker.remove();
                    }
                }
            } else {
                JsonRequest jsonRequest = new JsonRequest("https://api.rental.example/API/APP/aroundBikeGet", AroundBikesResponse.class, new Response.Listener<AroundBikesResponse>() {
                    @Override
                    public void onResponse(AroundBikesResponse response) {
                        LogUtils.d(TAG, "getBikesData");
                        // Code -102 means the session is no longer valid. It triggers a re-login
                        // and moves the camera back to the user's location marker, once drawn.
                        if (response.getCode() == -102) {
                            BaseApplication.reLogin(getActivity(), response.getMessage());

                            if (mLocMarker != null) {
                                mAmap.animateCamera(CameraUpdateFactory
                                        .newLatLngZoom(mLocMarker.getPosition(),
                                                18));
                            }
                        } else if (response.getCode() == 200) {
                            // One descriptor per icon is created for the whole reply and shared by
                            // every marker drawn from it.
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.fixed_point_one_normal);
                            BitmapDescriptor bitmapZj = BitmapDescriptorFactory.fromResource(R.drawable.icon_bike_lwzj);
                            // Old markers are cleared on any successful reply, even one with no
                            // bikes, before new ones are drawn.
                            if (markers != null) {
                                for (Marker marker : markers) {
                                    marker.remove();
                                }
                            }

                            if (response.getBike() != null && response.getBike().size() > 0) {
                                markers = new ArrayList<Marker>();
                                bikes = response.getBike();
                                // Only the first bike of an IDLE reply gets the highlight marker.
                                // It sits 0.00025 degrees of latitude north of that bike, roughly
                                // 28 m, and its zIndex of 1000 draws it above the bike markers.
                                boolean isWish = false;
                                Marker lastMarker = null;
                                for (Bike bike : response.getBike()) {
                                    // 空闲时在第一辆车上方额外显示一个标记，5秒后移除
                                    if (state == IDLE && isWish == false) {
                                        MarkerOptions optionsLast = new MarkerOptions();
                                        optionsLast.position(new LatLng(bike.getLat() + 0.00025, bike.getLng()));
                                        optionsLast.icon(bitmapZj);
                                        optionsLast.zIndex(1000);
                                        lastMarker = mAmap.addMarker(optionsLast);
                                        isWish = true;
                                    }

                                    MarkerOptions options = new MarkerOptions();
                                    options.position(new LatLng(bike.getLat(), bike.getLng()));
                                    options.icon(bitmapDescriptor);
                                    // Each bike marker is appended right after it is added, which
                                    // keeps markers index-aligned with bikes for the click
                                    // handler.
                                    Marker amarke = mAmap.addMarker(options);
                                    markers.add(amarke);
                                    growInto(amarke);
                                }

                                // The highlight marker goes at the end of markers so the next
                                // reload removes it too. A timer also removes it after 5 s.
                                if (state == IDLE) {
                                    final Marker _lastMarker = lastMarker;
                                    markers.add(lastMarker);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            _lastMarker.remove();
                                        }
                                    }, 1000 * 5);
                                }
                            }
                        } else {
                            LogUtils.e(TAG, response.getMessage());
                        }
                    }
                }) {
                    // Makes the request queue treat these requests as equal in priority. The same
                    // override appears on every request in this class.
                    @Override
                    public int compareTo(Object another) {
                        return 0;
                    }

                    // Volley calls this when it builds the request body, so the centre coordinates
                    // are read at send time, not when getBikesData was called.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("uid", "" + BaseApplication.userId);
                        params.put("lng", String.valueOf(mPositionMark.getPosition().longitude));
                        params.put("lat", String.valueOf(mPositionMark.getPosition().latitude));

                        return ParamsUtil.paramsGen(getActivity(), params);
                    }
                };

                // Queued through the base fragment's addRequest. The listener runs later on the
                // main thread.
                addRequest(jsonRequest);
            }

        }
    }

    /**
     * Returns to IDLE and pins the centre pin back to the screen centre. The route is removed and
     * the panel hidden only when a route is drawn. The reservation countdown is left running, so
     * callers that end a reservation cancel it themselves.
     */
    public void reset() {
        LogUtils.d(TAG, "reset");
        state = IDLE;

        if (mPositionMark != null) {
            mPositionMark.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        }

        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay = null;
            mAmap.invalidate();
            hideOrderView();
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onViewCreated. After this, broadcasts no longer reach
        // the fragment.
        super.onDestroyView();
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Receives the app-local broadcasts registered in onViewCreated and drives the state changes
     * between idle, reserved, riding, stopped and changing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Each branch sets state first and then the panels that match it. Several branches then
        // call reset, getBikesData or getUserInfo so the map and the cached user data catch up.
        @Override
        public void onReceive(Context context, Intent intent) {
            // After a login the user may already have a reservation or ride, which getUserInfo
            // restores.
            if ("login".equals(intent.getAction())) {
                getUserInfo();
                tvUseGuide.setVisibility(View.INVISIBLE);
            } else if ("unlock".equals(intent.getAction())) {

                // An unlock from IDLE or from a reservation begins a new ride by zeroing the
                // counter and stamping openLockTime. Unlocking again after a temporary stop keeps
                // the running time.
                if (state == IDLE || state == PREPARE_ORDER) {
                    BaseApplication.runningTimeCount = 0;
                    BaseApplication.openLockTime = System.currentTimeMillis();
                }

                state = RIDING;
                // The order number and bike number arrive as extras. selBike is created if nothing
                // was selected so the riding panels have a bike number.
                orderno = intent.getStringExtra("order_no");
                if (selBike == null) {
                    selBike = new Bike();
                }
                selBike.setNo(intent.getStringExtra("bike_no"));
                setRidingState(orderno, BaseApplication.runningTimeCount);
            } else if ("logout".equals(intent.getAction())) {
                // Logout tears down whatever is active. A reservation loses its route, panel and
                // countdown, and a ride hides its riding panels. Both then reset to IDLE and
                // reload bikes.
                if (state == PREPARE_ORDER) {
                    mPositionMark.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);

                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                        mAmap.invalidate();
                    }

                    hideOrderingView();

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                } else if (state == RIDING) {
                    if (flRiding.getVisibility() == View.VISIBLE) {
                        flRiding.setVisibility(View.INVISIBLE);
                    }
                    state = IDLE;
                    tvScanUnlock.setVisibility(View.VISIBLE);
                    ridingOpt.setVisibility(View.INVISIBLE);
                }
                tvUseGuide.setVisibility(View.VISIBLE);
                reset();
                getBikesData();
            } else if ("ride_finish".equals(intent.getAction())) {
                // The incoming intent itself is retargeted at RideFinishActivity, so the extras it
                // carries, such as orderno from getRidingInfo, reach that screen unchanged.
                intent.setClass(getActivity(), RideFinishActivity.class);
                startActivity(intent);

                if (flRiding.getVisibility() == View.VISIBLE) {
                    flRiding.setVisibility(View.INVISIBLE);
                }
                state = IDLE;
                tvScanUnlock.setVisibility(View.VISIBLE);
                ridingOpt.setVisibility(View.INVISIBLE);
                // The ride clock is zeroed before reloading bikes and refreshing the user's
                // balance and status.
                BaseApplication.runningTimeCount = 0;
                reset();
                getBikesData();
                getUserInfo();
            } else if ("stop".equals(intent.getAction())) {
                // Switches from the wait panel to the temporary-lock panel and shows the scan
                // button so the rider can resume by scanning. It reads selBike's number, so a bike
                // must already be set.
                state = STOP;
                flWaitLockTemp.setVisibility(View.INVISIBLE);
                flTempLock.setVisibility(View.VISIBLE);
                tvTikLocation.setText("车辆编号：" + selBike.getNo());
                tvScanUnlock.setVisibility(View.VISIBLE);

                countAm = intent.getIntExtra("temp_time", 0);
            } else if ("change_bike".equals(intent.getAction())) {
                // Shows the wait panel for the bike swap and hides the riding panel and scan
                // button. Its cancel button now routes to cancelChange.
                state = CHANGE;
                tvwaittips.setText("超过3分钟上锁作为结算处理");
                flWaitLockTemp.setVisibility(View.VISIBLE);
                flRiding.setVisibility(View.INVISIBLE);
                tvScanUnlock.setVisibility(View.INVISIBLE);
                ridingOpt.setVisibility(View.INVISIBLE);
            } else if ("change_bike_finish".equals(intent.getAction())) {
                // The swap is complete, so the ride clock is cleared and the map returns to IDLE
                // with fresh bikes and user data.
                state = IDLE;
                flWaitLockTemp.setVisibility(View.INVISIBLE);
                tvScanUnlock.setVisibility(View.VISIBLE);
                BaseApplication.runningTimeCount = 0;
                reset();
                getBikesData();
                getUserInfo();
            } else if ("ride_continue".equals(intent.getAction())) {
                // Resumes riding under the order number and elapsed time already held in
                // BaseApplication.
                state = RIDING;
                flTempLock.setVisibility(View.INVISIBLE);
                setRidingState(BaseApplication.currentOrderNumber, BaseApplication.runningTimeCount);
            }
        }
    };


    ////////////////////////预约////////////////////////

    private void showOrderView() {
        // The panel is placed 172 dp above its resting spot and slides down to y = 0 over 250 ms.
        orderView.setY(-TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 172, getResources().getDisplayMetrics()));
        orderView.setVisibility(View.VISIBLE);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(orderView, "y", orderView.getY(), 0);
        objectAnimator.setDuration(250);
        objectAnimator.start();
    }

    /**
     * Slides the panel up by its own height over 250 ms. Its visibility is left VISIBLE, so
     * showOrdering will not slide it in again.
     */
    private void hideOrderView() {
        isOrderShow = false;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(orderView, "y", orderView.getY(), -orderView.getHeight());
        objectAnimator.setDuration(250);
        objectAnimator.start();
    }

    /**
     * Lets other classes read the current state constant.
     */
    public int getState() {
        return state;
    }

    /**
     * Fills three stacked labels: price, distance and walking time. In each, the number is orange
     * at 1.4×, and the character right after it (the unit) is grey at 0.8×. For a price of 2.0 the
     * text starts with "2.0", so chars 0–3 are orange and char 3 is grey.
     */
    private void refreshOrderView(LatLonPoint startPos, LatLonPoint targetPos) {
        SpannableString ssHour = new SpannableString(selBike.getPrice() + "元\n用车60分钟");
        int priceLength = (selBike.getPrice() + "").length();
        ForegroundColorSpan colorSpanHour = new ForegroundColorSpan(Color.parseColor("#FF9400"));
        ssHour.setSpan(colorSpanHour, 0, priceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpanHour = new RelativeSizeSpan(1.4f);
        ssHour.setSpan(sizeSpanHour, 0, priceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpanHour1 = new ForegroundColorSpan(Color.parseColor("#BBBBBB"));
        ssHour.setSpan(colorSpanHour1, priceLength, priceLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpanHour1 = new RelativeSizeSpan(0.8f);
        ssHour.setSpan(sizeSpanHour1, priceLength, priceLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHour.setText(ssHour);

        // Straight-line distance from the route start to the bike in metres, truncated to an int.
        // It is not the length of the walking path.
        int distance = (int) AMapUtils.calculateLineDistance(new LatLng(startPos.getLatitude(), startPos.getLongitude()),
                new LatLng(targetPos.getLatitude(), targetPos.getLongitude()));

        SpannableString ssLocation = new SpannableString(distance + "米\n距离起始位置");
        int distanceLength = (distance + "").length();
        ForegroundColorSpan colorSpanLocation = new ForegroundColorSpan(Color.parseColor("#FF9400"));
        ssLocation.setSpan(colorSpanLocation, 0, distanceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpanLocation = new RelativeSizeSpan(1.4f);
        ssLocation.setSpan(sizeSpanLocation, 0, distanceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpanLocation1 = new ForegroundColorSpan(Color.parseColor("#BBBBBB"));
        ssLocation.setSpan(colorSpanLocation1, distanceLength, distanceLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpanLocation1 = new RelativeSizeSpan(0.8f);
        ssLocation.setSpan(sizeSpanLocation1, distanceLength, distanceLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLocation.setText(ssLocation);

        // The walking time assumes 1.2 m/s. For example, 150 m gives 125 s, shown as "2" plus a
        // two-character minute unit (offset 2). 50 m gives 41 s, shown as "41" plus a
        // one-character second unit (offset 1). The offset keeps the orange span on the digits
        // only.
        int second = (int) (distance / 1.2);
        String time;
        int offset;
        if (second / 60 != 0) {
            time = (second / 60) + "分钟";
            offset = 2;
        } else {
            time = second + "秒";
            offset = 1;
        }
        SpannableString ssTime = new SpannableString(time + "\n步行可到达");
        ForegroundColorSpan colorSpanTime = new ForegroundColorSpan(Color.parseColor("#FF9400"));
        ssTime.setSpan(colorSpanTime, 0, time.length() - offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpanTime = new RelativeSizeSpan(1.4f);
        ssTime.setSpan(sizeSpanTime, 0, time.length() - offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpanTime1 = new ForegroundColorSpan(Color.parseColor("#BBBBBB"));
        ssTime.setSpan(colorSpanTime1, time.length() - offset, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpanTime1 = new RelativeSizeSpan(0.8f);
        ssTime.setSpan(sizeSpanTime1, time.length() - offset, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTime.setText(ssTime);
    }

    /**
     * Reverse-geocodes a point within 200 m using AMap coordinates and writes the formatted
     * address into the given label. Only result code 1000 with a non-null address changes the
     * label. The search object is reused, but its listener is replaced on each call.
     */
    private void getAddress(LatLonPoint point, final TextView tvLocation) {
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(getActivity());
        }
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (i == 1000) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        RegeocodeQuery query = new RegeocodeQuery(point, 200,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }


    /**
     * Reserves selBike at its stored coordinates. On success it starts a 15-minute countdown
     * (900,000 ms) and reloads bikes. Other codes show the server's message.
     */
    private void order() {
        JsonRequest jsonRequest = new JsonRequest("https://api.rental.example/API/APP/bikeOrder", CommonResponse.class, new Response.Listener<CommonResponse>() {
            @Override
            public void onResponse(CommonResponse response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getActivity(), response.getMessage());
                } else if (response.getCode() == 200) {
                    showOrdering(1000 * 60 * 15);
                    getBikesData();
                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
                params.put("uid", "" + BaseApplication.userId);
                params.put("bikeno", selBike.getNo());
                params.put("lng", "" + selBike.getLng());
                params.put("lat", "" + selBike.getLat());

                return ParamsUtil.paramsGen(getActivity(), params);
            }
        };

        addRequest(jsonRequest);
    }

    /**
     * Switches the order panel from bike details to reservation status. It reuses the address
     * already geocoded into tvAddress, or geocodes the bike again when that label is empty, and
     * then starts the countdown and cross-fades the two inner views.
     */
    public void showOrdering(long leaveTime) {
        if (orderView.getVisibility() != View.VISIBLE) {
            showOrderView();
        }

        String address = tvAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            getAddress(new LatLonPoint(selBike.getLat(), selBike.getLng()), tvOrderAddress);
        } else {
            tvOrderAddress.setText(tvAddress.getText());
        }

        SpannableString ssBikeNum = new SpannableString("自行车编号\n" + selBike.getNo());
        ForegroundColorSpan colorSpanBikeNum = new ForegroundColorSpan(Color.parseColor("#919191"));
        // The grey span starts at index 6, just after the five-character label and its newline, so
        // it covers the bike number part.
        ssBikeNum.setSpan(colorSpanBikeNum, 6, selBike.getNo().length() + 6 - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBikeNum.setText(ssBikeNum);

        // Placeholder until the countdown's first tick writes the real remaining time.
        setLeaveTimeState("15:00");

        // Each tick formats the remaining time as mm:ss with zero padding. For example, 754,300 ms
        // gives 12 minutes and 34 seconds, "12:34", and 65,000 ms gives "01:05". When the time
        // runs out, the reservation is cancelled on the server.
        countDownTimer = new CountDownTimer(leaveTime, 1000) {
            @Override
            public void onTick(long l) {
                StringBuilder stringBuilder = new StringBuilder();
                int minute = (int) (l / (1000 * 60));
                if (minute > 9) {
                    stringBuilder.append(minute);
                } else {
                    stringBuilder.append(0).append(minute);
                }
                stringBuilder.append(":");
                int second = (int) (l % (1000 * 60) / 1000);
                if (second > 9) {
                    stringBuilder.append(second);
                } else {
                    stringBuilder.append(0).append(second);
                }

                setLeaveTimeState(stringBuilder.toString());
            }

            @Override
            public void onFinish() {
                orderCancel();
            }
        };
        countDownTimer.start();

        // The status view starts transparent and fades in while the bike view fades out. The bike
        // view is hidden only when the fade ends.
        orderStateView.setAlpha(0);
        orderStateView.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(orderBikeView, "alpha", 1, 0);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(orderStateView, "alpha", 0, 1);
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.setDuration(250);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                orderBikeView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * The first three characters (the status word) are orange at 1.3×, and the last five are
     * black. That covers exactly an mm:ss time such as "12:34", and any remaining time under 100
     * minutes has that length.
     */
    private void setLeaveTimeState(String leaveTime) {
        SpannableString ssLeaveTime = new SpannableString("预约中     保留时间  " + leaveTime);
        ForegroundColorSpan colorSpanLeaveTime = new ForegroundColorSpan(Color.parseColor("#FF9400"));
        ssLeaveTime.setSpan(colorSpanLeaveTime, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpanLeaveTime = new RelativeSizeSpan(1.3f);
        ssLeaveTime.setSpan(sizeSpanLeaveTime, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpanLeaveTime1 = new ForegroundColorSpan(Color.BLACK);
        ssLeaveTime.setSpan(colorSpanLeaveTime1, ssLeaveTime.length() - 5, ssLeaveTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLeaveTime.setText(ssLeaveTime);
    }

    /**
     * Cancels the reservation on the server. It is called from the confirm dialog and when the
     * countdown finishes. On success it returns to IDLE, reloads bikes, removes the route, slides
     * the panel away and stops the countdown.
     */
    private void orderCancel() {
        JsonRequest jsonRequest = new JsonRequest("https://api.rental.example/API/APP/bikeOrderCancel", CommonResponse.class, new Response.Listener<CommonResponse>() {
            @Override
            public void onResponse(CommonResponse response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getActivity(), response.getMessage());
                } else if (response.getCode() == 200) {
                    state = IDLE;
                    getBikesData();
                    reset();
                    mPositionMark.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);

                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                        mAmap.invalidate();
                    }

                    hideOrderingView();

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
                params.put("uid", "" + BaseApplication.userId);
                params.put("bikeno", selBike.getNo());

                return ParamsUtil.paramsGen(getActivity(), params);
            }
        };

        addRequest(jsonRequest);
    }

    /**
     * Slides the panel from y = 0 to 172 dp above. When the slide ends, it restores the
     * bike-details view to full opacity so the next reservation starts from it.
     */
    private void hideOrderingView() {
        isOrderShow = false;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(orderView, "y", 0, -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 172, getResources().getDisplayMetrics()));
        objectAnimator.setDuration(250);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                orderBikeView.setVisibility(View.VISIBLE);
                orderBikeView.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    ////////////////////////骑行////////////////////////
    @SuppressLint("HandlerLeak")
    Handler mRunningHandler = new Handler() {

        // Runs on each message from RunningService. While offline it shows a blocking dialog, and
        // on reconnecting it dismisses the dialog and refreshes user data and bikes. In RIDING it
        // advances the ride clock and polls the server, and in STOP it counts both the ride clock
        // and the stop time.
        @Override
        public void handleMessage(Message msg) {
            isRunningCounDown = true;
            if (!BaseApplication.isNetworkConnected(BaseApplication.getAppContext())) {
                if (null == progressDialog) {
                    progressDialog = ProgressDialog.show(getActivity(), "", "请检查网络连接...", true, false);
                }
            } else if (null != progressDialog) {
                progressDialog.dismiss();
                progressDialog = null;
                getUserInfo();
                getBikesData();

            }


            if (state == RIDING) {
                // Polls ride info and reports a location point on ticks where the ride count is a
                // multiple of 30, such as 0, 30 or 60.
                if((BaseApplication.runningTimeCount%30 == 0)){
                    getRidingInfo(BaseApplication.currentOrderNumber);

                    long time=System.currentTimeMillis();

                    time=time/1000;

                    String strTime = time+"";
                    // The record is a JSON array with one point. PT is the current Unix time in
                    // seconds, Lat and Long come from the location marker, and A, S, C and GS are
                    // always sent as 0. It reads the marker's position, so before the first
                    // location result is drawn there is no point to report.
                    if (mLocMarker != null) {
                        String locationInfo = "[{\"PT\": "+strTime+",\"Lat\": "+mLocMarker.getPosition().latitude+",\"Long\": "+mLocMarker.getPosition().longitude+",\"A\": 0,\"S\": 0,\"C\": 0,\"GS\": 0}]";

                        reportRunInfo(BaseApplication.currentOrderNumber,locationInfo);
                    }
                }
                long currenttime = System.currentTimeMillis();
                // With an unlock time on record, the count is recomputed from wall-clock time. For
                // example, an unlock 95,500 ms ago gives 95 s. A difference of 1000 ms or less
                // leaves the count as it was. Without an unlock time the count just goes up by one
                // per message.
                if (BaseApplication.openLockTime > 0) {
                    Date curDate = new Date(BaseApplication.openLockTime);
                    Date endDate = new Date(currenttime);
                    long diff = endDate.getTime() - curDate.getTime();
                    if (diff > 1000) {
                        BaseApplication.runningTimeCount = (int) (diff * 0.001);
                    }
                } else {
                    BaseApplication.runningTimeCount++;
                }
                tvRidingTime.setText(Utils.timeFormat(BaseApplication.runningTimeCount));
            } else if (state == STOP) {
                // During a temporary stop the total ride time keeps growing along with the stop
                // counter.
                BaseApplication.runningTimeCount++;
                countAm++;
                tvTikTime.setText(Utils.timeFormat(countAm));
            }
        }

    };


    /**
     * Puts the screen into the riding layout. It re-pins the centre pin, drops any route and order
     * panel, stops the reservation countdown and hides the temporary-lock panel. It then records
     * the order and time in BaseApplication. Bike markers are cleared by the closing getBikesData
     * only if state is already RIDING, so callers set state first.
     */
    private void setRidingState(String orderNo, int time) {
        if (mPositionMark != null) {
            mPositionMark.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        }

        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
            mAmap.invalidate();
            hideOrderingView();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (flTempLock.getVisibility() == View.VISIBLE) {
            flTempLock.setVisibility(View.INVISIBLE);
        }

        flRiding.setVisibility(View.VISIBLE);
        tvScanUnlock.setVisibility(View.INVISIBLE);
        ridingOpt.setVisibility(View.VISIBLE);

        BaseApplication.runningTimeCount = time;
        BaseApplication.currentOrderNumber = orderNo;

        getBikesData();
    }


    /**
     * Sends one location record for the order. A success reply needs no handling, and only the
     * re-login code is acted on.
     */
    private void reportRunInfo(final String orderNo, final String record){

        JsonRequest jsonRequest = new JsonRequest("https://api.rental.example/API/APP/userTravelReport", CommonResponse.class, new Response.Listener<CommonResponse>() {
            @Override
            public void onResponse(CommonResponse response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getActivity(), response.getMessage());
                } else if (response.getCode() == 200) {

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
                params.put("uid", "" + BaseApplication.userId);
                params.put("orderno", orderNo);
                params.put("record",record);
                return ParamsUtil.paramsGen(getActivity(), params);
            }
        };

        addRequest(jsonRequest);
    }


    ///////////////////////action///////////////////////
    private void getRidingInfo(final String orderNo) {
        // Refreshes distance, fee and speed with one decimal (3.456 shows as "3.5") and takes the
        // server's ride time as the new ride count.
        JsonRequest jsonRequest = new JsonRequest("https://api.rental.example/API/APP/userCyclingInfoGet", UserCyclingResponse.class, new Response.Listener<UserCyclingResponse>() {
            @Override
            public void onResponse(UserCyclingResponse response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getActivity(), response.getMessage());
                } else if (response.getCode() == 200) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    tvRidingDistance.setText(df.format(response.getCycling().getDistance()));
                    tvRidingPay.setText(df.format(response.getCycling().getFee()) + "元");
                    tvRidingSpeed.setText(df.format(response.getCycling().getSpeed()));
                    BaseApplication.runningTimeCount = response.getCycling().getRidetime();

                    // A status other than 0 (riding) is broadcast. Status 100 becomes
                    // "ride_finish", 2 becomes "stop" and 12 becomes "change_bike_finish". The
                    // receiver in this same fragment acts on these broadcasts and moves the screen
                    // between states.
                    if (response.getCycling().getStatus() != 0) {
                        if (response.getCycling().getStatus() == 100) {
                            Intent intent = new Intent();
                            intent.setAction("ride_finish");
                            intent.putExtra("orderno", response.getCycling().getOrderno());
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                        } else if (response.getCycling().getStatus() == 2) {
                            Intent intent = new Intent();
                            intent.setAction("stop");
                            intent.putExtra("orderno", orderNo);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        } else if (response.getCycling().getStatus() == 12) {
                            Intent intent = new Intent();
                            intent.setAction("change_bike_finish");
                            intent.putExtra("orderno", orderNo);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
                params.put("uid", "" + BaseApplication.userId);
                params.put("orderno", orderNo);

                return ParamsUtil.paramsGen(getActivity(), params);
            }
        };

        addRequest(jsonRequest);
    }

    /**
     * Asks the server for a temporary stop with kind 1. A success reply only shows the wait panel
     * and leaves state at RIDING. The move to STOP comes later, when polling sees status 2 and
     * broadcasts "stop".
     */
    private void requireStop() {
        JsonRequest jsonRequest = new JsonRequest("https://api.rental.example/API/APP/userTempStopBike", CommonResponse.class, new Response.Listener<CommonResponse>() {
            @Override
            public void onResponse(CommonResponse response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getActivity(), response.getMessage());
                } else if (response.getCode() == 200) {
                    tvwaittips.setText("停车后车辆仍在计费哦");
                    flWaitLockTemp.setVisibility(View.VISIBLE);
                    flRiding.setVisibility(View.INVISIBLE);
                    tvScanUnlock.setVisibility(View.INVISIBLE);
                    ridingOpt.setVisibility(View.INVISIBLE);
                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
                params.put("uid", "" + BaseApplication.userId);
                params.put("orderno", orderno);
                params.put("kind", "1");

                return ParamsUtil.paramsGen(getActivity(), params);
            }
        };

        addRequest(jsonRequest);
    }

    /**
     * Uses the same endpoint with kind 2 to withdraw the stop request. A success reply returns to
     * RIDING and shows the riding panel again.
     */
    private void cancelStop() {
        JsonRequest jsonRequest = new JsonRequest("https://api.rental.example/API/APP/userTempStopBike", CommonResponse.class, new Response.Listener<CommonResponse>() {
            @Override
            public void onResponse(CommonResponse response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getActivity(), response.getMessage());
                } else if (response.getCode() == 200) {
                    state = RIDING;
                    flWaitLockTemp.setVisibility(View.INVISIBLE);
                    flRiding.setVisibility(View.VISIBLE);
                    tvScanUnlock.setVisibility(View.INVISIBLE);
                    ridingOpt.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
                params.put("uid", "" + BaseApplication.userId);
                params.put("orderno", orderno);
                params.put("kind", "2");

                return ParamsUtil.paramsGen(getActivity(), params);
            }
        };

        addRequest(jsonRequest);
    }

    /**
     * Withdraws a pending bike swap. A success reply returns to RIDING through setRidingState with
     * the stored order number and ride time.
     */
    private void cancelChange() {
        JsonRequest jsonRequest = new JsonRequest("https://api.rental.example/API/APP/userExchangeBikeCancel", CommonResponse.class, new Response.Listener<CommonResponse>() {
            @Override
            public void onResponse(CommonResponse response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getActivity(), response.getMessage());
                } else if (response.getCode() == 200) {
                    state = RIDING;
                    flWaitLockTemp.setVisibility(View.INVISIBLE);
                    flRiding.setVisibility(View.VISIBLE);
                    tvScanUnlock.setVisibility(View.INVISIBLE);
                    ridingOpt.setVisibility(View.VISIBLE);

                    setRidingState(BaseApplication.currentOrderNumber, BaseApplication.runningTimeCount);
                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
                params.put("uid", "" + BaseApplication.userId);
                params.put("orderno", orderno);

                return ParamsUtil.paramsGen(getActivity(), params);
            }
        };

        addRequest(jsonRequest);
    }

    /**
     * Settles the ride from the temporary-lock panel. A success reply returns to IDLE and opens
     * the ride-finish screen for orderno. It then clears the shared ride clock and order number
     * and refreshes bikes and the user's balance.
     */
    private void tempTickFinish() {
        JsonRequest jsonRequest = new JsonRequest("https://api.rental.example/API/APP/userTravelFinish", CommonResponse.class, new Response.Listener<CommonResponse>() {
            @Override
            public void onResponse(CommonResponse response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getActivity(), response.getMessage());
                } else if (response.getCode() == 200) {
                    state = IDLE;

                    flTempLock.setVisibility(View.INVISIBLE);
                    tvScanUnlock.setVisibility(View.VISIBLE);
                    flRiding.setVisibility(View.INVISIBLE);

                    Intent intent = new Intent(getActivity(), RideFinishActivity.class);
                    intent.putExtra("orderno", orderno);
                    startActivity(intent);

                    getBikesData();
                    BaseApplication.runningTimeCount = 0;
                    BaseApplication.currentOrderNumber = "";
                    getUserInfo();
                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
                params.put("uid", "" + BaseApplication.userId);
                params.put("orderno", orderno);

                return ParamsUtil.paramsGen(getActivity(), params);
            }
        };

        addRequest(jsonRequest);
    }

    /**
     * Sends the selected bike's number to the find-bell endpoint and shows a toast with the
     * outcome.
     */
    private void orderBell() {
        JsonRequest jsonRequest = new JsonRequest("https://api.rental.example/API/APP/userFindBell", CommonResponse.class, new Response.Listener<CommonResponse>() {
            @Override
            public void onResponse(CommonResponse response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getActivity(), response.getMessage());
                } else if (response.getCode() == 200) {
                    Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
                params.put("uid", "" + BaseApplication.userId);
                params.put("bikeno", selBike.getNo());

                return ParamsUtil.paramsGen(getActivity(), params);
            }
        };

        addRequest(jsonRequest);
    }

    /**
     * Lets other classes set the selected bike's number and coordinates. The Bike is created if
     * none exists yet, and its other fields, such as price, are left untouched.
     */
    public void setInfo(String bikeNo, double bikeLat, double bikeLng) {
        if (selBike == null) {
            selBike = new Bike();
        }
        selBike.setNo(bikeNo);
        selBike.setLat(bikeLat);
        selBike.setLng(bikeLng);
    }

    /**
     * Copies the user's profile into BaseApplication and the "user" preferences. It then restores
     * whatever is in progress: a reservation moves to PREPARE_ORDER with its remaining time, and a
     * ride is rebuilt according to its status code.
     */
    private void getUserInfo() {
        JsonRequest jsonRequest = new JsonRequest("https://api.rental.example/API/APP/userInfoGet", UserLoginResponse.class, new Response.Listener<UserLoginResponse>() {
            @Override
            public void onResponse(UserLoginResponse response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getActivity(), response.getMessage());
                } else if (response.getCode() == 200) {
                    BaseApplication.mobile = response.getUser().getMobile();
                    BaseApplication.userName = response.getUser().getName();
                    BaseApplication.nickname = response.getUser().getNickname();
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
                    //////////////////////////////////////健康值
                    BaseApplication.heartrate = response.getUser().getHeartrate();
                    BaseApplication.exercise = response.getUser().getExercise();
                    BaseApplication.pressure = response.getUser().getPressure();
                    BaseApplication.msgcount = response.getUser().getMsgcount();

                    SharedPreferences.Editor userDataSp = _self.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                    userDataSp.putInt("id", response.getUser().getId());
                    userDataSp.putString("mobile", response.getUser().getMobile());
                    userDataSp.putString("user_name", response.getUser().getName());
                    userDataSp.putString("nickname", response.getUser().getNickname());
                    userDataSp.putString("head_img", response.getUser().getHeadimg());
                    userDataSp.putInt("credit", response.getUser().getCredit());
                    userDataSp.putString("total_carbon", response.getUser().getTotalcarbon());
                    userDataSp.putString("total_mile", response.getUser().getTotalmileage());
                    userDataSp.putString("total_calorie", response.getUser().getTotalcalorie());
                    userDataSp.putInt("certification", response.getUser().getCertification());
                    userDataSp.putInt("change_credit", response.getUser().getChangecredit());
                    userDataSp.putString("credit_time", response.getUser().getCredittime());
                    userDataSp.putString("heartrate", response.getUser().getHeartrate());
                    userDataSp.putString("exercise", response.getUser().getExercise());
                    userDataSp.putString("pressure", response.getUser().getPressure());

                    ///////////////////健康信息补充字段保存存放
                    BaseApplication.height = response.getUser().getHeight();
                    BaseApplication.weight = response.getUser().getWeight();
                    BaseApplication.blood = response.getUser().getBlood();
                    BaseApplication.depositvalue = response.getUser().getDepositvalue();

                    userDataSp.putString("height", response.getUser().getHeight());
                    userDataSp.putString("weight", response.getUser().getWeight());
                    userDataSp.putString("blood", response.getUser().getBlood());
                    userDataSp.putString("depositvalue", response.getUser().getDepositvalue());

                    userDataSp.putFloat("credit_add_rate", response.getUser().getCreditbeatrate());
                    userDataSp.putInt("deposit", response.getUser().getDeposit());
                    userDataSp.putFloat("amount", response.getUser().getAmount());

                    BaseApplication.updateUserInfo = true;

                    // commit writes synchronously and reports success, which is why its result is
                    // checked here. The apply used in onMapLoaded gives no such result.
                    boolean isSuccess = userDataSp.commit();
                    if (!isSuccess) {
                        Toast.makeText(getContext(), "基础信息获取失败", Toast.LENGTH_SHORT).show();
                    }


                    // A reservation takes precedence over a ride. A ride is looked at only when
                    // the reply has no reservation.
                    if (response.getOrder() != null) {
                        LogUtils.d(TAG, "order is not null");
                        state = PREPARE_ORDER;
                        setInfo(response.getOrder().getBikeno(),
                                response.getOrder().getLat(),
                                response.getOrder().getLng());
                        // The reply gives the remaining time in seconds. For example, 600 becomes
                        // 600,000 ms and the countdown starts at 10:00.
                        showOrdering(response.getOrder().getLefttime() * 1000);
                    } else if (response.getCycling() != null) {
                        LogUtils.d(TAG, "order is null");
                        orderno = response.getCycling().getOrderno();
                        // Status 0 is active riding. The riding panel is shown with the server's
                        // distance, fee and speed.
                        if (response.getCycling().getStatus() == 0) {
                            state = RIDING;
                            if (selBike == null) {
                                selBike = new Bike();
                            }
                            selBike.setNo(response.getCycling().getBikeno());
                            setRidingState(orderno, response.getCycling().getRidetime());

                            DecimalFormat df = new DecimalFormat("0.0");
                            tvRidingDistance.setText(df.format(response.getCycling().getDistance()));
                            tvRidingPay.setText(df.format(response.getCycling().getFee()) + "元");
                            tvRidingSpeed.setText(df.format(response.getCycling().getSpeed()));

                        } else if (response.getCycling().getStatus() == 1) {
                            state = RIDING;
                            if (selBike == null) {
                                selBike = new Bike();
                            }

                            DecimalFormat df = new DecimalFormat("0.0");
                            tvRidingDistance.setText(df.format(response.getCycling().getDistance()));
                            tvRidingPay.setText(df.format(response.getCycling().getFee()) + "元");
                            tvRidingSpeed.setText(df.format(response.getCycling().getSpeed()));

                            selBike.setNo(response.getCycling().getBikeno());
                            setRidingState(orderno, response.getCycling().getRidetime());
                            flWaitLockTemp.setVisibility(View.VISIBLE);
                            flRiding.setVisibility(View.INVISIBLE);
                            tvScanUnlock.setVisibility(View.INVISIBLE);
                            ridingOpt.setVisibility(View.INVISIBLE);
                        } else if (response.getCycling().getStatus() == 2) {
                            if (selBike == null) {
                                selBike = new Bike();
                            }
                            selBike.setNo(response.getCycling().getBikeno());
                            setRidingState(orderno, response.getCycling().getRidetime());

                            DecimalFormat df = new DecimalFormat("0.0");
                            tvRidingDistance.setText(df.format(response.getCycling().getDistance()));
                            tvRidingPay.setText(df.format(response.getCycling().getFee()) + "元");
                            tvRidingSpeed.setText(df.format(response.getCycling().getSpeed()));

                            flTempLock.setVisibility(View.INVISIBLE);
                            ridingOpt.setVisibility(View.INVISIBLE);

                            Intent intent = new Intent();
                            intent.setAction("stop");
                            intent.putExtra("temp_time", response.getCycling().getTemptime());
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        } else if (response.getCycling().getStatus() == 11) {

                            state = RIDING;

                            if (selBike == null) {
                                selBike = new Bike();
                            }
                            selBike.setNo(response.getCycling().getBikeno());
                            setRidingState(orderno, response.getCycling().getRidetime());

                            Intent intent = new Intent();
                            intent.setAction("change_bike");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        }
                    }
                } else {
                    LogUtils.e(TAG, response.getMessage());
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
                params.put("uid", "" + BaseApplication.userId);

                return ParamsUtil.paramsGen(getContext(), params);
            }
        };

        addRequest(jsonRequest);
    }


    /**
     * Plans a walking route from the centre pin to selBike. The route search is created once with
     * its listener. On code 1000 it draws the first path, and in IDLE or PREPARE_ORDER it fills
     * and shows the order panel. Any other code shows a toast.
     */
    private void getWalkRoute() {
        if (routeSearch == null) {
            routeSearch = new RouteSearch(getActivity());
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
                    LogUtils.d(TAG, "rCode : " + rCode);
                    if (rCode == 1000) {
                        WalkPath walkPath = walkRouteResult.getPaths().get(0);
                        walkRouteOverlay = new WalkRouteOverlay(getActivity(), mAmap, walkPath,
                                walkRouteResult.getStartPos(),
                                walkRouteResult.getTargetPos());
                        walkRouteOverlay.setNodeIconVisibility(false);
                        walkRouteOverlay.addToMap();
                        // Setting its current coordinates fixes the centre pin at the route's
                        // start point. reset and setRidingState later pin it back to the screen
                        // centre by pixels.
                        mPositionMark.setPosition(mPositionMark.getPosition());

                        // The state is checked again when the reply arrives because it may have
                        // changed while the search ran. A reply that comes during a ride draws the
                        // route but does not open the order panel.
                        if (state == IDLE || state == PREPARE_ORDER) {
                            state = PREPARE_ORDER;
                            getAddress(walkRouteResult.getTargetPos(), tvAddress);
                            showOrderView();
                            refreshOrderView(walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
                        }
                    } else {
                        Toast.makeText(getActivity(), "路线规划失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }
            });
        }

        LogUtils.d(TAG, "latitude = " + mPositionMark.getPosition().latitude);
        LogUtils.d(TAG, "longitude = " + mPositionMark.getPosition().longitude);

        // The route starts at the centre pin, not at the user's location marker, so it starts
        // wherever the map was centred.
        LatLonPoint point1 = new LatLonPoint(mPositionMark.getPosition().latitude,
                mPositionMark.getPosition().longitude);

        LatLonPoint point2 = new LatLonPoint(selBike.getLat(), selBike.getLng());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(point1, point2);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault);

        routeSearch.calculateWalkRouteAsyn(query);
    }

}
