/*
 * Shows live ride figures (distance, fee and speed to one decimal place, plus elapsed time) with a
 * section that can be shown or hidden and a lock-failure link. Owners call showView on each update
 * and setOrderNo once the order number is known; both return this for chaining. Tapping the
 * lock-failure link fetches the order's cycling info and, by its status, either broadcasts
 * "ride_finish" locally or opens LockedSettleErrorActivity for a result. The click handling casts
 * the context to ContActivity and BaseActivity, so the view must live in such an activity.
 */
package com.norterex.bike.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.activity.ContActivity;
import com.norterex.bike.activity.bike.LockedSettleErrorActivity;
import com.norterex.bike.api.BikeService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;

import java.text.DecimalFormat;

public class RidingTickView extends LinearLayout {
    @BindView(R.id.txtAllDistance)
    TextView txtAllDistance;
    @BindView(R.id.txtRideAmount)
    TextView txtRideAmount;
    @BindView(R.id.txtSpeed)
    TextView txtSpeed;
    @BindView(R.id.txtRidingTime)
    TextView txtRidingTime;
    @BindView(R.id.txtLockError)
    TextView txtLockError;
    @BindView(R.id.btnShowMore)
    LinearLayout btnShowMore;
    @BindView(R.id.imgArrow)
    ImageView imgArrow;
    @BindView(R.id.llPart1)
    LinearLayout llPart1;
    @BindView(R.id.llPart2)
    LinearLayout llPart2;

    /**
     * While this stays empty, tapping the lock-failure link sends no request.
     */
    String orderNo = "";

    Context context;
    float distance = 0,
            fee = 0,
            speed = 0;
    /**
     * Tracks whether llPart2 is shown; each tap on btnShowMore flips it.
     */
    boolean isExpanded = false;

    public RidingTickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initCtrls();
    }

    private void initCtrls() {
        View mView = LayoutInflater.from(context).inflate(R.layout.bike_riding_simple, this, true);
        ButterKnife.bind(this, mView);
    }

    public RidingTickView showView(float distance, float fee, float speed) {
        // An empty timer string leaves the riding-time text unchanged.
        return showView(distance, fee, speed, "");
    }

    public RidingTickView showView(float distance, float fee, float speed, String timerStr) {
        this.distance = distance;
        this.fee = fee;
        this.speed = speed;

        // Pattern "0.0" keeps one decimal place: 3.456 shows "3.5" and 12 shows "12.0".
        DecimalFormat df = new DecimalFormat("0.0");

        txtAllDistance.setText(df.format(distance));
        txtRideAmount.setText(df.format(fee));
        txtSpeed.setText(df.format(speed));

        // A null or empty string keeps the elapsed time already on screen.
        if (!StringHelper.isNullOrEmpty(timerStr)) {
            txtRidingTime.setText(timerStr);
        }

        return this;
    }

    public RidingTickView setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public void showRidingTime(String timeStr) {
        // Also skips the update once unbind has cleared the field.
        if (txtRidingTime != null && !StringHelper.isNullOrEmpty(timeStr)) {
            txtRidingTime.setText(timeStr);
        }
    }

    @OnClick({R.id.txtLockError, R.id.btnShowMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtLockError: {
                // 上锁失败，去结算
                if (!StringHelper.isNullOrEmpty(orderNo))
                    BikeService.getInstance().serviceProvider
                            .GetUserCyclingInfo(App.getCurrentUserId(), orderNo)
                            .compose(RxTransformers.common_trans())
                            .subscribe(cycling -> {
                                // Status 100 sends the order number through a local broadcast,
                                // status 0 opens the settle-error screen, and any other status
                                // does nothing.
                                if (cycling.getCycling().getStatus() == 100) {
                                    Intent intent = new Intent("ride_finish");
                                    intent.putExtra("orderNo", cycling.getCycling().getOrderno());
                                    // Only receivers registered with LocalBroadcastManager in this
                                    // app's process for "ride_finish" get this.
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                } else if (cycling.getCycling().getStatus() == 0) {
                                    // The request code lets ContActivity pick this result out in
                                    // its activity-result handling.
                                    Intent intent = new Intent(getContext(), LockedSettleErrorActivity.class);
                                    intent.putExtra("bikeNo", cycling.getCycling().getBikeno());
                                    intent.putExtra("orderNo", cycling.getCycling().getOrderno());
                                    ((ContActivity) context)
                                            .startActivityForResult(intent, Constants.ActivityCode.LOCK_SETTLE_ERROR);
                                }
                            }, ex -> ((BaseActivity) context).showToast(ex.getMessage()));
            }
            break;
            case R.id.btnShowMore: {
                // The arrow image changes together with llPart2's visibility so both always match
                // isExpanded.
                if (!isExpanded) {
                    isExpanded = true;
                    llPart2.setVisibility(VISIBLE);
                    imgArrow.setImageResource(R.drawable.ic_jiantou_4);

                } else {
                    isExpanded = false;
                    llPart2.setVisibility(GONE);
                    imgArrow.setImageResource(R.drawable.ic_jiantou_3);
                }
            }
            break;
            default:
                break;
        }
    }
}
