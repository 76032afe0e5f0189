/*
 * Form for reporting an illegally parked bike: the user supplies a bike number by scanning, a
 * required description, and optionally one photo, then submits. Bike-number and login results
 * arrive through onActivityResult, and the photo arrives through onImageResult from
 * GetPhotoBaseActivity. Submitting validates the number and the description, builds multipart
 * string parts plus an optional file part, and posts them through BikeService's falutReport with a
 * loading dialog. Success closes the screen; failure hides the dialog and shows the error message
 * so the user can retry.
 */
package com.norterex.bike.activity.bike;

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
import com.norterex.bike.utils.helper.HttpResHelper;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.widget.NumCountEditText;

import id.zelory.compressor.Compressor;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 违章停车举报
 */

public class IllegalParkReportActivity extends GetPhotoBaseActivity {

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
    @BindView(R.id.llImage)
    LinearLayout llImage;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Path of the chosen photo, compressed when compression succeeds; it stays null until an image
     * is picked, and submit then sends no file part.
     */
    private String imgUriStr;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // A canceled login also closes this screen and passes RESULT_CANCELED up; a login sets it up.
            case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                if (resultCode == RESULT_CANCELED) {

                    setResult(RESULT_CANCELED);
                    finish();
                } else if (resultCode == RESULT_OK) {
                    initCtrls(null);
                }
                break;

            case Constants.ActivityCode.SCAN_BIKE_NO:

                // A successful scan fills the number field; the field also accepts direct typing.
                if (resultCode == RESULT_OK && data != null) {

                    String bikeNo = data.getStringExtra("bikeNo");
                    txtBikeNo.setText(bikeNo);
                } else {

                    // Only RESULT_CANCELED closes this screen; any other non-OK code leaves the
                    // form as it is.
                    if (resultCode == RESULT_CANCELED) {

                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }

                break;

            default:
                break;
        }
    }


    @Override
    protected void initCtrls(Bundle savedInstanceState) {

        // The title and hint are set only when App.verifyLogin returns true; after a login,
        // onActivityResult calls this method again to finish the setup.
        if (App.verifyLogin(this, this, 4353)) {

            hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
            setTxtToolbarTitle("举报违停");
            etNumCount.setHint("更多说明");

        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.bike_report_illegal_parking;
    }


    @OnClick({R.id.btnScanBikeNo, R.id.btnCapture, R.id.btnSubmit})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.btnScanBikeNo://扫码或手动录入自行车编号

                Intent intentInputBkNo = new Intent(this, ScanActivity.class);
                // The request code is also passed as the "type" extra so ScanActivity can tell
                // which caller started it.
                intentInputBkNo.putExtra("type", Constants.ActivityCode.SCAN_BIKE_NO);
                startActivityForResult(intentInputBkNo, Constants.ActivityCode.SCAN_BIKE_NO);

                break;
            case R.id.btnCapture://添加图片
                getImage(this, true);
                break;
            case R.id.btnSubmit://提交举报

                // Checks run in order, so with both fields empty only the bike-number prompt
                // appears.
                if (StringHelper.isNullOrEmpty(txtBikeNo.getText().toString())) {

                    showToast("请扫码或者手动输入自行车编号");
                    return;
                }

                if (StringHelper.isNullOrEmpty(etNumCount.getContent())) {

                    showToast("请输入更多说明");
                    return;
                }

                RequestBody userId = HttpResHelper.createPartFromString(App.getCurrentUserId());
                RequestBody bikeNo = HttpResHelper.createPartFromString(txtBikeNo.getText().toString());
                RequestBody trouble = HttpResHelper.createPartFromString("违停举报");
                RequestBody detail = HttpResHelper.createPartFromString(etNumCount.getContent());
                // The order number is sent as an empty part because a report from this screen is
                // not tied to an order.
                RequestBody orderNo = HttpResHelper.createPartFromString("");
                showLoadingDialog("正在提交");
                // With no image picked the photo part is null; otherwise the stored path is
                // wrapped as the "file" form field.
                MultipartBody.Part photo = StringHelper.isNullOrEmpty(imgUriStr) ? null : HttpResHelper.prepareFilePart("file", Uri.parse(imgUriStr));

                BikeService.getInstance().serviceProvider.falutReport(userId, bikeNo, trouble, detail,orderNo, photo)
                        .compose(RxTransformers.common_trans())
                        .subscribe((result) -> {

                            hideLoadingDialog();
                            finish();

                        }, exception -> {
                            // On error the form stays filled so the user can resubmit after the
                            // toast.
                            hideLoadingDialog();
                            showToast(exception.getMessage());
                        });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            backToHome();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void backToHome() {

        setResult(RESULT_CANCELED);
        finish();
    }


    @Override
    public void onImageResult(Intent data) {

        // Compression failure is only logged, so the uncompressed original path stays in imgUriStr
        // and is still previewed and uploaded.
        imgUriStr = data.getStringExtra("ori_uri");

        try {
            File newpic = new Compressor(this).compressToFile(new File(imgUriStr));
            imgUriStr = newpic.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageLoaderHelper.loadImg(img01, imgUriStr);

    }

}
