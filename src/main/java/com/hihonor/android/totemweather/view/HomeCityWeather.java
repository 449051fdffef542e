/*
 * Card view that shows one city's weather through a child CurrentWeather view and keeps the last
 * WeatherInfo it was given. onFinishInflate binds the child and registers this view as its touch
 * listener. Most getters and setters use the child without a null check, so they must run after
 * inflation. updateWeather either switches the child to an unknown-location display or passes the
 * data on and copies the child's content description.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

public class HomeCityWeather extends LinearLayout implements View.OnTouchListener {

    private WeatherInfo weatherInfo;

    private CurrentWeather currentWeather;

    private float touchDownY;

    public HomeCityWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final CityInfo getCityInfo() {
        return this.currentWeather.getCityInfo();
    }

    public final CurrentWeather getCurrentWeather() {
        return this.currentWeather;
    }

    public final WeatherInfo getWeatherInfo() {
        return this.weatherInfo;
    }

    public final void setCityInfo(CityInfo info) {
        this.currentWeather.setCityInfo(info);
    }

    /**
     * The only child accessor with a null check, so it is a no-op before inflation.
     */
    public final void setCurrentWeatherVisible(boolean isShowBack) {
        CurrentWeather currentWeather2 = this.currentWeather;
        if (currentWeather2 != null) {
            currentWeather2.setShowBack(isShowBack);
        }
    }

    public final void updateWeather(WeatherInfo newInfo) {
        boolean isLocationCard;
        this.weatherInfo = newInfo;
        // A null newInfo is not treated as unknown location: it is stored and still passed to the
        // child below.
        if (newInfo == null || !newInfo.isUnknownLocation()) {
            isLocationCard = false;
        } else {
            this.currentWeather.showUnknownLocation();
            this.currentWeather.resetWeatherViews();
            isLocationCard = true;
        }
        // The unknown-location path returns early, so the content description keeps its previous
        // value.
        if (isLocationCard) {
            Logger2.info("CityWeather", "updateWeather location show unknown.");
            return;
        }
        this.currentWeather.getVisibility();
        this.currentWeather.updateWeather(newInfo);
        setContentDescription(this.currentWeather.getContentDescription());
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        getContext().setTheme(R.style.ThemeDark);
        float density = getResources().getDisplayMetrics().density;
        this.currentWeather = (CurrentWeather) findViewById(R.id.current_weather);
        this.currentWeather.setOnTouchListener(this);
    }

    /**
     * Consumes only an action-1 event that lands more than 20 pixels vertically from the Y
     * recorded at action 0. For example, down at 100 and up at 125 gives 25 and returns true,
     * while up at 115 gives 15 and returns false. All other actions return false.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z = false;
        if (motionEvent == null) {
            return false;
        }
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 1 && Math.abs(motionEvent.getY() - this.touchDownY) > 20.0f) {
                z = true;
            }
        } else {
            this.touchDownY = motionEvent.getY();
        }
        return z;
    }
}
