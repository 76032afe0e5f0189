/*
 * Shows the user's wallet: the balance, a label for the deposit state, and entries for recharge,
 * payment history and deposit refund. initCtrls fills the texts from App.getCurrentUser() once
 * login is confirmed. onActivityResult reruns it after login, refund, deposit payment or recharge,
 * so the values are redrawn. A cancelled login closes the screen.
 */
package com.norterex.bike.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.activity.wallet.RechargeActivity;
import com.norterex.bike.fragments.user.refundDepositDialog;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.helper.StringHelper;

public class MyWalletActivity extends RxBaseActivity {
    @BindView(R.id.txtBalance)
    TextView txtBalance;
    @BindView(R.id.rlPayList)
    RelativeLayout rlPayList;
    @BindView(R.id.rlMyDeposit)
    RelativeLayout rlMyDeposit;
    @BindView(R.id.btnRecharge)
    Button btnRecharge;
    @BindView(R.id.txtDepositDesc)
    TextView txtDepositDesc;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The outer switch is on the result and the inner one on which screen answered; only
        // RESULT_OK and RESULT_CANCELED are acted on.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                    // Login and refund fall through to the same redraw.
                    case Constants.ActivityCode.USER_OF_REFUND_DEPOSIT: {
                        initCtrls(null);
                    }
                    break;
                    case Constants.ActivityCode.BIKE_OF_DEPOSIT_MODE_CODE: {
                        // The payment screen synced the user before returning "pay_ok"; "pay_no"
                        // changed nothing. Either way the redraw shows the server's state.
                        initCtrls(null);
                    }
                    break;
                    case Constants.ActivityCode.USER_OF_RECHARGE_CODE: {
                        initCtrls(null);
                    }
                    break;

                }
            }
            break;
            case RESULT_CANCELED:
                switch (requestCode) {
                    case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                }
                break;
        }
    }



    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // When the login check fails, the balance and deposit texts are left unfilled.
        if(App.verifyLogin(MyWalletActivity.this, MyWalletActivity.this, Constants.ActivityCode.USER_OF_WALLET_CODE)) {
            hideTitle(ToolbarTitleTypeEnum.SUB);
            setTxtToolbarTitle("我的钱包");
            txtBalance.setText(StringHelper.formatDouble(App.getCurrentUser().getAmount()));
            txtDepositDesc.setText(getDepositDesc(App.getCurrentUser().getDeposit()));
        }
    }

    /**
     * Maps deposit modes 1 to 4 to their labels: unpaid, paid, refund requested and deposit-free.
     * Any other value gives an empty string.
     */
    String getDepositDesc(int mode){
        return mode == 1 ? "未交押金" : mode == 2 ? "已交押金" : mode == 3 ? "申请退款中" :  mode == 4 ? "免押金" : "";
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.my_wallet;
    }

    @OnClick({R.id.btnRecharge, R.id.rlPayList, R.id.rlMyDeposit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRecharge:
                // Recharge opens only after App.verifyIdentity passes, and with a request code, so
                // its result triggers a redraw.
                if(App.verifyIdentity(MyWalletActivity.this, MyWalletActivity.this)) {
                    startActivityForResult(new Intent(MyWalletActivity.this, RechargeActivity.class), Constants.ActivityCode.USER_OF_RECHARGE_CODE);
                }
                break;
            case R.id.rlPayList:
                startActivity(new Intent(MyWalletActivity.this, PayDetailActivity.class));
                break;
            case R.id.rlMyDeposit:
                if(App.verifyDeposit(MyWalletActivity.this, this)) {
                    // After verifyDeposit passes, the refund dialog opens only for mode 2, the
                    // paid state in getDepositDesc; other modes open no dialog.
                    if(App.getCurrentUser().getDeposit() == 2) {
                        new refundDepositDialog().show(getSupportFragmentManager());
                    }
                }
                break;
        }
    }
}
