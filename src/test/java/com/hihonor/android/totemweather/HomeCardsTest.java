package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's card list for a stored city with full weather: hourly, air, life index, UV,
 * pressure, humidity, visibility and allergy cards (news only with feeds), each bound by its own holder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCardsTest {
    private static final long HOUR = 3_600_000L;

    @Test
    public void storedCityWithFullWeatherShowsItsDetailCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 68.0f, 1, true);
        // the rest of a full reply, stored as a refresh stores it
        CityInfo city = WeatherDataManager.getInstance(app).queryMonitorCityInfoList().get(0);
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        weather.mPnum = 40;
        weather.mUVIndex = 5;
        weather.mPressure = 1020.0f;
        weather.mHumidity = "65%";
        weather.mDayForecastInfos.get(1).mLifeIndexList =
                "[{\"lifeId\":1,\"level\":3,\"lifeName\":\"Dressing\"},{\"lifeId\":2,\"level\":1,\"lifeName\":\"Sport\"}]";
        weather.mHourForecastInfos = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) {
            WeatherHourForecast hour = new WeatherHourForecast();
            hour.mForecastDateTime = now + i * HOUR;
            hour.mTemperature = 68.0f + i;
            hour.mWeatherIcon = 1;
            hour.mVisibility = 15.0f;
            hour.mPressure = 1020.0f;
            weather.mHourForecastInfos.add(hour);
        }
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, city.mWeatherId);

        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        RecyclerView list = WeatherHome.getSelectFragment(home).mRecyclerView;
        HomeCityWeatherTest.waitFor(() -> kinds(list).contains(3));
        List<Integer> kinds = kinds(list);
        for (int kind : new int[] {3, 4, 6, 7, 24, 25, 26, 28, 405}) {
            assertTrue(kind + " in " + kinds, kinds.contains(kind));
        }

        // the hourly card holds the stored hours; the small cards the level of the stored value (what their
        // holders show) and take half a row
        assertEquals(4, ((ForecastCardFactory) card(list, kinds, 3)).getHourlyItems().size());
        assertEquals(LifeIndexHelper.getAqiLevelText(40, (WeatherApplication) app),
                ((AirQualityItem2) card(list, kinds, 6)).getValueText());
        assertEquals(LifeIndexHelper.getUvIndexText(5, app), ((HomeUVIndexBean) card(list, kinds, 24)).getLevel6());
        assertEquals(app.getString(R.string.pressure_main_level_2), ((HomePressureBean) card(list, kinds, 25)).getTitle());
        assertEquals(app.getString(R.string.humidity_main_level_3),
                ((HumidityCardData) card(list, kinds, 26)).getLevelText());
        assertEquals(app.getString(R.string.visibility_main_level_1_desc),
                ((HomeVisibilityBean) card(list, kinds, 28)).getLabel());
        assertEquals(3, card(list, kinds, 24).priority);
    }

    private static BaseCard card(RecyclerView list, List<Integer> kinds, int kind) {
        return adapter(list).getCurrentList().get(kinds.indexOf(kind));
    }

    private static MagicWeatherAdapter adapter(RecyclerView list) {
        return (MagicWeatherAdapter) list.getAdapter();
    }

    private static List<Integer> kinds(RecyclerView list) {
        List<Integer> kinds = new ArrayList<>();
        if (list != null && list.getAdapter() != null) {
            for (BaseCard card : adapter(list).getCurrentList()) {
                kinds.add(card.kind);
            }
        }
        return kinds;
    }
}
