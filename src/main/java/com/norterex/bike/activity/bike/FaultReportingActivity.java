/*
 * Lets a logged-in user report a bike fault with a bike number from the scan screen, a text
 * description, one reason picked from a two-column grid and an optional photo. initCtrls first
 * requires login; onActivityResult takes the scanned number and the login result, re-running
 * initCtrls after a login. onImageResult compresses the picked image and previews it. On submit
 * the three required inputs are checked in order, each value is wrapped as a multipart text part
 * and BikeService's falutReport is called, finishing on success and toasting the error otherwise.
 * The back key and a cancelled scan close the screen with RESULT_CANCELED.
 */
package com.norterex.bike.activity.bike;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.activity.GetPhotoBaseActivity;
import com.norterex.bike.adapter.TroubleAdapter;
import com.norterex.bike.api.BikeService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.helper.HttpResHelper;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.widget.NumCountEditText;

import id.zelory.compressor.Compressor;

import java.io.File;

import okhttp3.RequestBody;

//故障上报
public class FaultReportingActivity extends GetPhotoBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.flBack)
    FrameLayout flBack;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.txtBikeNo)
    TextView txtBikeNo;
    @BindView(R.id.btnScanBikeNo)
    LinearLayout btnScanBikeNo;
    @BindView(R.id.etNumCount)
    NumCountEditText etNumCount;
    @BindView(R.id.llImage)
    LinearLayout llImage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.btnCapture)
    ImageView btnCapture;

    @BindView(R.id.img01)
    ImageView img01;

    /**
     * Assigned in initCtrls only after the login check passes; submit reads the chosen reason from
     * it.
     */
    private TroubleAdapter adapter;

    @BindView(R.id.testImg)
    ImageView testImg;

    /**
     * Fault labels shown in the grid in this order; the selected label is what gets sent as the
     * trouble part.
     */
    private String[] Errors = new String[]{
            "无法开锁",
            "刹车失灵",
            "把套损坏",
            "链条脱落",
            "脚踏坏了",
            "轮胎损坏",
            "车座损坏",
            "车铃损坏/遗失",
            "车筐损坏/遗失",
            "其他"
    };

    /**
     * Path of the picked image, replaced by the compressed file's path when compression succeeds.
     * It stays null until an image is chosen, and then no file part is uploaded.
     */
    String imgUriStr;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {

            case Constants.ActivityCode.SCAN_BIKE_NO:
                // Cancelling the scan abandons the whole report instead of returning to an empty
                // form.
                if (resultCode == RESULT_OK) {
                    // A successful scan without data leaves the bike number field unchanged.
                    if (intent != null) {
                        String bikeNo = intent.getStringExtra("bikeNo");

                        txtBikeNo.setText(bikeNo);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    setResult(RESULT_CANCELED);

                    finish();
                }
                break;
            // Cancelling the login also closes this screen with RESULT_CANCELED; a login sets it up.
            case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                if (resultCode == RESULT_CANCELED) {
                    setResult(RESULT_CANCELED);

                    finish();
                } else if (resultCode == RESULT_OK) {
                    // Runs the setup that was skipped while the user was not logged in; no saved
                    // state is passed.
                    initCtrls(null);
                }
                break;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_fault_reporting;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            // The back key is consumed and routed through backToHome so the caller always receives
            // RESULT_CANCELED; other keys keep their default handling.
            case KeyEvent.KEYCODE_BACK:
                backToHome();
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // When verifyLogin returns false, setup stops here and runs again after the login (4097).
        if (!App.verifyLogin(this, this, 4353)) {
            return;
        }

        setTxtToolbarTitle("故障上报");
        // Hides the toolbar subtitle, so this screen has no subtitle action.
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);

        etNumCount.setHint("请输入故障细节");

        // gridLayoutManager的第二个参数则是列数或者行数
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new TroubleAdapter(Errors);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    protected void backToHome() {
        setResult(RESULT_CANCELED);

        finish();
    }

    @Override
    public void onImageResult(Intent intent) {
        // The extra is used as a file path for the File below, not parsed as a content URI.
        imgUriStr = intent.getStringExtra("ori_uri");

        // Compress image in main thread
        try {
            File file = new File(imgUriStr);
            // If compression throws, imgUriStr keeps the original path, so the uncompressed image
            // is previewed and uploaded.
            File compressedImageFile = new Compressor(this).compressToFile(file);
            imgUriStr = compressedImageFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageLoaderHelper.loadImg(img01, imgUriStr);
    }

    @OnClick({R.id.btnScanBikeNo, R.id.btnSubmit, R.id.btnCapture})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btnScanBikeNo:
                Intent it = new Intent(this, ScanActivity.class);
                it.putExtra("type", Constants.ActivityCode.SCAN_BIKE_NO);
                startActivityForResult(it, Constants.ActivityCode.SCAN_BIKE_NO);
                break;
            case R.id.btnSubmit:
                // Checks run in order (bike number, details, reason); the first empty one shows
                // its toast and break ends the submission.
                if (StringHelper.isNullOrEmpty(txtBikeNo.getText().toString())) {
                    showToast("请扫码或者手动输入自行车编号");
                    break;
                }

                if (StringHelper.isNullOrEmpty(etNumCount.getContent())) {
                    showToast("请输入故障细节");
                    break;
                }

                if (StringHelper.isNullOrEmpty(adapter.getTrouble())) {
                    showToast("请选择故障原因");
                    break;
                }

                // Each value becomes its own multipart text part, matching the service call's
                // separate parameters.
                RequestBody userId = HttpResHelper.createPartFromString(App.getCurrentUserId());
                RequestBody bikeNo = HttpResHelper.createPartFromString(txtBikeNo.getText().toString());
                RequestBody content = HttpResHelper.createPartFromString(etNumCount.getContent());
                RequestBody trouble = HttpResHelper.createPartFromString(adapter.getTrouble());
                // The order number is always sent as an empty string.
                RequestBody orderNo = HttpResHelper.createPartFromString("");

                showLoadingDialog("正在提交");
                // Parameters go in the order userId, bikeNo, trouble, content, orderNo, file, with
                // trouble before content; when no image was picked the file part is passed as
                // null.
                BikeService.getInstance().serviceProvider
                        .falutReport(userId, bikeNo, trouble, content, orderNo,
                                StringHelper.isNullOrEmpty(imgUriStr) ? null : HttpResHelper.prepareFilePart("file", Uri.parse(imgUriStr)))
                        .compose(RxTransformers.common_trans())
                        .subscribe(
                                result -> {
                                    hideLoadingDialog();
                                    finish();
                                },
                                ex -> {
                                    // On failure the inputs and picked photo are kept, so pressing
                                    // submit again resends the same report.
                                    hideLoadingDialog();
                                    showToast(ex.getMessage());
                                }
                        );
                break;
            case R.id.btnCapture:
                getImage(this, true);
                break;
        }
    }
}
