/*
 * Account settings screen that shows the logged-in user's avatar, nickname, real name, masked
 * phone number and certification state, and starts the child screens that change them. After
 * App.verifyLogin succeeds, initData copies these values from App.getCurrentUser() into fields and
 * views. Later changes arrive through onActivityResult, keyed by CHANGE_PHONE, CHANGE_NICK_NAME,
 * CHANGE_CERTIFICATION or the login code, or through onImageResult after an avatar is picked and
 * uploaded. Each successful change sets isModified, and both ways back go through processBack,
 * which reports that flag to the caller with RESULT_CANCELED.
 */
package com.norterex.bike.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.activity.GetPhotoBaseActivity;
import com.norterex.bike.activity.StepLogActivity;
import com.norterex.bike.api.UserService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.User.UserInfo;
import com.norterex.bike.utils.helper.HttpResHelper;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoSetActivity extends GetPhotoBaseActivity {

    /**
     * Request codes for the child screens; onActivityResult dispatches on these values.
     */
    public static final int CHANGE_PHONE = 1;
    public static final int CHANGE_NICK_NAME = 2;
    public static final int CHANGE_CERTIFICATION = 3;
    private Bundle bundle;
    private String mobile;
    private String nickName;
    private String realName;
    /**
     * Certification state from the user record: onViewClicked uses 1 to allow starting
     * certification, 3 to report it done, and treats any other value as in progress.
     */
    private int certificationStatus;

    private String headImg;

    private Intent intent = null;
    @BindView(R.id.imgUserHead)
    ImageView imgUserHead;
    @BindView(R.id.rlUserHeadPic)
    RelativeLayout rlUserHeadPic;
    @BindView(R.id.txtUserNickName)
    TextView txtUserNickName;
    @BindView(R.id.rlUserNickName)
    RelativeLayout rlUserNickName;
    @BindView(R.id.txtIdentification)
    TextView txtIdentification;
    @BindView(R.id.rlIdentification)
    RelativeLayout rlIdentification;
    @BindView(R.id.txtRealName)
    TextView txtRealName;
    @BindView(R.id.txtPhone)
    TextView txtPhone;
    @BindView(R.id.rlChangePhone)
    RelativeLayout rlChangePhone;

    /**
     * Set when a phone, nickname or certification screen returns RESULT_OK, or when an avatar
     * upload succeeds; it is never reset, and processBack returns it to the caller.
     */
    boolean isModified = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHANGE_PHONE:
                    isModified = true;
                    if (data != null) {
                        bundle = data.getExtras();
                        // A missing newMobile extra gives an empty string and leaves the shown
                        // phone as it was; otherwise the number is masked the same way as in
                        // initData.
                        mobile = bundle.get("newMobile") != null ? bundle.get("newMobile").toString() : "";
                        if(!StringHelper.isNullOrEmpty(mobile))
                            txtPhone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
                    }
                    break;
                case CHANGE_NICK_NAME:
                    isModified = true;
                    if (data != null) {
                        bundle = data.getExtras();
                        txtUserNickName.setText(bundle.get("newNickName") != null ? bundle.get("newNickName").toString() : "");
                        // The field keeps the new nickname so that the next tap on the nickname
                        // row passes it to modifyNickNameActivity.
                        nickName = bundle.get("newNickName") != null ? bundle.get("newNickName").toString() : "";
                    }
                    break;
                case CHANGE_CERTIFICATION:
                    isModified = true;
                    // No data from the certification screen is read here; the new state comes from
                    // App.getCurrentUser(), and status 3 also fills in the real name.
                    UserInfo currentUser = App.getCurrentUser();
                    if (currentUser != null) {
                        certificationStatus = currentUser.getCertification();
                        switch (currentUser.getCertification()) {
                            case 1:
                                txtIdentification.setText(getString(R.string.certification_no));
                                break;
                            case 2:
                                txtIdentification.setText(getString(R.string.certification_ing));
                                break;
                            case 3:
                                txtIdentification.setText(getString(R.string.certification_yes));
                                txtRealName.setText(currentUser.getName());
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                    // Only a loginSucc extra of 1 reloads the screen; missing data or a missing
                    // extra defaults to 0 and leaves the views as they are.
                    int flag = 0;
                    if (data != null) {
                        flag = data.getIntExtra("loginSucc", 0);
                    }
                    // 1：登录成功
                    if (flag == 1) {
                        initData();
                    }

                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                default:
                    break;
            }
        }

        // Every result, including those handled above, is also passed on to GetPhotoBaseActivity
        // after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // When this check fails the views stay unfilled until a BIKE_OF_LOGIN_CODE result with
        // loginSucc 1 calls initData.
        if (App.verifyLogin(this, UserInfoSetActivity.this, Constants.ActivityCode.USER_OF_INFOSETTING_CODE)) {
            initData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            processBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void goBack() {
        processBack();
    }

    private void processBack(){
        // The result code is always RESULT_CANCELED; the caller learns of changes only from the
        // boolean isModified extra.
        setResult(RESULT_CANCELED, new Intent().putExtra("isModified", isModified));
        finish();
    }

    private void initData() {
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
        setTxtToolbarTitle("账户信息");

        // Requires a current user; each value is read from App.getCurrentUser().
        mobile = App.getCurrentUser().getMobile();
        nickName = App.getCurrentUser().getNickname();
        realName = App.getCurrentUser().getName();
        headImg = App.getCurrentUser().getHeadimg();
        certificationStatus = App.getCurrentUser().getCertification();

        ImageLoaderHelper.loadCircleImg(imgUserHead, R.drawable.ic_touxiang, headImg);
        txtUserNickName.setText(nickName);
        txtRealName.setText(realName);
        // The mobile must be at least 11 characters: the first three characters and characters 7
        // to 10 are kept, so 12345678901 is shown as 123****8901.
        txtPhone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));

        // An unknown status leaves the certification text as the layout provides it; the real name
        // is already set above, so status 3 does not touch it here.
        switch (certificationStatus) {
            case 1:
                txtIdentification.setText(getString(R.string.certification_no));
                break;
            case 2:
                txtIdentification.setText(getString(R.string.certification_ing));
                break;
            case 3:
                txtIdentification.setText(getString(R.string.certification_yes));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.user_info;
    }

    @OnClick({R.id.rlUserHeadPic, R.id.rlUserNickName, R.id.rlIdentification, R.id.rlChangePhone,R.id.rlStepLog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlUserHeadPic:
                // Starts the photo flow of GetPhotoBaseActivity; the picked image is handled in
                // onImageResult.
                getImage(this, false);
                break;
            case R.id.rlUserNickName:
                intent = new Intent(UserInfoSetActivity.this, modifyNickNameActivity.class);
                // The current nickname is passed along, and the reply comes back as a newNickName
                // extra under CHANGE_NICK_NAME.
                intent.putExtra("nickName", nickName);
                startActivityForResult(intent, CHANGE_NICK_NAME);
                break;
            case R.id.rlIdentification:
                // Only status 1 opens CertificationActivity; status 3 and any other value just
                // show a toast.
                if (certificationStatus == 1) {
                    Intent intent = new Intent(UserInfoSetActivity.this, CertificationActivity.class);
                    startActivityForResult(intent, CHANGE_CERTIFICATION);
                } else if (certificationStatus == 3) {
                    showToast("您已实名认证");
                } else {
                    showToast("认证中");
                }
                break;
            case R.id.rlChangePhone:
                Intent intent = new Intent(UserInfoSetActivity.this, VerifyOldPhoneActivity.class);
                startActivityForResult(intent, CHANGE_PHONE);
                break;
            case R.id.rlStepLog:
                // The step log is started without a result, so it never changes isModified.
                startActivity(new Intent(this,StepLogActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onImageResult(Intent data) {
        bundle = data.getExtras();

        // Nothing is uploaded when the returned intent has no extras; the cropped image's URI is
        // read from the crop_uri extra and sent as the file part together with the user id.
        if (bundle != null) {
            RequestBody uidPart = HttpResHelper.createPartFromString(App.getCurrentUserId());
            MultipartBody.Part filePart = HttpResHelper.prepareFilePart("file",
                    Uri.parse(bundle.getString("crop_uri")));

            //上传头像
            showLoadingDialog("正在上传");
            UserService.getInstance().serviceProvider
                    .userAvatarUpload(uidPart, filePart)
                    .compose(RxTransformers.common_trans())
                    .subscribe(result -> {
                        // On success the returned path updates the avatar view and the cached
                        // login user's headimg, then updateLoginInfo is called, and the screen is
                        // marked modified.
                        hideLoadingDialog();
                        ImageLoaderHelper.loadCircleImg(imgUserHead, R.drawable.ic_touxiang, result.getPath());
                        isModified = true;
                        App.getLoginInfo().getUser().setHeadimg(result.getPath());
                        UserService.getInstance().updateLoginInfo();
                    }, ex -> {
                        // On failure the error message is shown and the loading dialog is closed,
                        // while isModified and the cached avatar stay unchanged.
                        showToast(ex.getMessage());
                        hideLoadingDialog();
                    });
        }
    }
}
