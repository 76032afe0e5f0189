/*
 * Shows an active bike reservation: the bike number, the pickup address, and a countdown of
 * leaveTime milliseconds that cancels the reservation on the server when it runs out. The address
 * is either passed in or reverse-geocoded from startPoint with AMap. The user can cancel through a
 * confirmation dialog or ring the bike. Both are server calls kept in requests, which
 * onDestroyView clears together with the timer. Reporting Canceled to callback and closing both
 * happen in doDismiss, which is reached only from orderCancel.
 */
package com.norterex.bike.fragments.bike;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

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

public class OrderingDialog extends BaseDialogFragment {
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

    Unbinder unbinder;

    /**
     * no identifies the bike in both server calls and is shown as is. addr is a ready-made
     * address, used only when it is non-empty.
     */
    String no, addr;
    long leaveTime;
    BaseDialogFragment.IDialogActionListener callback;

    CusAlertDialog cusAlertDialog;

    CountDownTimer countDownTimer;
    CompositeDisposable requests = new CompositeDisposable();

    LatLonPoint startPoint;
    GeocodeSearch geocodeSearch;


    /**
     * Both factories fill the same fields on the instance. This one takes an address string; the
     * other takes a point to reverse-geocode.
     */
    public static OrderingDialog newInstance(String no, String addr, long leaveTime, IDialogActionListener callback) {
        OrderingDialog fragment = new OrderingDialog();
        fragment.no = no;
        fragment.addr = addr;
        fragment.leaveTime = leaveTime;
        fragment.callback = callback;
        return fragment;
    }

    public static OrderingDialog newInstance(String no, LatLonPoint startPoint, long leaveTime, IDialogActionListener callback) {
        OrderingDialog fragment = new OrderingDialog();
        fragment.no = no;
        fragment.startPoint = startPoint;
        fragment.leaveTime = leaveTime;
        fragment.callback = callback;
        return fragment;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.bike_ordering;
    }

    @Override
    public void bindView(View v) {

        unbinder = ButterKnife.bind(this, v);

        // A non-empty addr wins. Otherwise startPoint starts an async lookup that fills
        // txtLocation later. With neither, the label keeps the layout's text.
        if (addr != null && !"".equals(addr)) {
            txtLocation.setText(addr);
        } else if (startPoint != null) {
            getAddress(startPoint, txtLocation);
        }
        txtBikeNo.setText(no);
        // This placeholder shows until the timer's first tick replaces it.
        setLeaveTimeState("15:00");
        initTimer();
    }

    private void initTimer() {
        // The timer ticks every 1000 ms for leaveTime ms, and each tick writes the remaining time
        // as two-digit minutes and seconds.
        countDownTimer = new CountDownTimer(leaveTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                StringBuilder sb = new StringBuilder();
                // For example, 754300 ms gives 754300/60000 = 12 minutes and 754300%60000/1000 =
                // 34 seconds, shown as "12:34"; 65000 ms shows "01:05". Minutes above 99 print
                // three digits.
                int minutes = (int) (millisUntilFinished / 60000);
                if (minutes > 9) {
                    sb.append(minutes);
                } else {
                    sb.append(0).append(minutes);
                }
                sb.append(":");

                int second = (int) (millisUntilFinished % 60000 / 1000);
                if (second > 9) {
                    sb.append(second);
                } else {
                    sb.append(0).append(second);
                }
                setLeaveTimeState(sb.toString());

            }

            @Override
            public void onFinish() {
                // Expiry goes through the same server cancel as the button. The dialog therefore
                // closes only when the server answers with success or the request fails.
                orderCancel();
            }
        };
        countDownTimer.start();
    }

    private void setLeaveTimeState(String timeSpan) {
        // The view is null after unbind, so a late call does nothing.
        if (txtRetainTime != null) {
            txtRetainTime.setText(timeSpan);
        }
    }


    private void doDismiss() {
        if (callback != null) {
            callback.onClosed(BikeActionEnum.Canceled);
        }
        dismiss();
    }

    @Override
    public boolean getCancelOutside() {
        // This method and getCancelable both return false, so the dialog is not cancelable and
        // leaves orderCancel as its own way to close.
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public int getOffsetY() {
        // The offset is toolbar_minHeight plus the status bar height plus 3dp converted by
        // DPIUtil, all in pixels. For example, a 168 px toolbar, a 72 px status bar and about 9 px
        // for 3dp give roughly 249.
        return (int) getResources().getDimension(R.dimen.toolbar_minHeight) + getSysStatusHeight() + DPIUtil.dip2px(3.0f);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Neither the countdown nor an answer may reach the dialog once it is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // clear disposes pending requests but keeps the container usable, whereas after dispose
        // any later add would be disposed at once.
        requests.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.btnCancleOrder, R.id.btnBikeRing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancleOrder:
                // A new confirmation is built on every click and stored in cusAlertDialog. The
                // button lambdas read that field only when clicked, after the assignment below has
                // run.
                CusAlertDialog.Builder builder = new CusAlertDialog.Builder(getActivity());
                builder.setTitle("预约提示");
                builder.setMessage("每天只有5次预约次数，确定取消预约吗？");
                builder.setNegativeButton("不取消", (dialog, which) -> cusAlertDialog.dismiss());
                builder.setPositiveButton("取消预约", (dialog, which) -> {
                    cusAlertDialog.dismiss();
                    orderCancel();
                });
                cusAlertDialog = builder.create();
                cusAlertDialog.show();
                break;

            case R.id.btnBikeRing:
                // The button stays disabled for 10000 ms whatever the server answers; the timeout,
                // not the response, re-enables it.
                btnBikeRing.setEnabled(false);
                orderBell();

                // the view may already be unbound when the delay runs out
                new Handler().postDelayed(() -> {
                    if (btnBikeRing != null) {
                        btnBikeRing.setEnabled(true);
                    }
                }, 10000);

                break;

        }
    }


    private void orderBell() {
        requests.add(BikeService.getInstance().serviceProvider.findBell(App.getCurrentUserId(), no)
                .compose(RxTransformers.common_trans())
                .subscribe(resp -> {
                    // The outcome is only reported to the user. LOGOUT passes the server message
                    // to App.reLogin, success shows a toast, and any other code or error shows its
                    // message.
                    if (resp.getCode() == Constants.Code.LOGOUT) {
                        //重新登入
                        App.reLogin(getActivity(), resp.getMessage());
                    } else if (resp.getCode() == Constants.Code.SUCC) {
                        ToastHelper.show("发送成功");
                    } else {
                        ToastHelper.show(resp.getMessage());
                    }
                }, err -> {
                    ToastHelper.show(err.getMessage());
                }));
    }

    /**
     * Code 200 and a network error close with Canceled. Any other code leaves the dialog open and
     * the timer running.
     */
    private void orderCancel() {
        requests.add(BikeService.getInstance().serviceProvider.cancelBikeOrder(App.getCurrentUserId(), no)
                .compose(RxTransformers.common_trans())
                .subscribe(resp -> {
                    if (resp.getCode() == Constants.Code.LOGOUT) {
                        //重新登入
                        App.reLogin(getActivity(), resp.getMessage());
                    } else if (resp.getCode() == Constants.Code.SUCC) {
                        // Stopping the timer first keeps onTick from writing and onFinish from
                        // issuing a second cancel while the dialog closes.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        doDismiss();
                    }
                }, err -> {
                    ToastHelper.show(err.getMessage());
                    // On a network error the dialog closes too, and the caller is told.
                    doDismiss();
                }));
    }


    protected void getAddress(final LatLonPoint latLonPoint, TextView txtLocation) {
        // The searcher and its listener are created once and reused, so the listener keeps writing
        // into the TextView passed on the first call.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(getActivity());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // Only a successful answer with a formatted address changes the label; any
                    // other result leaves the label as it was.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                            txtLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                }
            });
        }
        // Reverse-geocodes within 200 metres, treating the point as AMap coordinates; the answer
        // arrives on the listener above.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }
}
