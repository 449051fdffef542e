/*
 * Shows the weather data source under the forecast: it binds DayWeatherView with the link and
 * vendor id, and picks the source text and logo by vendor id. The three child views come from
 * onFinishInflate; until they exist updateLogo does nothing.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import common.TempUtils;

import java.util.Locale;

public class LandLogoView extends RelativeLayout {
    private DayWeatherView dayWeatherView;

    private HwTextView webTextView;

    private HwImageView webLogoImage;

    public LandLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each branch sets the text and logo, then the same text becomes dayWeatherView's content
     * description.
     */
    private void updateLogo(int type) {
        if (dayWeatherView != null && webTextView != null && webLogoImage != null) {
            // Made visible first, because case 10002 hides it again and later calls must show it
            // once more.
            webLogoImage.setVisibility(VISIBLE);
            String res;
            switch (type) {
                case 10001:
                    if (TempUtils.isCnVersion) {
                        webTextView.setText(R.string.weather_china);
                        webLogoImage.setImageResource(R.drawable.ic_china_weather);
                        res = getResources().getString(R.string.weather_china);
                    } else {
                        res = getResources().getString(
                                R.string.weather_china_oversea);
                        webTextView.setText(res);
                        webLogoImage.setImageResource(R.drawable.ic_china_weather);
                        res = getResources().getString(
                                R.string.weather_china_oversea);
                    }
                    break;
                case 10002:
                    webLogoImage.setVisibility(GONE);
                    if (TempUtils.isCnVersion) {
                        webTextView.setText(R.string.weather_beauty);
                        res = getResources().getString(R.string.weather_beauty);
                    } else {
                        webTextView.setText(R.string.weather_beauty_oversea);
                        res = getResources().getString(R.string.weather_beauty_oversea);
                    }
                    break;
                case 20001:
                    webTextView.setText(R.string.weather_accu_home);
                    webLogoImage.setImageResource(R.drawable.accuweather_icon);
                    res = getResources().getString(R.string.weather_accu_home);
                    break;
                // Any other id, including 0 for missing info, uses the china-weather text and
                // icon.
                default:
                    webTextView.setText(R.string.weather_china);
                    webLogoImage.setImageResource(R.drawable.ic_china_weather);
                    res = getResources().getString(R.string.weather_china);
                    break;
            }

            if (!TextUtils.isEmpty(res)) {
                dayWeatherView.setContentDescription(res);
            }
        }
    }

    public final void setWeatherInfo(WeatherInfo weatherInfo) {
        if (dayWeatherView != null && weatherInfo != null) {
            // Locale.ENGLISH keeps %d in ASCII digits, so the JSON argument {"type":<vendorId>}
            // does not depend on the device locale.
            dayWeatherView.bind(weatherInfo.mobileLink, 32
                    , String.format(Locale.ENGLISH, "{\"type\":%d}", weatherInfo.mVenderId), weatherInfo);
        }

        // Null info still updates the source through id 0.
        if (weatherInfo == null) {
            updateLogo(0);
            return;
        }
        updateLogo(weatherInfo.mVenderId);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        dayWeatherView =  findViewById(R.id.weather_web_logo_and_link);
        webTextView = findViewById(R.id.home_weather_web);
        webLogoImage = findViewById(R.id.weather_web_logo);
    }
}
