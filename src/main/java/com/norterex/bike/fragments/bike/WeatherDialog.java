/*
 * Shows a dialog with the day's weather and, when there is one, a single notice. newInstance keeps
 * the weather and only the first notice of the list. bindView fills the weather views when weather
 * is present, and it either shows the notice or hides the notice row and its separator. The
 * weather text joins day and night conditions, the icon follows the current hour, and the
 * temperature range is printed low to high.
 */
package com.norterex.bike.fragments.bike;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norterex.bike.R;
import com.norterex.bike.model.Bike.CityData;
import com.norterex.bike.utils.ResUtil;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.widget.BaseDialogFragment;

import java.util.List;

/**
 * 骑行中的天气预报和通知
 *
 */
public class WeatherDialog extends BaseDialogFragment {
    @BindView(R.id.imgWewther)
    ImageView imgWewther;
    @BindView(R.id.txtWeatherDesc)
    TextView txtWeatherDesc;
    @BindView(R.id.txtTemperature)
    TextView txtTemperature;
    @BindView(R.id.txtPmValue)
    TextView txtPmValue;
    Unbinder unbinder;
    @BindView(R.id.spNotice)
    View spNotice;
    @BindView(R.id.llNotice)
    LinearLayout llNotice;
    @BindView(R.id.txtNotice)
    TextView txtNotice;

    @BindView(R.id.imgNotice)
    ImageView imgNotice;
    private CityData.Weather weather;
    private CityData.NoticeText noticeText;


    public static WeatherDialog newInstance(CityData.Weather weather,
                                            List<CityData.NoticeText> noticeTexts) {
        WeatherDialog weatherDialog = new WeatherDialog();
        weatherDialog.weather = weather;
        // A null or empty notice list leaves noticeText null, which makes formatNoticeText hide
        // the notice area.
        if (noticeTexts != null && noticeTexts.size() > 0) {
            weatherDialog.noticeText = noticeTexts.get(0);
        }
        return weatherDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bike_weather;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        if (weather != null) {
            formatWeatherInfo();
        }
        formatNoticeText();
    }

    private void formatNoticeText() {
        if (noticeText != null) {
            // The notice line shows the value returned by getUrl as its text; the icon loads only
            // when its address is non-empty.
            txtNotice.setText(noticeText.getUrl());
            if (!StringHelper.isNullOrEmpty(noticeText.getIcon())) {
                ImageLoaderHelper.loadImg(imgNotice, noticeText.getIcon());
            }
        } else {
            // Both spNotice and llNotice are set to GONE, so neither an empty row nor its
            // separator stays on screen.
            spNotice.setVisibility(View.GONE);
            llNotice.setVisibility(View.GONE);
        }
    }

    private void formatWeatherInfo() {
        String wicon, wtxt;
        wtxt = weather.getDayweather();
        // Night conditions are added with "转" only when they differ: day "A" and night "B" give
        // "A转B", while "A" and "A" give just "A".
        if (!weather.getDayweather().equals(weather.getNightweather())) {
            wtxt += "转" + weather.getNightweather();
        }
        int hour = ResUtil.getCurHour();
        // The day icon is used only for hours 7 through 17; at hour 6 or 18 the night icon is
        // shown.
        if (hour > 6 && hour < 18) {
            wicon = weather.getDayicon();
        } else {
            wicon = weather.getNighticon();
        }
        ImageLoaderHelper.loadImg(imgWewther, wicon);
        txtWeatherDesc.setText(wtxt);
        final String s;
        // Both temperatures are parsed as integers so that the smaller one comes first: day 25 and
        // night 18 give "18~25℃". When they are equal, the day value comes first.
        if(Integer.valueOf(weather.getDaytemp()).intValue()>Integer.valueOf(weather.getNighttemp()).intValue()){
            s= weather.getNighttemp()+ "~" + weather.getDaytemp();
        }else {
            s=weather.getDaytemp()+ "~" + weather.getNighttemp();
        }
        txtTemperature.setText(s + "℃");
        txtPmValue.setText(weather.getPm25());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getWidth() {
        return (int) (DPIUtil.getWidth() * 0.85);
    }


    @Override
    public int getOffsetY() {
        // Sits below the toolbar and the status bar with a 3dp gap, the same offset as the riding
        // panel.
        return (int) getResources().getDimension(R.dimen.toolbar_minHeight) + getSysStatusHeight() + DPIUtil.dip2px(3);
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }
}
