/*
 * Shows weather and an optional notice row. show stores the weather and the first notice, formats
 * the weather only when it is non-null, and always updates the notice row. It returns this, so a
 * caller can create, fill and add the view in one expression.
 */
package com.norterex.bike.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norterex.bike.R;
import com.norterex.bike.model.Bike.CityData;
import com.norterex.bike.utils.ResUtil;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.utils.helper.StringHelper;

import java.util.List;

/**
 * 天气信息显示
 */

public class WeatherInfoView extends LinearLayout {
  Context context;

  @BindView(R.id.imgWewther) ImageView      imgWewther;
  @BindView(R.id.txtWeatherDesc) TextView   txtWeatherDesc;
  @BindView(R.id.txtTemperature) TextView   txtTemperature;
  @BindView(R.id.txtPmValue) TextView       txtPmValue;
  @BindView(R.id.spNotice) View             spNotice;
  @BindView(R.id.llNotice) LinearLayout     llNotice;
  @BindView(R.id.txtNotice) TextView        txtNotice;
  @BindView(R.id.imgNotice) ImageView        imgNotice;

  private CityData.Weather weather;
  private CityData.NoticeText noticeText;

  public WeatherInfoView(Context context) {
    super(context);
    this.context = context;

    initCtrls();
  }

  private void initCtrls() {

    View v = LayoutInflater.from(context).inflate(R.layout.bike_weather, this, true);
    ButterKnife.bind(this, v);
  }

  public WeatherInfoView show(CityData.Weather weather, List<CityData.NoticeText> noticeTexts){
    this.weather = weather;

    // Only the first notice is used; a null or empty list keeps whatever notice an earlier call
    // stored.
    if(noticeTexts != null && noticeTexts.size() > 0 ){
      noticeText = noticeTexts.get(0);
    }

    if(weather != null){
      formatWeatherInfo();
    }
    formatNoticeText();

    return this;
  }

  private void formatNoticeText() {
    if(noticeText != null ){
      // An earlier call without notices hid the row.
      spNotice.setVisibility(VISIBLE);
      llNotice.setVisibility(VISIBLE);
      // The row's text is the notice's URL value, and its icon is loaded only when the icon string
      // has content.
      txtNotice.setText(noticeText.getUrl());
      if( !StringHelper.isNullOrEmpty(noticeText.getIcon())){
        ImageLoaderHelper.loadImg(imgNotice, noticeText.getIcon());
      }
    }else{
      spNotice.setVisibility(GONE);
      llNotice.setVisibility(GONE);
    }
  }

  private void formatWeatherInfo() {
    String wtxt = weather.getDayweather();

    // When day and night conditions differ they are joined with 转, reading as the day value, then
    // 转, then the night value.
    if( !weather.getDayweather().equals( weather.getNightweather() ) ){
      wtxt += "转" + weather.getNightweather();
    }

    String wicon;
    int hour = ResUtil.getCurHour();

    // Hours 7 to 17 use the day icon; hours 6 and 18 already count as night.
    if(hour > 6 && hour < 18 ){ //白天天气图标
      wicon = weather.getDayicon();
    }else{              //夜间天气图标
      wicon = weather.getNighticon();
    }
    ImageLoaderHelper.loadImg(imgWewther, wicon);

    txtWeatherDesc .setText(wtxt);

    // Temperatures are parsed as integers to put the lower one first: day 30 and night 22 give
    // 22~30, while equal values keep the day~night order.
    String s = Integer.valueOf(weather.getDaytemp()) > Integer.valueOf(weather.getNighttemp())
        ? weather.getNighttemp() + "~" + weather.getDaytemp()
        : weather.getDaytemp() + "~" + weather.getNighttemp();

    txtTemperature.setText(s + "℃");
    txtPmValue.setText(weather.getPm25());
  }
}
