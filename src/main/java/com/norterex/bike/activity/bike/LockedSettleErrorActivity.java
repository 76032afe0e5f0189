/*
 * Lets a logged-in user report that a bike's ride could not be settled after locking, with a
 * required parking location and an optional photo. initCtrls checks login, then reads the bike and
 * order numbers from the launching intent and shows the bike number. onImageResult stores a
 * compressed photo path in imgUriStr, which onViewClicked later reads when it builds the multipart
 * report for BikeService. A successful submit ends with RESULT_OK. A missing extra, the back key
 * or backToHome end with RESULT_CANCELED.
 */
package com.norterex.bike.activity.bike;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.activity.GetPhotoBaseActivity;
import com.norterex.bike.api.BikeService;
import com.norterex.bike.utils.helper.HttpResHelper;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.widget.NumCountEditText;

import id.zelory.compressor.Compressor;

import java.io.File;

import okhttp3.RequestBody;

public class LockedSettleErrorActivity extends GetPhotoBaseActivity {

    @BindView(R.id.txtBikeNo)
    TextView txtBikeNo;
    @BindView(R.id.etBikeLocation)
    NumCountEditText etNumCount;
    @BindView(R.id.btnCapture)
    ImageView btnCapture;
    @BindView(R.id.img01)
    ImageView img01;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.txtAlert)
    TextView txtAlert;

    /**
     * Both numbers stay empty unless the intent carries non-empty "bikeNo" and "orderNo" extras.
     * orderNo is the value sent with the report.
     */
    private String bikeNo = "";
    private String orderNo = "";
    private Bitmap bitmap;
    /**
     * Starts null. onImageResult sets it to the compressed file's path, or keeps the original path
     * if compression throws. When it is null or empty, the report is sent with no file part.
     */
    String imgUriStr;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.bike_locked_settle_error;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
        setTxtToolbarTitle("关锁后无法结算");
        // If the login check fails, the method returns before the extras are read and before the
        // warning icon is set. The 4353 value is only passed through to the check.
        if (!App.verifyLogin(LockedSettleErrorActivity.this, this, 4353)) {
            return;
        }

        // Both extras must be present and non-empty; if either is missing, the screen cancels.
        // finish() does not end this method, so the icon setup below still runs.
        if (getIntent() == null || StringHelper.isNullOrEmpty(getIntent().getStringExtra("bikeNo")) ||
                StringHelper.isNullOrEmpty(getIntent().getStringExtra("orderNo"))) {
            showToast("缺少车辆编号！");
            setResult(RESULT_CANCELED);
            finish();
        } else {
            bikeNo = getIntent().getStringExtra("bikeNo");
            orderNo = getIntent().getStringExtra("orderNo");
            txtBikeNo.setText(bikeNo);
        }

        // 设置⚠图标
        int drawablePadding = DPIUtil.dip2px(12);
        Drawable customImg = this.getResources().getDrawable(R.drawable.ic_jinggao);
        // setCompoundDrawables draws only within explicit bounds, so without setBounds the icon
        // would have zero size. The 12 dp value gives both the width and the height.
        customImg.setBounds(0,0,drawablePadding,drawablePadding);
        txtAlert.setCompoundDrawables(customImg, null, null, null);
    }

    @OnClick({R.id.btnSubmit, R.id.btnCapture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // The location field is the only required input; the photo is optional.
                if (StringHelper.isNullOrEmpty(etNumCount.getContent())) {
                    showToast("请输入故障车辆的停放位置");
                    return;
                }
                // 不管拍照有无结果，都创建RequestBody对象
                RequestBody userId = HttpResHelper.createPartFromString(App.getCurrentUserId());
                // This local shadows the bikeNo field. It reads the displayed text, which
                // initCtrls set from the same extra.
                RequestBody bikeNo = HttpResHelper.createPartFromString(txtBikeNo.getText().toString());
                RequestBody place = HttpResHelper.createPartFromString(etNumCount.getContent());
                RequestBody content = HttpResHelper.createPartFromString("无法还车关锁");
                // Uses this.orderNo because the local RequestBody declared here has the same name.
                RequestBody orderNo = HttpResHelper.createPartFromString(this.orderNo);
                showLoadingDialog("正在提交");
                // The last argument is a multipart part named "file", built from imgUriStr, or
                // null when no photo was taken.
                BikeService.getInstance().serviceProvider.falutReport(userId,
                        bikeNo,
                        content,
                        place, orderNo, StringHelper.isNullOrEmpty(imgUriStr) ? null
                                : HttpResHelper.prepareFilePart("file", Uri.parse(imgUriStr)))
                        .compose(RxTransformers.common_trans())
                        .subscribe(result -> {
                            hideLoadingDialog();
                            setResult(RESULT_OK);
                            finish();
                        }, ex -> {
                            hideLoadingDialog();
                            showToast(ex.getMessage());
                        });
                break;
            case R.id.btnCapture:
                // The chosen image comes back through onImageResult.
                getImage(this, true);
                break;
        }
    }

    @Override
    public void onImageResult(Intent data) {
        // The "ori_uri" extra holds a file path, which is passed to File below and to Uri.parse
        // when the report is submitted.
        imgUriStr = data.getStringExtra("ori_uri");

        try {
            // Compressor writes a smaller copy and its path replaces the original. If any
            // exception occurs, the original path is kept and still shown.
            File compressedFile = new Compressor(this).compressToFile(new File(imgUriStr));
            imgUriStr = compressedFile.getPath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ImageLoaderHelper.loadImg(img01, imgUriStr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always cancels, even when a photo or location has been entered.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToHome();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void backToHome() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
