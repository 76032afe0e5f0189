/*
 * Panel for a selected bike that shows its price, the straight-line walking distance, the
 * estimated walk time and the address of the start point, with buttons to reserve the bike or
 * close the panel. showView stores the points, the bike and the callback. It starts an
 * asynchronous reverse geocode that fills txtLocation later, and it fills the route figures at
 * once. The reserve button goes through identity, login and deposit checks before calling the
 * booking service. A successful booking is reported to the callback together with the address
 * text.
 */
package com.norterex.bike.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.activity.user.LoginActivity;
import com.norterex.bike.activity.wallet.UseModeActivity;
import com.norterex.bike.api.BikeService;
import com.norterex.bike.api.Contract.BikeContract;
import com.norterex.bike.model.Bike.BikeInfo;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.RespBase;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.widget.BaseDialogFragment;

import io.reactivex.functions.Consumer;

public class MarkerInfoView extends LinearLayout {
    Context context;

    /**
     * Set by showView; startPoint is also the position sent with a booking.
     */
    LatLonPoint startPoint, targetPoint;
    BikeInfo bike;
    /**
     * Receives onCall after a successful booking and onClosed when cancel is pressed; it may be
     * null.
     */
    BaseDialogFragment.IDialogActionListener callback;
    /**
     * Created on the first getAddress call and reused, along with its listener, for later lookups.
     */
    GeocodeSearch geocodeSearch;

    @BindView(R.id.imgLocation) ImageView imgLocation;
    @BindView(R.id.txtAmount) TextView txtAmount;
    @BindView(R.id.txtTotalTime) TextView txtTotalTime;
    @BindView(R.id.txtDistance) TextView txtDistance;
    @BindView(R.id.txtWalkTime) TextView txtWalkTime;
    @BindView(R.id.btnDoOrder) LinearLayout btnDoOrder;
    @BindView(R.id.txtTimeSpan)TextView txtTimeSpan;
    @BindView(R.id.btnCancle)LinearLayout btnCancle;
    @BindView(R.id.txtLocation)TextView txtLocation;

    public MarkerInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initCtrls();
    }

    private void initCtrls() {
        View v = LayoutInflater.from(context).inflate(R.layout.bike_order_bike, this,
                true);
        ButterKnife.bind(this, v);
    }

    /**
     * With a null bike the route figures keep their old values; the points are read without null
     * checks.
     */
    public void showView(LatLonPoint startPoint, LatLonPoint endPoint,
                         BikeInfo bike, BaseDialogFragment.IDialogActionListener callback) {
        this.bike = bike;
        this.startPoint = startPoint;
        this.targetPoint = endPoint;
        this.callback = callback;

        //显示当前经纬度的地址
        getAddress(startPoint, this.txtLocation);
        showRouteInfo();
    }

    private void showRouteInfo() {
        if (this.bike == null) {
            return;
        }

        //费用
        double Amount = this.bike.getPrice();

        //计算两点之间直线距离步行所需要的时间
        double distanceS = AMapUtils.calculateLineDistance(
                new LatLng(startPoint.getLatitude(),startPoint.getLongitude()),
                new LatLng(targetPoint.getLatitude(),targetPoint.getLongitude()));
        //步行速度按1.2米/秒计算
        int distance = (int)(distanceS);
        // Walk time is the distance divided by 1.2 m/s, truncated: 150 m gives 125 s, which is
        // shown as 2 分钟 because 125 / 60 = 2.
        int second = (int)(distance / 1.2);
        int minute = second / 60;
        String time = minute + "";
        String timeSpan = "分钟";
        // Under a minute the seconds are shown instead: 60 m gives 50 s and minute 0, so the panel
        // shows "50" with 秒.
        if (minute == 0) {
            time = second + "";
            timeSpan = "秒";
        }

        // The price uses Java's double formatting, for example 1.0, and the distance is shown in
        // whole metres.
        this.txtAmount.setText(Amount + "");
        this.txtDistance.setText(distance + "");
        this.txtWalkTime.setText(time);
        this.txtTimeSpan.setText(timeSpan);
    }

    protected void getAddress(final LatLonPoint latLonPoint, final TextView txtLocation) {

        // The listener is attached only when the search object is created, so it keeps the
        // TextView passed on the first call; later calls with another TextView still update the
        // first one.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // The text is updated only on the success code and when a formatted address is
                    // present; otherwise it is left as it was.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (result != null && result.getRegeocodeAddress() != null
                                && result.getRegeocodeAddress().getFormatAddress() != null) {
                            txtLocation.setText(result.getRegeocodeAddress().getFormatAddress());
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int rCode) {

                }
            });
        }

        // Requests the address around the point with radius 200 in AMap coordinates; the answer
        // arrives in onRegeocodeSearched, not here.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);

    }

    @OnClick({R.id.btnDoOrder, R.id.btnCancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDoOrder:
                // Booking goes ahead only when App.verifyIdentity returns true for this activity
                // context.
                if (App.verifyIdentity(context, ((AppCompatActivity)context))) {
                    order();
                }

                break;
            case R.id.btnCancle:
                if (this.callback != null) {
                    // Cancel only notifies the callback; the panel itself is not hidden here.
                    this.callback.onClosed(BaseDialogFragment.BikeActionEnum.Appointment);
                }

                break;
        }
    }

    private void order() {
        // Without a valid login the login screen is opened for a result, and no booking is sent.
        if (!App.isValidLogin()) {
            Intent in = new Intent(context, LoginActivity.class);
            ((AppCompatActivity)context).startActivityForResult(in, Constants.ActivityCode.BIKE_OF_LOGIN_CODE);
            return;
        }

        // A deposit value of 1 sends the user to choose a use mode instead of booking.
        if (App.getCurrentUser().getDeposit() == 1) {
            //缴纳押金后 确定使用方式
            Intent in = new Intent(context, UseModeActivity.class);
            ((AppCompatActivity)context).startActivityForResult(in, 4098);
            return;
        }

        BikeContract mService  = BikeService.getInstance().serviceProvider;
        // Books the bike by its number at startPoint, with latitude and longitude sent as decimal
        // strings.
        mService.orderBike(App.getCurrentUserId(), this.bike.getNo(),
                this.startPoint.getLatitude() + "" , this.startPoint.getLongitude() + "")
                .compose(RxTransformers.<RespBase>common_trans())
                .subscribe(new Consumer<RespBase>() {
                    @Override
                    public void accept(RespBase resp) throws Exception {

                        // A logout code triggers re-login with the server message; any code other
                        // than logout or success is shown as a toast.
                        if (resp.getCode() == Constants.Code.LOGOUT) {
                            App.reLogin(context, resp.getMessage());

                        } else if (resp.getCode() == Constants.Code.SUCC){

                            //更新状态 进入预约页面
                            showOrdering(900000);
                        } else {
                            ToastHelper.show(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request or transformer errors are shown as a toast with the exception
                        // message.
                        ToastHelper.show(throwable.getMessage());
                    }
                });
    }

    /**
     * 显示预约状态
     * @param leaveTime  剩余时间(毫秒)
     */
    private void showOrdering(long leaveTime) {
        // The address is taken from txtLocation, so it may still be the earlier text if the
        // reverse geocode has not answered yet.
        if (callback != null) {
            callback.onCall(BaseDialogFragment.BikeActionEnum.Appointment,
                    txtLocation.getText().toString());
        }
    }
}
