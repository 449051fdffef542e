/*
 * Settings screen for choosing whether the device location resolves to a city or an area of
 * interest, stored in the secure setting "gps_location_type". onCreate shows the stored choice on
 * two radio buttons, then attaches listeners so that a newly checked button logs an analytics
 * event, writes the setting, unchecks the other button and asks for fresh weather for the location
 * city.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

public class LocationSettingActivity extends HwDataBaseActivity {
    private static final String TAG = "LocationSettingActivity";

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The UI mode compat object is built and stored before super.onCreate, so it already
        // exists when the base class's onCreate runs; later in this method it also gets the
        // settings background.
        UikitModeBuilder builder = new UikitModeBuilder(this);
        builder.setListener(UikitModeType.MODE_FULLSCREEN);
        builder.setCornerRadius(R.id.tool_bar);
        builder.setCancelable();
        setMUikitModeCompat(builder.build());
        super.onCreate(savedInstanceState);
        Logger2.d(TAG, "onCreate");
        setContentView(R.layout.activity_location_setting);
        setActionBar((HwToolbar) findViewById(R.id.tool_bar));
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        final HwRadioButton rbAreaOfInterest = findViewById(R.id.rb_aoi);
        final HwRadioButton rbCity = findViewById(R.id.rb_district);
        if (rbAreaOfInterest != null && rbCity != null) {
            // Any stored value other than 2, and the default of 1 kept when the read throws,
            // checks the city button; for example 0 or 3 shows city.
            int locationType = 1;
            try {
                // 1:city, 2:AreaOfInterest
                locationType = Settings.Secure.getInt(this.getContentResolver(),
                                "gps_location_type", 1);
            } catch (Throwable throwable) {
                ExceptionLogger.logThrowable(throwable,
                        new StringBuilder("initResources System.Secure.getInt Throwable e"), TAG);
            }
            // Checked states are set before the listeners are attached, so showing the stored
            // value writes nothing and triggers no refresh.
            if (locationType == 2) {
                rbAreaOfInterest.setChecked(true);
                rbCity.setChecked(false);
            } else {
                rbAreaOfInterest.setChecked(false);
                rbCity.setChecked(true);
            }
            // The analytics value differs from the stored one: area of interest logs 1 but stores
            // 2, city logs 0 but stores 1. Unchecking the other button fires its listener with
            // isChecked false, which does nothing, so the two listeners do not loop.
            rbAreaOfInterest.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    AnalyticsEvent event = new AnalyticsEvent("800701010002");
                    event.putInt(1, "locationType");
                    event.withCommonParams().submitInBackground();
                    Settings.Secure.putInt(this.getContentResolver(),
                        "gps_location_type", 2);
                    rbCity.setChecked(false);
                    refreshLocationWeather();
                }
            });
            rbCity.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    AnalyticsEvent event = new AnalyticsEvent("800701010002");
                    event.putInt(0, "locationType");
                    event.withCommonParams().submitInBackground();
                    Settings.Secure.putInt(this.getContentResolver(),
                        "gps_location_type", 1);
                    rbAreaOfInterest.setChecked(false);
                    refreshLocationWeather();
                }
            });
        }
        if (getMUikitModeCompat() != null) {
            getMUikitModeCompat().setBackgroundDrawable(ContextCompat.getDrawable(this,
                R.color.settings_background_color));
        }
    }

    /**
     * Uses city id 0 when no location city is stored, and tags the request "location_change".
     */
    private void refreshLocationWeather() {
        Logger2.d(TAG, "refreshLocationWeather");
        WeatherDataManager weatherDataManager = WeatherDataManager.getInstance(this);
        CityInfo locationCity = weatherDataManager.queryLocationCityInfo();
        long cityId = locationCity == null ? 0 : locationCity.getCityId();
        startRequestWeatherInfo("location_change", cityId);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        Logger2.d(TAG, "onResume");
    }
}
