/*
 * Panel that inflates its layout into itself and binds its children with ButterKnife. showData
 * then fills an avatar and eight text views from the strings passed to it.
 */
package com.norterex.bike.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norterex.bike.R;
import com.norterex.bike.utils.helper.ImageLoaderHelper;

public class TravelDetailBottomView extends RelativeLayout {
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txtBikeNo)
    TextView txtBikeNo;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.txtKCAl)
    TextView txtKCAl;
    @BindView(R.id.txtTime)
    TextView txtTime;
    @BindView(R.id.txtHeatRate)
    TextView txtHeatRate;
    @BindView(R.id.txtPresure)
    TextView txtPresure;
    @BindView(R.id.txtCurbon)
    TextView txtCurbon;
    @BindView(R.id.imgUser)
    ImageView imgUser;
    @BindView(R.id.btnRelease)
    Button btnRelease;

    public TravelDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as root attaches the inflated children here, and binding must happen before
        // showData, which reads the bound fields.
        View v = LayoutInflater.from(context).inflate(R.layout.travel_detail_bottom, this);
        ButterKnife.bind(this, v);
    }

    /**
     * All parameters are strings in a fixed order, so swapped arguments compile but put values in
     * the wrong views. The first is loaded as a circular image and the rest are set as text.
     */
    public void showData(String imgHeadUrl, String userName, String bikeNo, String distance, String KCAl, String time,
      String heatRate, String presure, String curbon){
        ImageLoaderHelper.loadCircleImg(imgUser, imgHeadUrl);

        txtUserName.setText(userName);
        txtBikeNo.setText(bikeNo);
        txtDistance.setText(distance);
        txtKCAl.setText(KCAl);
        txtTime.setText(time);
        txtHeatRate.setText(heatRate);
        txtPresure.setText(presure);
        txtCurbon.setText(curbon);
    }
    /**
     * The binding class calls this through a debounced listener on btnRelease.
     */
    @OnClick(R.id.btnRelease)
    public void onViewClicked() {
    }
}
