/*
 * Deposit-refund confirmation screen. Submit sends a refund request for the current user and
 * closes the screen on any server reply. Cancel closes it at once with RESULT_CANCELED.
 */
package com.norterex.bike.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.api.UserService;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.net.RxTransformers;

public class ReturnDespositDescActivity extends BaseActivity {


    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.btnCancle)
    Button btnCancle;

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        setTxtToolbarTitle("退押金");
        // Hides the toolbar sub-title, so this screen offers no toolbar action.
        hideTitle(ToolbarTitleTypeEnum.SUB);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.return_deposit;
    }

    @OnClick({R.id.btnSubmit, R.id.btnCancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                UserService.getInstance().serviceProvider
                        .refundUserDeposit(App.getCurrentUserId())
                        .compose(RxTransformers.common_trans())
                        .subscribe((respBase) -> {
                                    // Code -102 sends the user to log in again. Code 200 shows a
                                    // toast, sets the local user's deposit state to 3 and syncs
                                    // login info. Any other code only closes the screen. Every
                                    // reply sets RESULT_OK and finishes.
                                    if (respBase.getCode() == -102) {
                                        App.reLogin(App.getAppInstance(), respBase.getMessage());
                                    } else if (respBase.getCode() == 200) {
                                        ToastHelper.show("申请退款成功");
                                        // 更新用户信息
                                        App.getCurrentUser().setDeposit(3);
                                        UserService.getInstance().syncLoginInfo();
                                    }
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                                , (err) -> {
                                    // On a request error the screen stays open with
                                    // RESULT_CANCELED set; finishing later returns that result.
                                    ToastHelper.show(err.getMessage());
                                    setResult(Activity.RESULT_CANCELED);
                                });

                break;
            case R.id.btnCancle:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }
}
