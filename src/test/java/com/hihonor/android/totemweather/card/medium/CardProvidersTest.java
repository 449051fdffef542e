package com.hihonor.android.totemweather.card.medium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.aidl.WeatherDataService;
import com.hihonor.android.totemweather.card.small.SmallDesCardWeatherHomeView;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * The launcher's cards: adding a card to the desktop stores its card record once, removing it
 * drops the record; the destination card, inflated by the launcher and hosted in its widget
 * view, shows the stored destination city's weather.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class CardProvidersTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static long storedRecords(CityDataFacade store, long widgetId) {
        return store.getAllCityInfo().stream().filter(card -> ((CardInfo) card).getWidgetId() == widgetId).count();
    }

    @Test
    public void addingACardStoresOneRecordAndRemovingItDropsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CityDataFacade store = CityDataFacade.getInstance(app);
        MediumCardWeatherProvider provider = new MediumCardWeatherProvider();
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7, 8});

        provider.onReceive(app, update);
        waitFor(() -> store.getCardInfo(7) != null && store.getCardInfo(8) != null);
        assertEquals(7, store.getCardInfo(7).getWidgetId());
        // The launcher repeats the update: the cards keep one record each.
        provider.onReceive(app, update);
        Thread.sleep(500);
        assertEquals(1, storedRecords(store, 7));
        assertEquals(1, storedRecords(store, 8));

        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        waitFor(() -> store.getCardInfo(7) == null);
        assertNull(store.getCardInfo(7));
        assertEquals(8, store.getCardInfo(8).getWidgetId());
    }

    /** Weather for the city code, current temperature stored in Fahrenheit, with today's forecast day. */
    private static WeatherInfo weather(String cityCode, float temperature) {
        WeatherInfo weather = new WeatherInfo();
        weather.mCityCode = cityCode;
        weather.mStatus = WeatherInfo.STATUS_DATA_OK;
        weather.mTemperature = temperature;
        weather.mObservationTime = System.currentTimeMillis();
        weather.mUpdateTime = System.currentTimeMillis();
        WeatherDayInfo today = new WeatherDayInfo();
        today.mObsDate = System.currentTimeMillis();
        weather.mDayForecastInfos = new SparseArray<>();
        weather.mDayForecastInfos.put(today.mDayIndex, today);
        return weather;
    }

    /**
     * Stores the city with its weather (the user has agreed to the privacy statement), then hosts
     * the card's layout as the launcher does: inflated into its widget view for the card's id, with
     * the data service bound.
     */
    private static View hostCard(CityInfo city, WeatherInfo weather, int layoutId, int widgetId) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName(app.getPackageName() + ":ui");
        // What the privacy statement's Agree button stores.
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        city.setCityCode(weather.mCityCode);
        city.mWeatherId = WeatherDataManager.getInstance(app).addWeatherInfo(weather);
        assertTrue(CityManager.getInstance().addCityInfo(app, city) > 0);

        // The system answers the bind of the data service with the binder the service returns.
        IBinder binder = Robolectric.setupService(WeatherDataService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherDataService.class),
                binder);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppWidgetHostView host = new AppWidgetHostView(launcher);
        host.setAppWidget(widgetId, null);
        View card = LayoutInflater.from(app).inflate(layoutId, host, false);
        host.addView(card);
        launcher.setContentView(host);
        return card;
    }

    private static String shown(TextView view) {
        // Numbers are wrapped in direction marks so that they read left to right in any language.
        return view.getText().toString().replaceAll("[\u202a-\u202e]", "");
    }

    @Test
    public void desCardShowsTheStoredDestinationCity() throws Exception {
        CityInfo destination = new CityInfo(CityInfo.CITY_TYPE_DES_CITY);
        destination.mCityName = "Shanghai";
        // Stored in Fahrenheit; the card shows it in the default (Celsius) mode.
        View card = hostCard(destination, weather("101020100", 77.0f),
                new MediumDesCardWeatherProvider().getLayoutId(), 21);
        assertTrue(card instanceof MediumDesCardWeatherHomeView);

        TextView cityName = card.findViewById(R.id.city_name);
        TextView temperature = card.findViewById(R.id.current_temprature);
        waitFor(() -> "Shanghai".contentEquals(cityName.getText()) && temperature.getText().length() > 0);
        assertEquals("Shanghai", cityName.getText().toString());
        assertEquals("25", shown(temperature));
    }

    /** Adds tomorrow's forecast (day 3): high 86 and low 68 (Fahrenheit), light rain, dress index 2. */
    private static WeatherInfo withTomorrow(WeatherInfo weather) {
        WeatherDayInfo tomorrow = new WeatherDayInfo();
        tomorrow.mDayIndex = 3;
        tomorrow.mObsDate = System.currentTimeMillis() + Duration.ofDays(1).toMillis();
        for (WeatherDayInfo.WeatherDayDataInfo half : new WeatherDayInfo.WeatherDayDataInfo[] {
                tomorrow.mDayTimeInfo, tomorrow.mNightTimeInfo}) {
            half.mHighTemperature = 86.0f;
            half.mLowTemperature = 68.0f;
            half.mWeatherIcon = 7;
        }
        tomorrow.mDressInfo = "2";
        weather.mDayForecastInfos.put(tomorrow.mDayIndex, tomorrow);
        return weather;
    }

    @Test
    public void tomorrowCardShowsTomorrowsForecastOfTheStoredCity() throws Exception {
        WeatherInfo weather = withTomorrow(weather("101010100", 77.0f));
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.mCityName = "Beijing";
        View card = hostCard(city, weather, R.layout.card_tomorrow_weather_2x2, 22);

        TextView cityName = card.findViewById(R.id.city_name);
        TextView high = card.findViewById(R.id.tv_high_temp);
        TextView low = card.findViewById(R.id.tv_low_temp);
        TextView status = card.findViewById(R.id.tomo_weather_status);
        waitFor(() -> "Beijing".contentEquals(cityName.getText()) && status.getText().length() > 0);
        // Tomorrow (day 3), stored in Fahrenheit, not today's current 25.
        assertEquals("30°", shown(high));
        assertEquals("20°", shown(low));
        assertEquals("Cloudy", status.getText().toString());
        assertEquals("Dress: Short sleeves",
                ((TextView) card.findViewById(R.id.tomo_suggest_dress)).getText().toString());
    }

    @Test
    public void carCardShowsTheStatusLineWithAirQuality() throws Exception {
        WeatherInfo weather = weather("101280101", 77.0f);
        weather.mWeatherIcon = 7;
        weather.mPnum = 40;
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        city.mCityName = "Guangzhou";
        View card = hostCard(city, weather, R.layout.card_car_min_weather, 23);

        TextView status = card.findViewById(R.id.weather_status_air_pollution);
        TextView temperature = card.findViewById(R.id.current_temprature);
        waitFor(() -> status.getText().length() > 0 && temperature.getText().length() > 0);
        // The car card follows the location city: today's condition, then the air quality.
        assertEquals("Guangzhou", ((TextView) card.findViewById(R.id.city_name)).getText().toString());
        assertEquals("Cloudy The air is clean.", status.getText().toString());
        assertEquals("25", shown(temperature));
    }

    @Test
    public void smallDesCardShowsTheStoredDestinationCity() throws Exception {
        CityInfo destination = new CityInfo(CityInfo.CITY_TYPE_DES_CITY);
        destination.mCityName = "Shanghai";
        View card = hostCard(destination, weather("101020100", 77.0f), R.layout.card_des_weather_2x2, 28);
        assertTrue(card instanceof SmallDesCardWeatherHomeView);

        TextView cityName = card.findViewById(R.id.city_name);
        TextView temperature = card.findViewById(R.id.current_temprature);
        waitFor(() -> "Shanghai".contentEquals(cityName.getText()) && temperature.getText().length() > 0);
        assertEquals("25", shown(temperature));
    }
}
