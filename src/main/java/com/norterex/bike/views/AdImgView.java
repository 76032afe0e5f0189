/*
 * Shows one advertising image that opens its link in an in-app web page when tapped. The
 * constructor inflates the layout and wires the click handler straight away. showAd later stores
 * the slide and loads its image, and the handler reads that stored slide, so taps before showAd do
 * nothing.
 */
package com.norterex.bike.views;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norterex.bike.R;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.SlideInfo;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.utils.helper.StringHelper;

public class AdImgView extends LinearLayout {
    Context context;
    SlideInfo notice;

    ImageView imgAd;

    public AdImgView(Context context) {
        super(context);
        this.context = context;

        initCtrls();
    }

    private void initCtrls() {
        LayoutInflater.from(context).inflate(R.layout.ad_img, this, true);

        this.imgAd = (ImageView) findViewById(R.id.adImage);
        this.imgAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until showAd has set a slide, and also when the slide has no link.
                if (notice != null &&
                        !StringHelper.isNullOrEmpty(notice.getUrl())) {
                    // The web page is launched through the context for a result, so the context
                    // must be an AppCompatActivity; the title extra is left empty.
                    Intent in = new Intent(context, HtmlActivity.class);
                    in.putExtra("wv_content_title", "");
                    in.putExtra("wv_content_url", notice.getUrl());

                    ((AppCompatActivity)context).startActivityForResult(in,
                            Constants.ActivityCode.USER_OF_WEBVIEW_CODE);
                }
            }
        });
    }

    /**
     * Stores the slide before loading, so the click handler uses the same slide whose image is
     * shown; notice must be non-null, since getImg is called on it.
     */
    public void showAd(SlideInfo notice, int w, int h) {
        this.notice = notice;
        ImageLoaderHelper.loadRoundImg2(this.imgAd, notice.getImg(), 15);
    }
}
