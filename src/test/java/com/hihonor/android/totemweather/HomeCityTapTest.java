package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.hihonor.android.totemweather.entity.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A widget or notification tap naming a city (goto_cityId) opens the home on that city, also when the home is
 * already open. Its own class: the home it leaves open kept a later pull-to-refresh in the same JVM from storing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCityTapTest {

    @Test
    public void aTapNamingACityOpensTheHomeOnThatCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        HomeCityWeatherTest.storeCity(app, "101020100", "Shanghai", -4.4f, 1, false);
        long beijing = WeatherDataManager.getInstance(app).queryCityInfoList(CityInfo.CITY_TYPE_MONITOR_CITY).get(0).getCityId();
        long shanghai = WeatherDataManager.getInstance(app).queryCityInfoList(CityInfo.CITY_TYPE_MONITOR_CITY).get(1).getCityId();
        // a widget or notification tap on the second city (DeviceUtils' extra)
        Intent tap = new Intent(app, WeatherHome.class).putExtra("goto_cityId", shanghai);
        ActivityController<WeatherHome> controller =
                Robolectric.buildActivity(WeatherHome.class, tap).setup();
        TextView title = controller.get().findViewById(R.id.tv_title_view);
        HomeCityWeatherTest.waitFor(() -> "Shanghai".contentEquals(title.getText()));
        assertEquals("Shanghai", title.getText().toString());
        // the open home, tapped for the first city
        controller.newIntent(new Intent(app, WeatherHome.class).putExtra("goto_cityId", beijing));
        HomeCityWeatherTest.waitFor(() -> "Beijing".contentEquals(title.getText()));
        assertEquals("Beijing", title.getText().toString());
    }
}
