/*
 * Shows a bike reservation panel at the top of the screen. newInstance must be used to create it,
 * because it sets the bike, both points and the callback that the later methods read. bindView
 * binds the views, starts a reverse geocode of the start point that later fills txtLocation, and
 * shows the price, the straight-line distance and the walking time. The order button checks
 * identity, login and deposit before sending an order request, whose subscription is kept so that
 * onDestroyView can dispose it. On success the callback receives the displayed address and the
 * dialog closes; the cancel button closes the dialog and tells the callback.
 */
package com.norterex.bike.fragments.bike;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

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
import com.norterex.bike.model.Bike.BikeInfo;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.widget.BaseDialogFragment;

public class BikeOrderDialog extends BaseDialogFragment {
    @BindView(R.id.txtLocation)
    TextView txtLocation;
    @BindView(R.id.txtTotalTime)
    TextView txtTotalTime;
    @BindView(R.id.txtWalkTime)
    TextView txtWalkTime;
    @BindView(R.id.txtTimeSpan)
    TextView txtTimeSpan;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.txtAmount)
    TextView txtAmount;
    @BindView(R.id.btnDoOrder)
    LinearLayout btnDoOrder;
    @BindView(R.id.btnCancle)
    LinearLayout btnCancle;
    @BindView(R.id.imgLocation)
    ImageView imgLocation;

    /**
     * Created on the first getAddress call and reused for every later one.
     */
    GeocodeSearch geocodeSearch;

    Unbinder unbinder;
    BikeInfo bike;
    LatLonPoint startPoint;
    LatLonPoint targetPoint;
    IDialogActionListener callback;
    /**
     * The most recent order request's subscription; it stays null until an order is actually sent.
     */
    Disposable ordering;

    public static BikeOrderDialog newInstance(LatLonPoint startPoint, LatLonPoint targetPoint, BikeInfo bike, IDialogActionListener callback) {
        BikeOrderDialog dialog = new BikeOrderDialog();
        dialog.bike = bike;
        dialog.startPoint = startPoint;
        dialog.targetPoint = targetPoint;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bike_order_bike;
    }

    @Override
    public void bindView(View v) {
        // Must be bound before getAddress and showRouteInfo, because both write to the bound
        // TextViews.
        unbinder = ButterKnife.bind(this, v);
        getAddress(startPoint, txtLocation);
        showRouteInfo();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An order answer arriving after this would write to the released views.
        if (ordering != null) {
            ordering.dispose();
        }
        // Null when the dialog's view was torn down before bindView ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public float getDimAmount() {
        return 0;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getOffsetY() {
        return (int) getResources().getDimension(R.dimen.toolbar_minHeight) + getSysStatusHeight() + DPIUtil.dip2px(3);
    }

    /**
     * With both this and getCancelable returning false, neither an outside touch nor the back key
     * closes the panel; only the code paths in onViewClicked and showOrdering dismiss it.
     */
    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    /**
     * With no bike, the labels keep their layout text; otherwise the straight-line distance in
     * metres is turned into a walking time at 1.2 m/s.
     */
    private void showRouteInfo() {
        if (bike != null) {
            double price = bike.getPrice();
            //测算距离
            int distance = (int) AMapUtils.calculateLineDistance(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()),
                    new LatLng(targetPoint.getLatitude(), targetPoint.getLongitude()));
            //步行用时（秒）
            int totalSecond = (int) (distance / 1.2);
            //分钟
            int min = totalSecond / 60;

            String unit = "分钟";
            // A walk of under a minute is shown in seconds: 50 m gives 41 s, so min is 0 and the
            // label shows 41 with the seconds unit; 150 m gives 125 s, which shows as 2 minutes.
            if (min == 0) {
                min = totalSecond;
                unit = "秒";
            }

            // The numbers are written raw through string concatenation; for example, a price of
            // 1.0 shows as "1.0".
            txtAmount.setText("" + price);
            txtDistance.setText("" + distance);
            txtWalkTime.setText("" + min);
            txtTimeSpan.setText(unit);
        }
    }

    /**
     * The listener is created only once and captures the txtLocation passed on that first call, so
     * later calls update that same label whatever TextView they pass.
     */
    protected void getAddress(final LatLonPoint latLonPoint, TextView txtLocation) {
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(getActivity());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // A failure code, or a missing address, leaves the label unchanged.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (result != null && result.getRegeocodeAddress() != null
                                && result.getRegeocodeAddress().getFormatAddress() != null) {
                            String addressName = result.getRegeocodeAddress().getFormatAddress();
                            txtLocation.setText(addressName);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
        }
        // 解析定位结果
        final RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // Asynchronous: the result arrives later in onRegeocodeSearched; 200 is the search radius
        // in metres, and GeocodeSearch.AMAP selects AMap's coordinate system.
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Bound by ButterKnife through unbinder; view ids other than the two buttons are ignored.
     */
    @OnClick({R.id.btnCancle, R.id.btnDoOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancle:
                // The callback runs after dismiss is requested, with the Appointment action.
                dismiss();
                if (callback != null) {
                    callback.onClosed(BikeActionEnum.Appointment);
                }
                break;
            case R.id.btnDoOrder:
                // order runs only when App.verifyIdentity accepts the current activity.
                if (App.verifyIdentity(getActivity(), (AppCompatActivity) getActivity())) {
                    order();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes exactly one of three paths: login first, the UseModeActivity when the deposit value is
     * 1, or the order request.
     */
    private void order() {
        if (!App.isValidLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // The result comes back under BIKE_OF_LOGIN_CODE; ordering does not resume on its own
            // here.
            startActivityForResult(intent, Constants.ActivityCode.BIKE_OF_LOGIN_CODE);
        } else {
            //检查用户押金是否交纳
            if (App.getCurrentUser().getDeposit() == 1) {
                Intent intent = new Intent(getActivity(), UseModeActivity.class);
                startActivityForResult(intent, 4098);
            } else if (bike != null) {
                // Without a bike there is nothing to order.
                ordering = BikeService.getInstance().serviceProvider
                        .orderBike(App.getCurrentUserId(),
                                bike.getNo(), startPoint.getLatitude() + "", startPoint.getLongitude() + "")
                        .compose(RxTransformers.common_trans())
                        .subscribe(resp -> {
                                    // A LOGOUT code sends the user to log in again, SUCC completes
                                    // the reservation, and any other code shows the server's
                                    // message.
                                    if (resp.getCode() == Constants.Code.LOGOUT) {
                                        App.reLogin(getActivity(), resp.getMessage());
                                    } else if (resp.getCode() == Constants.Code.SUCC) {
                                        // 15 * 60 * 1000 = 900000 ms, that is, 15 minutes.
                                        showOrdering(15 * 60 * 1000);
                                    } else {
                                        ToastHelper.show(resp.getMessage());
                                    }
                                },
                                err -> {
                                    // Network or stream errors only show a toast; the dialog stays
                                    // open.
                                    ToastHelper.show(err.getMessage());
                                });
            }
        }
    }

    /**
     * Without a callback nothing happens and the dialog stays open; otherwise the label's current
     * text is sent, which is the geocoded address if it has arrived and the layout's text if not.
     */
    private void showOrdering(long leaveTime) {
        if (callback != null) {
            String location = txtLocation.getText().toString();
            callback.onCall(BikeActionEnum.Appointment, location);
            dismiss();
        }
    }
}
