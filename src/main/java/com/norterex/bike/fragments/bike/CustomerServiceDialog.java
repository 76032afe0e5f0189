/*
 * Shows a top-anchored menu with four entries. One entry opens a web page whose address comes from
 * App.getFoundationData(). The other three start the fault report, illegal parking report and user
 * guide activities for a result. Every click closes the menu afterwards. Views are bound in
 * bindView and released in onDestroyView.
 */
package com.norterex.bike.fragments.bike;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.activity.bike.FaultReportingActivity;
import com.norterex.bike.activity.bike.IllegalParkReportActivity;
import com.norterex.bike.activity.user.UserGuideActivity;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.widget.BaseDialogFragment;

public class CustomerServiceDialog extends BaseDialogFragment {

    @BindView(R.id.txtUnlockError)
    TextView txtUnlockError;
    @BindView(R.id.txtErrorReport)
    TextView txtErrorReport;
    @BindView(R.id.txtParkingReport)
    TextView txtParkingReport;
    @BindView(R.id.txtOthers)
    TextView txtOthers;
    Unbinder unbinder;

    IDialogActionListener callback;


    public static CustomerServiceDialog newInstance(IDialogActionListener callback) {
        CustomerServiceDialog fragment = new CustomerServiceDialog();
        fragment.callback = callback;
        return fragment;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.bike_customer_service;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if bindView never ran, and this check keeps unbind from being called
        // on null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getOffsetY() {
        // The offset is 65% of DPIUtil.getHeight(), truncated to an int; for example, 1920 gives
        // 1248.
        return (int) (DPIUtil.getHeight() * 0.65);
    }

    @OnClick({R.id.txtUnlockError, R.id.txtErrorReport, R.id.txtParkingReport, R.id.txtOthers})
    public void onViewClicked(View view) {
        // Each case starts its own screen and then reaches the shared dismiss below. The menu
        // therefore closes even when the web address was empty and only a toast was shown.
        switch (view.getId()) {
            case R.id.txtUnlockError:
                showWebContent("开不了锁", App.getFoundationData().getNolock());
                break;
            case R.id.txtErrorReport:
                startActivityForResult(new Intent(getActivity(), FaultReportingActivity.class), Constants.ActivityCode.USER_OF_ERRREPORT_CODE);
                break;
            case R.id.txtParkingReport:
                startActivityForResult(new Intent(getActivity(), IllegalParkReportActivity.class), Constants.ActivityCode.USER_OF_PARKREPORT_CODE);
                break;
            case R.id.txtOthers:
                startActivityForResult(new Intent(getActivity(), UserGuideActivity.class), Constants.ActivityCode.USER_OF_GUIDE_CODE);
                break;
        }
        dismiss();
    }

    private void showWebContent(String title, String url) {
        // A null or empty address shows a toast instead of opening HtmlActivity. Otherwise the
        // title and address are passed as the extras wv_content_title and wv_content_url.
        if (!StringHelper.isNullOrEmpty(url)) {
            Intent intent = new Intent(getActivity(), HtmlActivity.class);
            intent.putExtra("wv_content_title", title);
            intent.putExtra("wv_content_url", url);
            startActivityForResult(intent, Constants.ActivityCode.USER_OF_WEBVIEW_CODE);
        } else {
            ToastHelper.show("地址无效，请稍后重试");
        }
    }


    @Override
    public float getDimAmount() {
        return 0.4f;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    /**
     * This method and getCancelable both return true, so this menu is cancelable, unlike
     * OrderingDialog, which returns false for both.
     */
    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelable() {
        return true;
    }

}
