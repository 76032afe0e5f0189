/*
 * Collects a real name and an ID number, sends them with the current user id as multipart string
 * parts, and on success updates the cached user and returns RESULT_OK to the caller. initCtrls
 * sets the title and step header only when App.verifyDeposit returns true. onActivityResult runs
 * initCtrls again when the deposit screen returns OK for BIKE_OF_DEPOSIT_MODE_CODE. A cancelled
 * result from any request also cancels and closes this screen.
 */
package com.norterex.bike.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.UserService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.User.UserInfo;
import com.norterex.bike.utils.ResUtil;
import com.norterex.bike.utils.helper.HttpResHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.views.UserStepHeaderView;

public class CertificationActivity extends RxBaseActivity {

    @BindView(R.id.stepHeaderView)
    UserStepHeaderView stepHeaderView;
    @BindView(R.id.etRealName)
    EditText etRealName;
    @BindView(R.id.etIDNum)
    EditText etIDNum;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Filled from the form on each submit; the success callback later reads realName to patch the
     * cached user.
     */
    String realName, idCardNo, uid;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK and RESULT_CANCELED are handled; an OK result for any other request code
        // does nothing.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {

                case Constants.ActivityCode.BIKE_OF_DEPOSIT_MODE_CODE:
                    // Passing null is enough, because initCtrls here never reads the bundle.
                    initCtrls(null);
                    break;
            }
        else if (resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        if (App.verifyDeposit(this, this)) {
            hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
            setTxtToolbarTitle("实名认证");
            stepHeaderView.showStep(3, -1);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.certification;
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        realName = etRealName.getText().toString();
        idCardNo = etIDNum.getText().toString();
        uid = App.getCurrentUserId();

        if (StringHelper.isNullOrEmpty(realName)) {
            showToast("请填写真实姓名");
        } else if (StringHelper.isNullOrEmpty(idCardNo) || idCardNo.length() != 18) {
            showToast("请填写真实的身份证号码");
        } else {
            showLoadingDialog("正在处理");
            // The name is URL-encoded before it is wrapped; uid and the ID number are sent as
            // typed.
            UserService.getInstance().serviceProvider.userCertify(
                    HttpResHelper.createPartFromString(uid),
                    HttpResHelper.createPartFromString(ResUtil.UrlEncode(realName)),
                    HttpResHelper.createPartFromString(idCardNo),
                    HttpResHelper.createPartFromString("1"),
                    HttpResHelper.createPartFromString("1"))
                    .compose(RxTransformers.common_trans())
                    .subscribe(respInfo -> {
                        //认证完毕之后，同步登录信息
                        UserService.getInstance().syncLoginInfo();
                        // The cached user is patched directly with certification value 3 and the
                        // entered name; the null check skips this when no user is cached.
                        UserInfo userInfo = App.getCurrentUser();
                        if (userInfo != null) {
                            userInfo.setCertification(3);
                            userInfo.setName(realName);
                        }
                        hideLoadingDialog();
                        showToast("认证成功");
                        setResult(RESULT_OK);
                        finish();
                    }, ex -> {
                        // On failure the screen stays open with the form intact, so the user can
                        // submit again.
                        showToast(ex.getMessage());
                        hideLoadingDialog();
                    });
        }

    }
}
