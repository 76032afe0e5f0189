/*
 * Shows a small, undimmed panel pinned below the toolbar while a ride is in progress. newInstance
 * stores distance, fee and speed, and bindView formats them once. The riding time is pushed in
 * later through showRidingTime. A "show more" button toggles the second section and its arrow
 * icon. The lock-error link opens a web page with the current user's id and session key appended.
 */
package com.norterex.bike.fragments.bike;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.widget.BaseDialogFragment;

import java.text.DecimalFormat;

/**
 * 骑行中的小窗口
 * 
 */
public class RidingTickDialog extends BaseDialogFragment {
    @BindView(R.id.txtRidingTime)
    TextView txtRidingTime;
    @BindView(R.id.txtRideAmount)
    TextView txtRideAmount;
    @BindView(R.id.imgArrow)
    ImageView imgArrow;
    @BindView(R.id.txtAllDistance)
    TextView txtAllDistance;
    @BindView(R.id.txtSpeed)
    TextView txtSpeed;
    @BindView(R.id.txtLockError)
    TextView txtLockError;
    Unbinder unbinder;
    @BindView(R.id.btnShowMore)
    LinearLayout btnShowMore;

    @BindView(R.id.llPart1)
    LinearLayout llPart1;
    @BindView(R.id.llPart2)
    LinearLayout llPart2;

    /* 里程 */
    float distance;
    /* 计费 */
    float fee;
    /* 时速 */
    float speed;
    /**
     * Tracks whether llPart2 is shown; every tap on btnShowMore flips it.
     */
    boolean isExpanded = false;
    IDialogActionListener callback;

    public static RidingTickDialog newInstance(float distance,
                                               float fee,
                                               float speed,
                                               IDialogActionListener callback) {
        RidingTickDialog ridingTickDialog = new RidingTickDialog();
        ridingTickDialog.callback = callback;
        ridingTickDialog.distance = distance;
        ridingTickDialog.fee = fee;
        ridingTickDialog.speed = speed;
        return ridingTickDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bike_riding_simple;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        // One decimal place: for example, 3.46 shows as "3.5" and 12 as "12.0".
        DecimalFormat df = new DecimalFormat("0.0");
        txtAllDistance.setText(df.format(distance));
        txtRideAmount.setText(df.format(fee));
        txtSpeed.setText(df.format(speed));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.txtLockError, R.id.btnShowMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtLockError:
                // The page address comes from App.getFoundationData(); a null or empty address
                // ends in a toast instead of a page.
                showWebContent("关锁无法结算", App.getFoundationData().getNoaccount());
                break;
            case R.id.btnShowMore:
                // Expanding shows llPart2 and swaps the arrow to ic_jiantou_4. Collapsing sets it
                // to GONE, so it gives up its space, and restores ic_jiantou_3.
                if (!isExpanded) {
                    isExpanded=true;
                    llPart2.setVisibility(View.VISIBLE);
                    imgArrow.setImageResource(R.drawable.ic_jiantou_4);
                }else {
                    isExpanded=false;
                    llPart2.setVisibility(View.GONE);
                    imgArrow.setImageResource(R.drawable.ic_jiantou_3);
                }
                break;
        }
    }
    private void showWebContent(String title, String url) {
        if (!StringHelper.isNullOrEmpty(url)) {
            // The current user id and session key follow a '?' so that the page receives them as
            // query parameters.
            String redirectUrl = url+"?uid="+App.getCurrentUserId ()+"&userkey="+App.getCurrentSessionKey ();
            Intent intent = new Intent(getActivity(), HtmlActivity.class);
            intent.putExtra("wv_content_title", title);
            intent.putExtra("wv_content_url", redirectUrl);
            // Started for a result under USER_OF_WEBVIEW_CODE, so any result comes back to this
            // fragment.
            startActivityForResult(intent, Constants.ActivityCode.USER_OF_WEBVIEW_CODE);
        } else {
            ToastHelper.show("地址无效，请稍后重试");
        }
    }

    @Override
    public float getDimAmount() {
        return 0f;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getOffsetY() {
        // Places the panel just below the toolbar: the toolbar's minimum height plus the status
        // bar height plus a 3dp gap.
        return (int) getResources().getDimension(R.dimen.toolbar_minHeight) + getSysStatusHeight() + DPIUtil.dip2px(3);
    }

    /**
     * Together with getCancelable below, both cancel options are off, so the panel stays until
     * code dismisses it.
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
     * Writes directly to the bound view, so call it only between bindView and onDestroyView;
     * outside that window txtRidingTime is null.
     */
    public void showRidingTime(String time) {
        txtRidingTime.setText(time);
    }


}
