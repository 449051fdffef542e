/*
 * Renders the car-min weather card by overriding hooks of CardWeatherHomeView. The background
 * comes from WeatherIconResolver. The city name and a status line go into fixed text views; the
 * status line is the weather description plus an optional pollution level. Taps are disabled. When
 * attached to a window it makes sure CityDataFacade has a next city, adding a city entry marked
 * not to show in the phone if none exists. When detached it removes the location listener, so
 * attach and detach work as a pair.
 */
package com.hihonor.android.totemweather.card.carmin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.location.HwLocationManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class CarMinCardWeatherHomeView extends CardWeatherHomeView {
    public CarMinCardWeatherHomeView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CarMinCardWeatherHomeView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected final int getBackgroundResId(boolean isTransparent, boolean isRight, int weatherIcon, WeatherInfo weatherInfo) {
        // Only weatherIcon and isRight change the result; isTransparent and weatherInfo are
        // ignored and the resolver always receives the fixed value 9.
        return WeatherIconResolver.getBackgroundResource(weatherIcon, 9, isRight);
    }

    @Override
    protected final void updateCityName(WeatherCardDataModel weatherCardDataModel) {
        HwTextView cityTextView = findViewById(R.id.city_name);
        // A layout without city_name skips the update instead of failing.
        if (cityTextView != null) {
            WidgetUtils.setTextIfChanged(cityTextView, getCityDisplayName(getContext()));
        }
    }

    @Override
    protected final void updateWeatherStatus() {
        WeatherInfo currWeatherInfo2;
        // A null weatherInfo is replaced by a fresh WeatherInfo, so the fields below can be read
        // without null checks.
        if (weatherInfo == null) {
            currWeatherInfo2 = new WeatherInfo();
        } else {
            currWeatherInfo2 = weatherInfo;
        }
        HwTextView statusTextView = findViewById(R.id.weather_status_air_pollution);
        if (statusTextView != null) {
            Context context = getContext();
            String weatherText = WeatherInfoUtils.getWeatherDescription(currWeatherInfo2.mWeatherIcon, context);
            int pm = currWeatherInfo2.mPnum;
            // Pollution text is looked up only for a positive mPnum. For example, mPnum 0 gives an
            // empty string and the view shows only the weather description; a positive value
            // appends a space and the pollution status.
            String currentPollutionStatus = pm > 0 ? Preconditions.getPollutionStatus(pm, getContext()) : "";
            if (!currentPollutionStatus.isEmpty()) {
                weatherText = StringUtils.concat(weatherText, " ", currentPollutionStatus);
            }
            WidgetUtils.setTextIfChanged(statusTextView, weatherText);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        CityDataFacade cityManager = CityDataFacade.getInstance(getContext());
        // Base attach work runs first. When the facade has no next city, a CityInfo built with 10
        // and flagged not to show in the phone is added through WeatherDataManager.
        if (cityManager.getNextCity() == null) {
            CityInfo cityInfo = new CityInfo(10);
            cityInfo.setShowInPhone(false);
            WeatherDataManager.getInstance(getContext()).addCityInfo(cityInfo);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is removed from the HwLocationManager singleton, not from an object owned
        // by this view.
        HwLocationManager.getInstance().removeLocationListener();
    }

    @Override
    public final void setOnClickListener(OnClickListener onClickListener) {
        // Click listeners are ignored on this card.
    }
}
