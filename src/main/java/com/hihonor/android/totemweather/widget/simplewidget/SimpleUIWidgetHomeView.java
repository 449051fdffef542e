/*
 * Shows one city's weather in the simple home-screen widget, built on the dual-widget single-city
 * base view. onWeatherChange picks which city to show from the city and weather lists and keeps
 * the two lists aligned by index. It skips rebinding when both the city and its weather match the
 * cached mCityInfo and mWeatherInfo; otherwise it updates that cached state and calls bindData.
 * The overridden update hooks add a high/low temperature view and a shadowed weather icon, and the
 * view mode is applied before the base class finishes inflation.
 */
package com.hihonor.android.totemweather.widget.simplewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.WeatherChangeListener;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.WidgetIconUtils2;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.view.TempHighLowView;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.basewidget.WeatherWidgetDataModel;
import com.hihonor.android.totemweather.widget.basewidget.WidgetBinderDataModel;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

import java.util.List;

public class SimpleUIWidgetHomeView extends DualWidgetSingleCityView {
    public SimpleUIWidgetHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleUIWidgetHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void updateHighLowTemp(int highTemp, int lowTemp, String highLowTempDisplayValue) {
        // The base update runs first, then the extra TempHighLowView is handled; a layout without
        // that view just returns.
        super.updateHighLowTemp(highTemp, lowTemp, highLowTempDisplayValue);
        TempHighLowView tempHighLowView = findViewById(R.id.widget_highlow_temperature);
        if (tempHighLowView == null) {
            return;
        }
        // The view's visibility always follows the data visibility, even when the values are not
        // updated.
        tempHighLowView.setVisibility(visibility);
        // When hidden, the text is left as it was; only a visible view gets the new high, low and
        // display value.
        if (visibility != View.VISIBLE) {
            return;
        }
        tempHighLowView.setTemperatureText(highTemp, lowTemp, highLowTempDisplayValue);
    }

    @Override
    protected final int getWidgetMode() {
        return 2;
    }

    @Override
    protected final void updateBigIcon(int iconId, WeatherWidgetDataModel info) {
        HwImageView mBigIconView = findViewById(R.id.widget_currentweather_smallicon);
        if (mBigIconView != null) {
            // A new default ShadowStyle is passed on each call, so the icon resource depends only
            // on the weather code; the same code also gives the spoken content description.
            ShadowStyle mShadowStyle = new ShadowStyle();
            mBigIconView.setBackgroundResource(WidgetIconUtils2.getShadowedIconByWeatherCode(iconId, mShadowStyle));
            mBigIconView.setContentDescription(WeatherInfoUtils.getWeatherDescription(iconId, getContext()));
        }
    }

    @Override
    protected final void onFinishInflate() {
        // The mode is set before the base onFinishInflate runs, so any work done there already
        // sees it.
        applyViewMode(3141);
        super.onFinishInflate();
    }

    @Override
    public final void onWeatherChange(List cities, List weathers, int tempUnit, WeatherChangeListener mWeatherChangeListener, WidgetBinderDataModel widgetBinderDataModel) {
        List<CityInfo> cityList = cities;
        List<WeatherInfo> weatherList = weathers;
        CityInfo cityInfo = null;
        WeatherInfo weatherInfo = null;
        // The unit mode is set on every call, even when the rebind below is skipped.
        WidgetUtils.setMode(tempUnit);
        if (cityList != null && cityList.size() != 0) {
            // prefer a location city among the first two entries
            int currentCityIndex = 0;
            if (cityList.size() <= 1) {
                currentCityIndex = 0;
            } else if (cityList.get(0).isLocationCity()) {
                currentCityIndex = 0;
            } else if (cityList.get(1).isLocationCity()) {
                currentCityIndex = 1;
            } else {
                // Neither of the first two is a location city, so index stays 0 and the first city
                // is shown. For example, [A, B(location), C] picks index 1, but [A, B,
                // C(location)] picks 0, since only two entries are checked.
                Logger2.d("SimpleUIWidgetHomeView", "all are not locationCity");
            }
            cityInfo = cityList.get(currentCityIndex);
            // Weather is taken at the same index; if the weather list is null or too short, an
            // empty WeatherInfo is used so the city still binds.
            if (weatherList != null && currentCityIndex < weatherList.size()) {
                weatherInfo = weatherList.get(currentCityIndex);
            } else {
                weatherInfo = new WeatherInfo();
            }
        }
        // Rebinding is skipped only when both the city and the weather match the cached ones; a
        // null or empty city list leaves cityInfo null, so that case goes on to bindData with null
        // city and weather.
        if (cityInfo != null && CityListUtils.isSameCityInfo(cityInfo, mCityInfo) && weatherInfo != null && WeatherInfoUtils.isSameCity(weatherInfo, mWeatherInfo)) {
            return;
        }
        // Cache the new state so the next call can compare against it.
        mCityInfo = cityInfo;
        mWeatherInfo = weatherInfo;
        mTempUnit = tempUnit;
        mHomeViewDataModel = widgetBinderDataModel;
        bindData(cityInfo, weatherInfo, tempUnit, widgetBinderDataModel);
    }
}
