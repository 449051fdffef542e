package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's card list for a stored city with full weather: hourly, air, life index, UV,
 * pressure, humidity, visibility, news and allergy cards, each bound by its own holder.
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
            weather.mHourForecastInfos.add(hour);
        }
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, city.mWeatherId);

        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        RecyclerView list = WeatherHome.getSelectFragment(home).mRecyclerView;
        HomeCityWeatherTest.waitFor(() -> kinds(list).contains(3));
        List<Integer> kinds = kinds(list);
        for (int kind : new int[] {3, 4, 6, 7, 24, 25, 26, 28, 30, 405}) {
            assertTrue(kind + " in " + kinds, kinds.contains(kind));
        }

        // the hourly card lists the four hours and the current moment between them
        View hourly = bind(list, kinds.indexOf(3));
        assertEquals(5, ((RecyclerView) hourly.findViewById(R.id.hourly_rv)).getAdapter().getItemCount());
        // the small cards show the level of the stored value
        assertTrue(texts(bind(list, kinds.indexOf(6))).contains(LifeIndexHelper.getAqiLevelText(40, (WeatherApplication) app)));
        assertTrue(texts(bind(list, kinds.indexOf(24))).contains(LifeIndexHelper.getUvIndexText(5, app)));
        assertTrue(texts(bind(list, kinds.indexOf(26))).contains(app.getString(R.string.humidity_main_level_3)));
        assertTrue(texts(bind(list, kinds.indexOf(25))).contains(app.getString(R.string.pressure_main_level_2)));
        String visibility = texts(bind(list, kinds.indexOf(28))).toString();
        assertTrue(visibility, visibility.contains(app.getString(R.string.visibility_main_level_1_desc)));
        assertEquals(3, ((BaseCard) adapter(list).getCurrentList().get(kinds.indexOf(24))).priority);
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

    /** The card at a position as the list shows it, scrolled into view. */
    private static View bind(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
