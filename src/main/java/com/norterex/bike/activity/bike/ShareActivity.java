/*
 * Shows the publish screen with its toolbar title. Clicks on the submit and capture buttons reach
 * onViewClicked, whose cases take no action.
 */
package com.norterex.bike.activity.bike;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;

public class ShareActivity extends RxBaseActivity {

    @BindView(R.id.llImage)
    LinearLayout llImage;
    @BindView(R.id.imgLocation)
    ImageView imgLocation;
    @BindView(R.id.txtLocation)
    TextView txtLocation;
    @BindView(R.id.btnCapture)
    ImageView btnCapture;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.bike_share;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // Hides the subtitle area of the toolbar before setting the main title.
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
        setTxtToolbarTitle("发布");
    }

    @OnClick({R.id.btnSubmit, R.id.btnCapture})
    public void onViewClicked(View view) {
        // Both view ids are handled, but neither case starts any action.
        switch (view.getId()) {
            case R.id.btnSubmit:
                break;
            case R.id.btnCapture:
                break;
        }
    }
}
