/*
 * Runs the bike map tab. It registers a local broadcast receiver for ride events, refreshes the
 * user's order or ride from the server when logged in, and starts RunningService, whose messages
 * to mRunningHandler drive the ride clock. Server replies and broadcasts set the inherited state
 * field (PREPARE_ORDER, RIDING, STOP, DISABLED, IDLE) and swap the dialog views on the map.
 * getRidingInfo turns server status changes into local broadcasts that this fragment's own
 * receiver handles, closing the loop. The ride clock and order number live in App static fields
 * shared by the handler, the receiver and the server callbacks.
 */
package com.norterex.bike.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.norterex.bike.App;
import com.norterex.bike.activity.bike.TravelDetailActivity;
import com.norterex.bike.api.BikeService;
import com.norterex.bike.api.UserService;
import com.norterex.bike.fragments.bike.RemindDialog;
import com.norterex.bike.model.Bike.AroundBikes;
import com.norterex.bike.model.Bike.BikeInfo;
import com.norterex.bike.model.Bike.CityData;
import com.norterex.bike.model.Bike.Cycling;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.RespBase;
import com.norterex.bike.model.SlideInfo;
import com.norterex.bike.model.User.UserCycling;
import com.norterex.bike.model.User.UserInfoGet;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.utils.services.RunningService;
import com.norterex.bike.views.BikeLockView;
import com.norterex.bike.views.RidingTickView;
import com.norterex.bike.views.WeatherInfoView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * Fields such as state, selBike, orderno, mPositionMark, markers and the dialog views come from
 * CusMapFragment; this class only reads and reassigns them.
 */
public class BikeFragment extends CusMapFragment {
    /**
     * Last city data whose weather was shown, kept so that ride_finish can show the weather view
     * again without a new request.
     */
    CityData curCityData;

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        super.initCtrls(savedInstanceState);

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
        // LocalBroadcastManager delivers only broadcasts sent inside this process, such as the
        // ones getRidingInfo sends. The matching unregister is in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);

        // refreshUserInfo also returns early for user id "0", so both checks must pass before a
        // request is made.
        if (App.isValidLogin()) {
            refreshUserInfo();
        }

        RunningService.setHandler(mRunningHandler);
        App.getAppInstance().startService(new Intent(getActivity(), RunningService.class));
    }

    @Override
    public void onDestroyView() {
        // A recreated tab registers its receiver again in initCtrls.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    @Override
    protected void loadCityData(double latitude, double longitude) {
        // Null results are dropped by the filter, and request errors are swallowed, so a failed
        // lookup leaves the map unchanged.
        BikeService.getInstance().serviceProvider.getCityDynamicData(App.getCurrentUserId(),
                String.valueOf(latitude), String.valueOf(longitude))
                .filter(new Predicate<CityData>() {
                    @Override
                    public boolean test(CityData cityData) throws Exception {
                        return cityData != null;
                    }
                })
                .compose(RxTransformers.<CityData>io())
                .subscribe(new Consumer<CityData>() {
                    @Override
                    public void accept(final CityData cityData) throws Exception {
                        // Weather is shown, and curCityData updated, only while no other dialog is
                        // up. Otherwise the data is not cached.
                        if (cityData.getWeather() != null && !hasDialog) {
                            curCityData = cityData;
                            displayWeatherInfoView(cityData);
                        }
                        // Any non-null notice list, even an empty one, opens the remind dialog.
                        // Each Notice is added as a SlideInfo, which compiles only because Notice
                        // is assignable to SlideInfo.
                        if (cityData.getNotices() != null) {
                            List<SlideInfo> list = new ArrayList<>();
                            for (CityData.Notice notice : cityData.getNotices()) {
                                list.add(notice);
                            }
                            isRemindShowed = true;
                            RemindDialog.newInstance(list).show(getActivity().getSupportFragmentManager());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Builds a new weather view on each call and stores it in the inherited weatherInfoView field
     * before adding it. When notice texts exist, the view is removed after the first text's time
     * in seconds, for example a time of 5 gives 5 * 1000 = 5000 ms.
     */
    final void displayWeatherInfoView(CityData cityData) {
        weatherInfoView = new WeatherInfoView(getActivity()).show(cityData.getWeather(),
                cityData.getNoticetexts());
        addDialogView(weatherInfoView);
        if (cityData.getNoticetexts() != null && cityData.getNoticetexts().size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeDialogView(weatherInfoView);
                }
            }, cityData.getNoticetexts().get(0).getTime() * 1000);
        }
    }

    @Override
    protected void getBikesData() {
        // Nothing happens until the position marker exists. While riding, bike markers are removed
        // instead of fetched. In any other state, bikes around the marker are fetched and drawn by
        // showMarkers, and errors are ignored.
        if (mPositionMark != null) {
            if (state == Constants.BikeState.RIDING) {
                if (markers != null) {
                    for (Marker marker : markers) {
                        marker.remove();
                    }
                }
            } else {
                BikeService.getInstance().serviceProvider
                        .getAroundBike(App.getCurrentUserId(), String.valueOf(mPositionMark.getPosition().latitude),
                                String.valueOf(mPositionMark.getPosition().longitude))
                        .compose(RxTransformers.<AroundBikes>io())
                        .subscribe(new Consumer<AroundBikes>() {
                            @Override
                            public void accept(AroundBikes ret) throws Exception {
                                showMarkers(ret);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }
        }
    }

    /**
     * Restores the tab after login or a restart. LOGOUT sends the user to reLogin. SUCC stores the
     * login info, and a pending order takes precedence over a cycling record.
     */
    final void refreshUserInfo() {
        if (!"0".equals(App.getCurrentUserId())) {
            UserService.getInstance().serviceProvider
                    .getUserInfo(App.getCurrentUserId())
                    .compose(RxTransformers.<UserInfoGet>common_trans())
                    .subscribe(new Consumer<UserInfoGet>() {
                        @Override
                        public void accept(UserInfoGet userInfoGet) throws Exception {
                            if (userInfoGet.getCode() == Constants.Code.LOGOUT) {
                                App.reLogin(getActivity(), userInfoGet.getMessage());
                            } else if (userInfoGet.getCode() == Constants.Code.SUCC) {
                                UserService.getInstance().updateLoginInfo(userInfoGet);

                                if (userInfoGet.getOrder() != null) {
                                    // A pending order puts the tab in PREPARE_ORDER. lefttime is
                                    // in seconds, so 900 becomes a 900000 ms countdown.
                                    state = Constants.BikeState.PREPARE_ORDER;
                                    setInfo(userInfoGet.getOrder().getBikeno(), userInfoGet.getOrder().getLat(),
                                            userInfoGet.getOrder().getLng());
                                    // selBike is never null here because setInfo creates it when
                                    // needed.
                                    showOrderingDialog(selBike.getNo(),
                                            "", userInfoGet.getOrder().getLefttime() * 1000,
                                            new LatLonPoint(selBike.getLat(), selBike.getLng()));
                                } else if (userInfoGet.getCycling() != null) {
                                    // orderno is stored for every cycling record. Only status 0
                                    // and status 200 change anything else.
                                    orderno = userInfoGet.getCycling().getOrderno();
                                    if (userInfoGet.getCycling().getStatus() == 0) {
                                        state = Constants.BikeState.RIDING;
                                        if (selBike == null) {
                                            selBike = new BikeInfo();
                                        }
                                        selBike.setNo(userInfoGet.getCycling().getBikeno());
                                        // setRidingState must run before showRidingTickDialog,
                                        // because the dialog formats App.runningTimeCount, which
                                        // setRidingState sets to the server's ride time.
                                        setRidingState(orderno, userInfoGet.getCycling().getRidetime());
                                        showRidingTickDialog(userInfoGet.getCycling());

                                        // With state now RIDING, this removes the bike markers
                                        // rather than fetching new ones.
                                        getBikesData();
                                    } else if (userInfoGet.getCycling().getStatus() == 200) {
                                        // Status 200 reports onRiding(0) and then showLockView,
                                        // which sets DISABLED again and zeroes the ride counter.
                                        state = Constants.BikeState.DISABLED;
                                        if (statusListener != null) {
                                            statusListener.onRiding(0);
                                        }
                                        showLockView();
                                    }
                                }
                            } else {
                                ToastHelper.show(userInfoGet.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    /**
     * Polls the server for the ride behind orderNo. On SUCC it rebuilds the tick view and replaces
     * the local counter with the server's ride time. Request errors are shown as a toast.
     */
    private void getRidingInfo(final String orderNo) {
        BikeService.getInstance()
                .serviceProvider
                .GetUserCyclingInfo(App.getCurrentUserId(), orderNo)
                .compose(RxTransformers.<UserCycling>common_trans())
                .subscribe(new Consumer<UserCycling>() {
                    @Override
                    public void accept(final UserCycling userCycling) throws Exception {
                        if (userCycling.getCode() == Constants.Code.LOGOUT) {
                            App.reLogin(getActivity(), userCycling.getMessage());
                        } else if (userCycling.getCode() == Constants.Code.SUCC) {
                            final Cycling cycling = userCycling.getCycling();
                            if (cycling != null) {
                                showRidingTickDialog(cycling);

                                // The next handler message may overwrite this value again, from
                                // App.openLockTime.
                                App.runningTimeCount = cycling.getRidetime();

                                // A status broadcast goes out only when the server status is no
                                // longer 0 (riding, the local state 2). This fragment's own
                                // receiver then moves the local state on.
                                if (cycling.getStatus() != 0) {
                                    Intent intent = new Intent();
                                    if (cycling.getStatus() == 100) {
                                        intent.setAction("ride_finish");
                                        // The finish broadcast carries the order number from the
                                        // server, while stop and change_bike_finish carry the one
                                        // that was polled.
                                        intent.putExtra("orderno", cycling.getOrderno());
                                    } else if (cycling.getStatus() == 2) {
                                        intent.setAction("stop");
                                        intent.putExtra("orderno", orderNo);
                                    } else if (cycling.getStatus() == 12) {
                                        intent.setAction("change_bike_finish");
                                        intent.putExtra("orderno", orderNo);
                                    }
                                    LocalBroadcastManager
                                            .getInstance(getActivity())
                                            .sendBroadcast(intent);
                                }
                            }
                        } else {
                            ToastHelper.show(userCycling.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Each message from RunningService advances the ride clock. It also sets isRunningCounDown,
     * whatever the state is.
     */
    Handler mRunningHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isRunningCounDown = true;
            if (state == Constants.BikeState.RIDING) {
                // The poll uses the count left by the previous message, before this message
                // updates it. A count of 0 also passes, so the first tick after an unlock polls
                // and reports at once.
                if (App.runningTimeCount % 30 == 0) {
                    getRidingInfo(App.currentOrderNumber);

                    // PT is seconds since the epoch. A, S, C and GS are always sent as 0 here.
                    // Before the first fix there is no point to report.
                    long time = System.currentTimeMillis() / 1000L;
                    String strTime = String.valueOf(time);
                    // flagMarker supplies the reported position. The record is a one-element JSON
                    // array built by string concatenation.
                    if (flagMarker != null) {
                        String locationInfo = "[{\"PT\": " + strTime +
                                ",\"Lat\": " + flagMarker.getPosition().latitude +
                                ",\"Long\": " + flagMarker.getPosition().longitude +
                                ",\"A\": 0,\"S\": 0,\"C\": 0,\"GS\": 0}]";
                        reportRunInfo(App.currentOrderNumber, locationInfo);
                    }
                }

                long currenttime = System.currentTimeMillis();
                // With an unlock time, the count is derived from the wall clock instead of
                // incremented. For example, 95500 ms since unlock gives (int)(95500 * 0.001) = 95.
                // A gap of 1000 ms or less leaves the count unchanged.
                if (App.openLockTime > 0) {
                    Date curDate = new Date(App.openLockTime);
                    Date endDate = new Date(currenttime);
                    long diff = endDate.getTime() - curDate.getTime();
                    if (diff > 1000) {
                        App.runningTimeCount = (int) (diff * 0.001);
                    }
                } else {
                    // Without an unlock time, such as a ride restored from the server, each
                    // message adds one.
                    App.runningTimeCount += 1;
                }
                if (ridingTickView != null) {
                    ridingTickView.showRidingTime(StringHelper.formatTimeString(App.runningTimeCount));
                }
            } else if (state == Constants.BikeState.STOP) {
                // While stopped, the shared counter and countAm both grow, but the tick view shows
                // countAm.
                App.runningTimeCount += 1;
                countAm += 1;
                if (ridingTickView != null) {
                    ridingTickView.showRidingTime(StringHelper.formatTimeString(countAm));
                }
            }
        }
    };

    /**
     * Sends one position record for the order. Only a LOGOUT reply is acted on. Failures show the
     * throwable's message as a toast.
     */
    private void reportRunInfo(String orderNO, String record) {
        BikeService.getInstance().serviceProvider
                .reportUserTravel(App.getCurrentUserId(), orderNO, record)
                .compose(RxTransformers.<RespBase>common_trans())
                .subscribe(new Consumer<RespBase>() {
                    @Override
                    public void accept(final RespBase respBase) throws Exception {
                        if (respBase.getCode() == Constants.Code.LOGOUT) {
                            App.reLogin(getActivity(), respBase.getMessage());
                        } else if (respBase.getCode() == Constants.Code.SUCC) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Creates selBike on first use and overwrites its number and coordinates on every call.
     */
    private void setInfo(final String bikeNo, final double bikeLat, final double bikeLng) {
        if (selBike == null) {
            selBike = new BikeInfo();
        }
        selBike.setNo(bikeNo);
        selBike.setLat(bikeLat);
        selBike.setLng(bikeLng);
    }

    /**
     * Acts on login, unlock, logout, ride_finish and stop. Each branch sets state before it calls
     * helpers such as getBikesData, whose result depends on state.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if ("login".equals(intent.getAction())) {
                refreshUserInfo();
            } else if ("unlock".equals(intent.getAction())) {
                // The counter and unlock time are reset unless the ride goes on (riding 2 or
                // stopped 3). A repeated unlock during a ride therefore keeps the elapsed time.
                if (state != Constants.BikeState.RIDING && state != Constants.BikeState.STOP) {
                    App.runningTimeCount = 0;
                    App.openLockTime = System.currentTimeMillis();
                }
                state = Constants.BikeState.RIDING;
                // The order and bike numbers come from the unlock intent's extras "order_no" and
                // "bike_no".
                orderno = intent.getStringExtra("order_no");
                if (selBike == null) {
                    selBike = new BikeInfo();
                }
                selBike.setNo(intent.getStringExtra("bike_no"));

                // Passing the current counter keeps the elapsed time when an unlock arrives during
                // a ride or a stop.
                setRidingState(orderno, App.runningTimeCount);
            } else if ("logout".equals(intent.getAction())) {
                // What is cleaned up depends on the state before logout: a pending order recenters
                // the marker and drops the walk route and the ordering dialog, while a ride drops
                // the tick view.
                if (state == Constants.BikeState.PREPARE_ORDER) {
                    mPositionMark.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                        mapView.invalidate();
                    }
                    hideOrderingDialog();
                } else if (state == Constants.BikeState.RIDING) {
                    removeDialogView(ridingTickView);
                }

                state = Constants.BikeState.IDLE;
                if (statusListener != null) {
                    statusListener.onRiding(1);
                }
                // After logout the user id may be "0", in which case refreshUserInfo sends no
                // request.
                refreshUserInfo();

                removeDialogView(bikeLockView);
                reset();
                // Bikes are fetched 600 ms after reset, by a Handler bound to the looper of the
                // thread that received the broadcast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBikesData();
                    }
                }, 600);
            } else if ("ride_finish".equals(intent.getAction())) {
                // The weather view is removed and then rebuilt from curCityData, so it ends up
                // shown again above the cleared map.
                removeDialogView(bikeLockView);
                removeDialogView(ridingTickView);
                removeDialogView(weatherInfoView);

                if (curCityData != null) {
                    displayWeatherInfoView(curCityData);
                }
                state = Constants.BikeState.IDLE;
                if (statusListener != null) {
                    statusListener.onRiding(1);
                }
                App.runningTimeCount = 0;
                // The incoming intent is reused for TravelDetailActivity. It keeps the "orderno"
                // extra set by getRidingInfo and also gains "orderNo" from this fragment's field.
                intent.putExtra("orderNo", orderno);
                intent.setClass(getActivity(), TravelDetailActivity.class);
                startActivityForResult(intent, Constants.ActivityCode.BIKE_OF_TRAVELDETAIL_CODE);

                reset();
                // State is IDLE by now, so this fetches nearby bikes again.
                getBikesData();
                refreshUserInfo();
            } else if ("stop".equals(intent.getAction())) {
                // From here on, mRunningHandler counts countAm instead of the wall-clock ride
                // time.
                state = Constants.BikeState.STOP;
                // The bike waits for the next scan, which unlocks it again (type 2).
                if (statusListener != null) {
                    statusListener.onRiding(1);
                }
            }
        }
    };

    /**
     * Switches the map to riding. It recenters the position marker, and drops the walk route and
     * ordering dialog only when a route overlay exists. It then reports onRiding(0) and publishes
     * the time and order number that mRunningHandler and getRidingInfo read.
     */
    final void setRidingState(String orderNo, int time) {
        if (mPositionMark != null) {
            mPositionMark.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
        }
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
            mapView.invalidate();
            hideOrderingDialog();
        }
        if (statusListener != null) {
            statusListener.onRiding(0);
        }

        App.runningTimeCount = time;
        App.currentOrderNumber = orderNo;
    }

    /**
     * Builds a fresh RidingTickView on each call and replaces the field, so later handler ticks
     * update the newest view. It clears other dialog views before adding it, then removes the bike
     * markers.
     */
    private void showRidingTickDialog(Cycling cycling) {
        float distance = cycling.getDistance();
        float fee = cycling.getFee();
        float speed = cycling.getSpeed();
        String orderNo = cycling.getOrderno();

        ridingTickView = new RidingTickView(getActivity(), null);
        ridingTickView.setOrderNo(orderNo);
        ridingTickView.showView(distance, fee, speed, StringHelper.formatTimeString(App.runningTimeCount));
        removeOtherViews();
        addDialogView(ridingTickView);

        //marker
        removeMarkers();
    }

    /**
     * Updates the existing tick view without changing its time text. ridingTickView must already
     * be set, because no view is created here.
     */
    private void displayRidingTickDialog(Cycling cycling) {
        float distance = cycling.getDistance();
        float fee = cycling.getFee();
        float speed = cycling.getSpeed();
        String orderNo = cycling.getOrderno();

        ridingTickView.setOrderNo(orderNo);
        ridingTickView.showView(distance, fee, speed);
    }

    private void removeOtherViews() {
        removeDialogView(null, true);
    }

    /**
     * Clears the dialogs, resets the map, marks the bike DISABLED and zeroes the counter, all
     * before getBikesData. Since state is not RIDING, nearby bikes are fetched. The lock view is
     * created once and reused on later calls.
     */
    public void showLockView() {
        removeOtherViews();

        reset();
        state = Constants.BikeState.DISABLED;
        App.runningTimeCount = 0;

        getBikesData();

        if (bikeLockView == null) {
            bikeLockView = new BikeLockView(getActivity(), null);
        }
        addDialogView(bikeLockView);
    }
}
