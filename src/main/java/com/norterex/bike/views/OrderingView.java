/*
 * Shows a pending bike reservation: the bike number, its location and a live countdown, with
 * buttons to cancel the reservation or ring the bike. showView stores the bike number, an address
 * or start point, the countdown length and a listener, then bindView fills the text and starts the
 * timer. The location is shown as given, or else looked up from the point by an asynchronous
 * reverse geocode. The cancel request runs when the user confirms in a dialog or when the
 * countdown ends. Only a successful server reply stops the timer and reports Canceled to the
 * listener.
 */
package com.norterex.bike.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.api.BikeService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.widget.BaseDialogFragment;
import com.norterex.bike.widget.CusAlertDialog;

public class OrderingView extends LinearLayout {
    @BindView(R.id.imgLocation)
    ImageView imgLocation;
    @BindView(R.id.txtLocation)
    TextView txtLocation;
    @BindView(R.id.txtBikeNo)
    TextView txtBikeNo;
    @BindView(R.id.txtRetainTime)
    TextView txtRetainTime;
    @BindView(R.id.btnCancleOrder)
    TextView btnCancleOrder;
    @BindView(R.id.btnBikeRing)
    LinearLayout btnBikeRing;

    /**
     * The Context passed to the constructor, used for inflating, dialogs, the geocoder and
     * re-login.
     */
    Context context;
    /**
     * no is the bike number sent to both the bell and the cancel requests; addr is shown as-is
     * when it is non-empty.
     */
    String no,
            addr;
    /**
     * Countdown length in milliseconds, passed straight to CountDownTimer.
     */
    long leaveTime;
    /**
     * Told Canceled only after the server accepts a cancellation.
     */
    BaseDialogFragment.IDialogActionListener callback;
    /**
     * Kept in a field so the button lambdas can dismiss the dialog that owns them.
     */
    CusAlertDialog cusAlertDialog;
    CountDownTimer countDownTimer;
    LatLonPoint startPoint;
    /**
     * Created on the first lookup and reused for all later ones.
     */
    GeocodeSearch geocodeSearch;

    public OrderingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initCtrls();
    }

    private void initCtrls() {
        // attachToRoot is true, so the layout's views become children of this view, and binding
        // must run after inflation so the ids can be found.
        View mView = LayoutInflater.from(context).inflate(R.layout.bike_ordering, this, true);
        ButterKnife.bind(this, mView);
    }

    @OnClick({R.id.btnCancleOrder, R.id.btnBikeRing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancleOrder: {
                CusAlertDialog.Builder builder = new CusAlertDialog.Builder(context);
                builder.setTitle("预约提示");
                builder.setMessage("每天只有5次预约次数，确定取消预约吗？");
                builder.setNegativeButton("不取消", (dialog, which) -> {
                    // The lambda reads the field when it runs, after create() has assigned it on
                    // the line below the builder calls.
                    cusAlertDialog.dismiss();
                });
                builder.setPositiveButton("取消预约", (dialog, which) -> {
                    cusAlertDialog.dismiss();
                    orderCancel();
                });
                cusAlertDialog = builder.create();
                cusAlertDialog.show();
            }
            break;
            case R.id.btnBikeRing: {
                // Stops repeated bell requests while one is pending. The button comes back on a
                // timer, not when the reply arrives.
                btnBikeRing.setEnabled(false);
                orderBell();
                // re-enable the ring button after 10 seconds
                new Handler().postDelayed(() -> btnBikeRing.setEnabled(true), 10 * 1000);
            }
            break;
        }
    }

    /**
     * Use when the address text is already known; the point stored by an earlier call stays set
     * and is geocoded if addr is empty.
     */
    public void showView(String no, String addr, long retainTime,
                         BaseDialogFragment.IDialogActionListener callBack) {
        this.no = no;
        this.addr = addr;
        this.leaveTime = retainTime;
        this.callback = callBack;

        bindView();
    }

    /**
     * Use when only coordinates are known; the address is filled in later by the reverse geocode.
     */
    public void showView(String no, LatLonPoint startPoint, long retainTime,
                         BaseDialogFragment.IDialogActionListener callBack) {
        this.no = no;
        // An address from an earlier call would win over the new point.
        this.addr = null;
        this.startPoint = startPoint;
        this.leaveTime = retainTime;
        this.callback = callBack;

        bindView();
    }

    private void bindView() {
        // If there is neither an address nor a point, txtLocation keeps whatever text it had.
        if (addr != null && !"".equals(addr)) {
            txtLocation.setText(addr);
        } else {
            if (startPoint != null) {
                getAddress(startPoint, txtLocation);
            }
        }
        txtBikeNo.setText(no);

        // Placeholder text shown before the timer's first tick replaces it.
        setLeaveTimeState("15:00");

        initTimer();
    }

    private void initTimer() {
        // A countdown from an earlier call would go on ticking and cancel the new order.
        cancelTimer();
        // Counts down leaveTime milliseconds with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(leaveTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // format remaining time as mm:ss
                StringBuilder stringBuilder = new StringBuilder();

                // Example: 605000 ms left gives minute 10 and second (605000 % 60000) / 1000 = 5,
                // so "10:05". 65000 ms gives "01:05", since values up to 9 get a leading zero.
                int minute = (int) (millisUntilFinished / (1000 * 60));
                if (minute > 9)
                    stringBuilder.append(minute);
                else {
                    stringBuilder.append(0);
                    stringBuilder.append(minute);
                }
                stringBuilder.append(":");

                int second = (int) ((millisUntilFinished % (1000 * 60)) / 1000);

                if (second > 9)
                    stringBuilder.append(second);
                else {
                    stringBuilder.append(0);
                    stringBuilder.append(second);
                }

                setLeaveTimeState(stringBuilder.toString());
            }

            @Override
            public void onFinish() {
                // Expiry sends the same cancel request as the dialog button, so the listener still
                // hears only about a confirmed cancel.
                orderCancel();
            }
        };
        countDownTimer.start();
    }

    private void setLeaveTimeState(String leaveTimeState) {
        // Ticks can still arrive after unbind has set the bound fields to null.
        if (txtRetainTime != null) {
            txtRetainTime.setText(leaveTimeState);
        }
    }

    private void orderBell() {
        BikeService.getInstance().serviceProvider
                .findBell(App.getCurrentUserId(), no)
                .compose(RxTransformers.common_trans())
                .subscribe(resp -> {
                    // LOGOUT sends the user to re-login, SUCC shows a "sent" toast, and any other
                    // code shows the server's message. A transport error toasts its message.
                    if (resp.getCode() == Constants.Code.LOGOUT)
                        App.reLogin(context, resp.getMessage());
                    else if (resp.getCode() == Constants.Code.SUCC) {
                        ToastHelper.show("发送成功");
                    } else
                        ToastHelper.show(resp.getMessage());
                }, err -> ToastHelper.show(err.getMessage()));
    }

    private void orderCancel() {
        BikeService.getInstance().serviceProvider
                .cancelBikeOrder(App.getCurrentUserId(), no)
                .compose(RxTransformers.common_trans())
                .subscribe(resp -> {
                    if (resp.getCode() == Constants.Code.LOGOUT)
                        App.reLogin(context, resp.getMessage());
                    else if (resp.getCode() == Constants.Code.SUCC) {
                        // When the user cancels early, this stops onFinish from sending a second
                        // cancel later.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        // Any reply code other than LOGOUT or SUCC leaves the timer running and
                        // the listener uncalled.
                        if (callback != null)
                            callback.onClosed(BaseDialogFragment.BikeActionEnum.Canceled);
                    }

                }, err -> ToastHelper.show(err.getMessage()));
    }

    protected void getAddress(LatLonPoint point, TextView txtLocation) {
        // The listener is registered only once, so it keeps the TextView from the first call and
        // all later results are written there.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // Text changes only on a success code with a full address chain. Any failure
                    // leaves the previous location text in place.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null
                            && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null
                            ) {
                        txtLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
        }

        // Searches within 200 metres of the point, with coordinates given in the AMAP
        // system.
        RegeocodeQuery query = new RegeocodeQuery(
                point, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Toolbar minimum height plus status bar height plus 3 dp, in pixels. The float dimension is
     * truncated to int by the compound assignment.
     */
    private int getOffsetY() {
        int h = 0;
        h += getResources().getDimension(R.dimen.toolbar_minHeight);
        h += getSysStatusHeight();

        return h + DPIUtil.dip2px(3);
    }

    protected int getSysStatusHeight() {
        int statusBarHeight = -1;
        // Looks up the platform's status_bar_height dimen by name. The result is -1 when that
        // resource is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Stops the countdown without sending a cancel request. It can be called any number of times,
     * since a null timer is skipped.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
