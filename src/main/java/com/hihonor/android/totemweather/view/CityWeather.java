/*
 * Layout that wraps a CurrentWeather child, passes city and weather data down to it, and starts or
 * stops its heat-distort animation. onFinishInflate finds the child and registers this view as its
 * touch listener. The touch handler consumes a finger lift after a vertical drag. updateWeather
 * stores the weather that startAnimation later reads, and for an unknown location it only
 * refreshes the child's time zone and hides its status.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import com.hihonor.android.totemweather.Logger2;

public class CityWeather extends LinearLayout implements View.OnTouchListener {
    /**
     * Assigned in onFinishInflate. setCurrentWeatherListener, setCityInfo and updateWeather use it
     * without a null check, so they need inflation first.
     */
    private CurrentWeather currentWeather;
    private float mTouchStartY;
    /**
     * Last value passed to updateWeather, including null; startAnimation reads temperature and
     * weather code from it.
     */
    private WeatherInfo weatherInfo;

    public CityWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final CurrentWeather getCurrentWeather() {
        return this.currentWeather;
    }

    public final void setCurrentWeatherListener(OnClickListener listener) {
        this.currentWeather.setClickListener(listener);
    }

    public final void setCityInfo(CityInfo cityInfo) {
        if (cityInfo == null) {
            return;
        }
        this.currentWeather.setCityInfo(cityInfo);
    }

    public final void setCardLoading(boolean value) {
        if (this.currentWeather != null) {
            this.currentWeather.updateCityNameWidth(value);
        }
    }

    public final void startAnimation() {
        if (this.currentWeather == null) {
            Logger2.warn("CityWeather", "startAnimation mCurrentWeather == null");
        } else if (this.weatherInfo == null) {
            Logger2.warn("CityWeather", "startAnimation mWeatherInfo == null");
        } else {
            float headTemperature = this.weatherInfo.temperature;
            StringBuilder append = new StringBuilder("startAnimation mCityName = ");
            append.append(this.weatherInfo.mCityName);
            Logger2.info("CityWeather", append.toString());
            // 0 is View.VISIBLE, so the distortion starts only while the child is visible.
            if (this.currentWeather.getVisibility() == 0) {
                this.currentWeather.startHeatDistort(headTemperature, this.weatherInfo.getWeatherCode());
            }
        }
    }

    public final void stopAnimation() {
        if (this.currentWeather != null) {
            this.currentWeather.stopHeatDistort();
        } else {
            Logger2.debug("CityWeather", "stopAnimation mCurrentWeather is null");
        }
    }

    public final void updateWeather(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
        boolean isUnknownLocation = false;
        // A null weatherInfo is not treated as unknown and is passed on to the child below.
        if (weatherInfo != null && weatherInfo.isUnknownLocation()) {
            this.currentWeather.updateTimeZone();
            this.currentWeather.hideWeatherStatus();
            isUnknownLocation = true;
        }
        if (isUnknownLocation) {
            Logger2.info("CityWeather", "updateWeather location show unknown.");
            return;
        }
        this.currentWeather.updateWeather(weatherInfo);
        // The child's description is read after it has updated, so this view's description matches
        // the new weather.
        setContentDescription(this.currentWeather.getContentDescription());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applies ThemeDark to this view's Context before the child is looked up.
        getContext().setTheme(R.style.ThemeDark);
        float density = getResources().getDisplayMetrics().density;
        this.currentWeather = (CurrentWeather) this.findViewById(R.id.current_weather);
        this.currentWeather.setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            // Action 0 is ACTION_DOWN, which records where the press began.
            case 0 :
                this.mTouchStartY = event.getY();
                break;
            case 1 :
                // Action 1 is ACTION_UP. A move of more than 20 px is consumed; for example,
                // pressing at y=100 and lifting at 125 gives 25 and returns true, while lifting at
                // 110 gives 10 and falls through.
                if (Math.abs(event.getY() - this.mTouchStartY) > 20.0f) {
                    return true;
                }
        }
        // Every other action, and any short lift, returns false so the child handles the event
        // normally.
        return false;
    }
}
