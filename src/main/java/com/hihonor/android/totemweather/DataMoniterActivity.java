/*
 * Base activity that ties a screen to weather data updates. onCreate gets the service agent,
 * registers the activity as a city info listener and records the calling package, which
 * onNewIntent refreshes. onDestroy unregisters only when the agent was set, then clears it, so
 * removal happens once. Every listener method is an empty default for subclasses to override.
 */
package com.hihonor.android.totemweather;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.android.totemweather.entity.CityInfo;

public abstract class DataMoniterActivity extends WeatherBackgroundActivity implements CityInfoListener {
    private String mCallingPackage;

    protected WeatherServiceAgent mServiceAgent;

    public String getCallingPackageName() {
        return this.mCallingPackage;
    }

    @Override
    public void onAddCityInfo(CityInfo cityInfo) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mServiceAgent = WeatherServiceAgent.getInstance(getApplicationContext());
        WeatherDataObserver.getInstance().registerCallback(this, this);
        mCallingPackage = Preconditions.getCallingPackage(this, getIntent());
    }

    @Override
    public void onDeleteCityInfo(long cityId) {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The agent doubles as the registration marker: it is non-null only between onCreate and
        // onDestroy.
        if (mServiceAgent != null) {
            WeatherDataObserver.getInstance().unregisterCallback(this);
            mServiceAgent = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mCallingPackage = Preconditions.getCallingPackage(this, intent);
    }

    @Override
    public void onRefreshStatusChange(long cityId, int status) {}

    @Override
    public void onTempUnitChange(int tempUnit) {}

    @Override
    public void onTimeChange() {}

    @Override
    public void onUpdateCityInfo(CityInfo cityInfo) {}

    @Override
    public void onWeatherInfoChange(CityInfo cityInfo, String extra, int flag) {}

    @Override
    public void onWidgetSwitchChange(int state) {}
}
