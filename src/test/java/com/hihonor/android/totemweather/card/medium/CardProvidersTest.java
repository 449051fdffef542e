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

    @Test
    public void desCardShowsTheStoredDestinationCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName(app.getPackageName() + ":ui");
        // The user has agreed to the privacy statement (what its Agree button stores).
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);

        WeatherInfo weather = new WeatherInfo();
        weather.mCityCode = "101020100";
        weather.mStatus = WeatherInfo.STATUS_DATA_OK;
        // Stored in Fahrenheit; the card shows it in the default (Celsius) mode.
        weather.mTemperature = 77.0f;
        weather.mObservationTime = System.currentTimeMillis();
        weather.mUpdateTime = System.currentTimeMillis();
        WeatherDayInfo today = new WeatherDayInfo();
        today.mObsDate = System.currentTimeMillis();
        weather.mDayForecastInfos = new SparseArray<>();
        weather.mDayForecastInfos.put(today.mDayIndex, today);
        long weatherId = WeatherDataManager.getInstance(app).addWeatherInfo(weather);
        CityInfo destination = new CityInfo(CityInfo.CITY_TYPE_DES_CITY);
        destination.setCityCode("101020100");
        destination.mCityName = "Shanghai";
        destination.mWeatherId = weatherId;
        assertTrue(CityManager.getInstance().addCityInfo(app, destination) > 0);

        // The system answers the bind of the data service with the binder the service returns.
        IBinder binder = Robolectric.setupService(WeatherDataService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherDataService.class),
                binder);

        // The launcher hosts the inflated card in its widget view for the card's id.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppWidgetHostView host = new AppWidgetHostView(launcher);
        host.setAppWidget(21, null);
        View card = LayoutInflater.from(app).inflate(new MediumDesCardWeatherProvider().getLayoutId(), host, false);
        assertTrue(card instanceof MediumDesCardWeatherHomeView);
        host.addView(card);
        launcher.setContentView(host);

        TextView cityName = card.findViewById(R.id.city_name);
        TextView temperature = card.findViewById(R.id.current_temprature);
        waitFor(() -> "Shanghai".contentEquals(cityName.getText()) && temperature.getText().length() > 0);
        assertEquals("Shanghai", cityName.getText().toString());
        // The number is wrapped in direction marks so that it reads left to right in any language.
        assertEquals("25", temperature.getText().toString().replaceAll("[\u202a-\u202e]", ""));
    }
}
