/*
 * Inflates an ad image layout into this LinearLayout. showAd records the ad URL and hands it to
 * ImageLoaderHelper, which fills the image view.
 */
package com.norterex.bike.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norterex.bike.R;
import com.norterex.bike.utils.helper.ImageLoaderHelper;

/**
 * 广告图展示
 */

public class SlideImgView extends LinearLayout {

  Context context;
  String         url;
  ImageView      imgAd;

  public SlideImgView(Context context) {
    super(context);

    this.context = context;
    initCtrls();
  }

  private void initCtrls() {
    // Attaching to this view makes the layout's children its own, so findViewById below finds the
    // image.
    LayoutInflater.from(context).inflate(R.layout.ad_img_g, this, true);
    imgAd = (ImageView) findViewById(R.id.adImage);
    imgAd.setOnClickListener( (v) -> {

    });
  }

  /**
   * 广告显示
   *
   * @param adUrl url
   * @param width 宽度
   * @param height 高度
   */
  public void showAd(String adUrl, int width, int height){
    this.url = adUrl;
    ImageLoaderHelper.loadImg(imgAd, adUrl);
  }
}
