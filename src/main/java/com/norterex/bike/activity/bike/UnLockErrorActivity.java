/*
 * Lets a logged-in user report a bike that would not unlock: the bike number, typed or scanned, a
 * text description and an optional photo go out as one multipart fault report. initCtrls sets up
 * the toolbar only when App.verifyLogin returns true, and a successful login result runs it again.
 * The scan result fills txtBikeNo, and onImageResult keeps the chosen photo's URI string in
 * imgUriStr for the submit step. A successful report closes the screen; back closes it with
 * RESULT_CANCELED.
 */
package com.norterex.bike.activity.bike;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.activity.GetPhotoBaseActivity;
import com.norterex.bike.api.BikeService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.RespBase;
import com.norterex.bike.utils.helper.HttpResHelper;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.widget.NumCountEditText;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UnLockErrorActivity extends GetPhotoBaseActivity {

    @BindView(R.id.txtBikeNo)
    EditText txtBikeNo;
    @BindView(R.id.btnScanBikeNo)
    LinearLayout btnScanBikeNo;
    @BindView(R.id.etNumCount)
    NumCountEditText etNumCount;
    @BindView(R.id.btnCapture)
    ImageView btnCapture;
    @BindView(R.id.img01)
    ImageView img01;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Null until a photo is chosen; a null or empty value means the report is sent without a file,
     * and a later pick replaces it.
     */
    String imgUriStr;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the base class first, then the two request codes below are handled
        // here.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case Constants.ActivityCode.SCAN_BIKE_NO:
                // A canceled scan or a missing intent leaves the bike number field as it was.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String bikeNo = data.getStringExtra("bikeNo");
                        txtBikeNo.setText(bikeNo);
                    }
                }
                break;
            // A login sets the screen up.
            case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                if (resultCode == RESULT_OK) {
                    initCtrls(null);
                }
                break;
        }
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {

        // Setup runs only when verifyLogin returns true; otherwise the title stays as the layout
        // left it until a later login result reruns this method.
        if (App.verifyLogin(this, this, 4353)) {
            hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
            setTxtToolbarTitle("开不了锁");
            etNumCount.setHint("");
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.bike_unlock_error;
    }

    @Override
    public void onImageResult(Intent data) {

        // Shows the chosen image in img01 and keeps its URI string for the multipart upload.
        imgUriStr = data.getStringExtra("ori_uri");
        ImageLoaderHelper.loadImg(img01, Uri.parse(imgUriStr).toString());

    }


    @OnClick({R.id.btnScanBikeNo, R.id.btnCapture, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnScanBikeNo:
                Intent intent = new Intent(this, ScanActivity.class);
                intent.putExtra("type", Constants.ActivityCode.SCAN_BIKE_NO);
                startActivityForResult(intent, Constants.ActivityCode.SCAN_BIKE_NO);
                break;
            case R.id.btnSubmit:

                // Checks run in order, bike number then description, and the first failure shows a
                // toast and sends nothing. Example: number "123" with an empty description gives
                // the second toast.
                if (StringHelper.isNullOrEmpty(txtBikeNo.getText().toString())) {
                    showToast("请扫码或者手动输入自行车编号");
                } else if (StringHelper.isNullOrEmpty(etNumCount.getContent())) {
                    showToast("请输入细节描述");
                } else {


                    // Each text value becomes its own request part; the trouble text is fixed and
                    // the order number is sent as an empty string.
                    RequestBody userId = HttpResHelper.createPartFromString(App.getCurrentUserId());
                    RequestBody bikeNo = HttpResHelper.createPartFromString(txtBikeNo.getText().toString());
                    RequestBody trouble = HttpResHelper.createPartFromString("开不了锁");
                    RequestBody detail = HttpResHelper.createPartFromString(etNumCount.getContent());
                    RequestBody orderNo = HttpResHelper.createPartFromString("");

                    MultipartBody.Part body = null;
                    // The file part, named "file", is built only when a photo exists; otherwise
                    // null is passed for it.
                    if (!StringHelper.isNullOrEmpty(imgUriStr)) {
                        body = HttpResHelper.prepareFilePart("file", Uri.parse(imgUriStr));
                    }

                    showLoadingDialog("正在提交");

                    BikeService.getInstance().serviceProvider.
                            falutReport(userId,
                                    bikeNo,
                                    trouble,
                                    detail,
                                    orderNo,
                                    body)
                            .compose(RxTransformers.<RespBase>common_trans())
                            .subscribe(result -> {
                                hideLoadingDialog();
                                finish();
                            }, ex -> {
                                hideLoadingDialog();
                                showToast(ex.getMessage());
                            });
                }
                break;
            case R.id.btnCapture:
                // Starts photo selection through the base class; onImageResult is where this class
                // takes the chosen image.
                getImage(this, true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed and always finishes with RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToHome();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void backToHome() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

}
