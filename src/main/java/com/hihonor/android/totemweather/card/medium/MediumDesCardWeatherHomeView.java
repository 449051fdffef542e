/*
 * Reuses the small description card view for the medium description card. It changes only the
 * background source and the city-name update, and adds a log line on attach that records the app
 * widget id.
 */
package com.hihonor.android.totemweather.card.medium;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.small.SmallDesCardWeatherHomeView;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class MediumDesCardWeatherHomeView extends SmallDesCardWeatherHomeView {

    public MediumDesCardWeatherHomeView(Context context, @Nullable AttributeSet set) {
        super(context, set);
    }

    public MediumDesCardWeatherHomeView(Context context, @Nullable AttributeSet set, int i) {
        super(context, set, i);
    }

    @Override
    protected final int getBackgroundResId(boolean mIsCityweatherHome, boolean isFog, int weatherIcon, WeatherInfo weatherInfo) {
        // Ignores mIsCityweatherHome and always passes false and 0 to the resolver; only isFog,
        // weatherIcon and weatherInfo change the result.
        return WeatherIconResolver.getMediumCardBackground(false, isFog, weatherIcon, 0, weatherInfo);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.d("MediumDesCardWeatherHomeView", "onAttached to window WidgetId is " + getAppWidgetId());
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected final void updateCityName(WeatherCardDataModel weatherCardDataModel) {
        HwTextView cityTv = findViewById(com.hihonor.android.totemweather.R.id.city_name);
        // A layout without city_name skips the update; the displayed name comes from
        // getCityDisplayName.
        if (cityTv != null) {
            WidgetUtils.setTextIfChanged(cityTv, getCityDisplayName(getContext()));
        }
    }
}
