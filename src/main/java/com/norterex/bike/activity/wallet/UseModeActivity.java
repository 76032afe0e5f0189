/*
 * Shows the use modes offered with the deposit and forwards the chosen one to DepositActivity.
 * initCtrls hides both rows and requests deposit info. showDepositInfo stores the amount and shows
 * mode 1, plus mode 2 only when the reply carries an activity. Tapping a row calls saveMode, and
 * when DepositActivity returns OK or cancelled, this screen passes the same result back and
 * closes.
 */
package com.norterex.bike.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.WalletService;
import com.norterex.bike.model.Wallet.DepositInfo;
import com.norterex.bike.utils.Utils;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.views.UserStepHeaderView;

public class UseModeActivity extends RxBaseActivity {

    @BindView(R.id.toolbar_subtitle) TextView toolbarSubtitle;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.btnBack) ImageView btnBack;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.stepHeaderView) UserStepHeaderView stepHeaderView;
    @BindView(R.id.txtMode1) TextView txtMode1;
    @BindView(R.id.rlMode1) RelativeLayout rlMode1;
    @BindView(R.id.txtMode2) TextView txtMode2;
    @BindView(R.id.txtTime) TextView txtTime;
    @BindView(R.id.llMode2) LinearLayout llMode2;
    @BindView(R.id.txtLimitTime) TextView txtLimitTime;
    @BindView(R.id.imgArrow) ImageView imgArrow;
    @BindView(R.id.rlMode2) RelativeLayout rlMode2;

    /**
     * Set in showDepositInfo. Both rows stay hidden until then, so saveMode can only run once this
     * holds the server value.
     */
    private Integer deposit;
    /**
     * Non-null only when the reply offers the second mode; its item array goes to DepositActivity
     * as the recharge extra.
     */
    private DepositInfo.Activity activity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4099 is the request code saveMode uses. OK forwards DepositActivity's data intent
        // unchanged, cancel forwards RESULT_CANCELED, and both close this screen.
        if (resultCode== RESULT_OK){
            switch (requestCode){
                case 4099:
                    setResult(RESULT_OK,data);
                    finish();
                    break;
                default:
                    break;
            }
        }else if (resultCode==RESULT_CANCELED){
            switch (requestCode){
                case 4099:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                default:
                    break;

            }
        }
    }
    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        setTxtToolbarTitle("用车模式");
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
        stepHeaderView.showStep(1,-1);
        // Both rows start hidden, so neither can be tapped before the deposit amount is known.
        rlMode1.setVisibility(View.GONE);
        rlMode2.setVisibility(View.GONE);
        getDepositInfo();
    }

    private void getDepositInfo() {
        WalletService.getInstance().serviceProvider.getDepositInfo(App.getCurrentUserId())
                .compose(RxTransformers.<DepositInfo>common_trans())
                .subscribe(info -> {
                    //token失效
                    if(info.getCode()==-102){
                        App.reLogin(Utils.getContext(),info.getMessage());
                    }else if(info.getCode()==200){
                        showDepositInfo(info);
                    }
                },error-> ToastHelper.show(error.getMessage()));
    }

    private void showDepositInfo(DepositInfo info) {
        txtMode1.setText("尊享一：押金" + info.getDeposit() + "元");
        if (info != null) {
            deposit=info.getDeposit();
            // With an activity, both rows show and txtTime gets the activity time; without one,
            // only mode 1 is offered.
            if (info.getActivity() != null) {
                activity = info.getActivity();
                txtTime.setText(activity.getTime());
                rlMode1.setVisibility(View.VISIBLE);
                rlMode2.setVisibility(View.VISIBLE);
            } else {
                rlMode1.setVisibility(View.VISIBLE);
                rlMode2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.bike_use_mode;
    }

    @OnClick({R.id.rlMode1, R.id.rlMode2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlMode1:
                saveMode(1);
                break;
            case R.id.rlMode2:
                saveMode(2);
                break;
        }
    }

    /**
     * mode is 1 or 2 from onViewClicked. The recharge extra is added only when an activity was
     * received, so without one DepositActivity gets no such extra.
     */
    private void saveMode(Integer mode) {
        Intent intent = new Intent(UseModeActivity.this, DepositActivity.class);
        intent.putExtra("deposit",deposit);
        intent.putExtra("mode",mode);
        if(activity!=null){
            intent.putExtra("recharge",activity.getItemArray());
        }
        startActivityForResult(intent,4099);
    }

}
