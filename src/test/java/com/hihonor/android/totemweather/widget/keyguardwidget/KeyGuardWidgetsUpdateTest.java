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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The lock screen's widgets: when the host places one, the provider reads the located city's
 * weather in the background and pushes its temperature, air quality or UV index to the widget's view.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyGuardWidgetsUpdateTest {

    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view.getContentDescription() != null) {
            // The ring widgets say their reading through the description the update sets.
            out.append('~').append(view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append('|').append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static String placeAndRead(Class<? extends AppWidgetProvider> provider, int layoutId,
            String expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        int id = host.createWidget(provider, layoutId);
        long deadline = System.currentTimeMillis() + 60_000;
        while (!texts(host.getViewFor(id)).contains(expected) && System.currentTimeMillis() < deadline) {
            // The provider queries in a worker thread, then posts the view update to the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return texts(host.getViewFor(id));
    }

    /** Shenzhen, the located city, stored as the app stores a server's reply: -6 degrees, AQI 57, UV 6. */
    @Before
    public void storeLocatedCity() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherInfo weather = new WeatherInfo();
        weather.mCityCode = "101280601";
        weather.mStatus = WeatherInfo.STATUS_DATA_OK;
        weather.mTemperature = -6.0f;
        weather.mWeatherIcon = 1;
        weather.mPnum = 57;
        weather.mUVIndex = 6;
        weather.mObservationTime = System.currentTimeMillis();
        weather.mUpdateTime = System.currentTimeMillis();
        CityInfo located = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        located.setCityCode("101280601");
        located.mCityName = "Shenzhen";
        located.mWeatherId = WeatherDataManager.getInstance(app).addWeatherInfo(weather);
        assertTrue(CityManager.getInstance().addCityInfo(app, located) > 0);
    }

    @Test
    public void currentWeatherWidgetsShowTheLocatedCitysTemperature() throws Exception {
        // the temperature below zero is spoken with the word minus, each word apart (the bidi marks are not spoken)
        String oneByOne = placeAndRead(CurrentWeather1x1KeyGuardWidgetWeatherProvider.class,
                R.layout.lock_screen_current_weather_1x1, "-6").replaceAll("[\\u202a-\\u202e]", "");
        assertTrue(oneByOne, oneByOne.contains("-6") && oneByOne.contains("~Today Sunny minus 6 degrees"));
        String twoByOne = placeAndRead(CurrentWeather2x1KeyGuardWidgetWeatherProvider.class,
                R.layout.lock_screen_current_weather_2x1, "-6");
        assertTrue(twoByOne, twoByOne.contains("-6"));
    }

    @Test
    public void currentWeatherWidgetBeforeTheFirstReplyShowsThePlaceholderWithItsUnit() throws Exception {
        // the located city as stored before its first reply: a weather row without a temperature
        Application app = RuntimeEnvironment.getApplication();
        CityManager.getInstance().deleteAllCityInfo(app);
        WeatherInfo none = new WeatherInfo();
        none.mCityCode = "101280601";
        CityInfo located = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        located.setCityCode("101280601");
        located.mCityName = "Shenzhen";
        located.mWeatherId = WeatherDataManager.getInstance(app).addWeatherInfo(none);
        assertTrue(CityManager.getInstance().addCityInfo(app, located) > 0);
        String drawn = placeAndRead(CurrentWeather1x1KeyGuardWidgetWeatherProvider.class,
                R.layout.lock_screen_current_weather_1x1, "°");
        assertTrue(drawn, drawn.endsWith("|--°"));
    }

    @Test
    public void airQualityWidgetShowsTheLocatedCitysIndex() throws Exception {
        String ring = placeAndRead(AirQuality1x1KeyGuardWidgetWeatherProvider.class,
                R.layout.lock_screen_air_quality_1x1, "Air quality 57");
        assertTrue(ring, ring.contains("~Air quality 57"));
    }

    @Test
    public void uvIndexWidgetShowsTheLocatedCitysIndex() throws Exception {
        String ring = placeAndRead(UvIndex1x1KeyGuardWidgetWeatherProvider.class,
                R.layout.lock_screen_uv_index_1x1, "UV 6");
        assertTrue(ring, ring.contains("~UV 6"));
    }
}
