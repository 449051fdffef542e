package com.hihonor.android.totemweather.widget.keyguardwidget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The lock screen's current-weather widgets: when the host places one, the provider reads the
 * located city's weather in the background and pushes the temperature to the widget's view.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyGuardWidgetsUpdateTest {

    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append('|').append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static String placeAndRead(Class<? extends AppWidgetProvider> provider, int layoutId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        int id = host.createWidget(provider, layoutId);
        long deadline = System.currentTimeMillis() + 10_000;
        while (!texts(host.getViewFor(id)).contains("23") && System.currentTimeMillis() < deadline) {
            // The provider queries in a worker thread, then posts the view update to the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return texts(host.getViewFor(id));
    }

    @Test
    public void currentWeatherWidgetsShowTheLocatedCitysTemperature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherInfo weather = new WeatherInfo();
        weather.mCityCode = "101280601";
        weather.mStatus = WeatherInfo.STATUS_DATA_OK;
        weather.mTemperature = 23.0f;
        weather.mWeatherIcon = 1;
        weather.mObservationTime = System.currentTimeMillis();
        weather.mUpdateTime = System.currentTimeMillis();
        CityInfo located = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        located.setCityCode("101280601");
        located.mCityName = "Shenzhen";
        located.mWeatherId = WeatherDataManager.getInstance(app).addWeatherInfo(weather);
        assertTrue(CityManager.getInstance().addCityInfo(app, located) > 0);

        String oneByOne = placeAndRead(CurrentWeather1x1KeyGuardWidgetWeatherProvider.class,
                R.layout.lock_screen_current_weather_1x1);
        assertTrue(oneByOne, oneByOne.contains("23"));
        String twoByOne = placeAndRead(CurrentWeather2x1KeyGuardWidgetWeatherProvider.class,
                R.layout.lock_screen_current_weather_2x1);
        assertTrue(twoByOne, twoByOne.contains("23"));
    }
}
