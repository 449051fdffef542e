/*
 * Stores one city with a freshly issued alarm through WeatherDataManager, opens the home, and
 * finds the alarm's view by first locating the banner card in the adapter's list and then walking
 * the laid-out views. Before clicking, it clears the activities the home started on its own, so
 * the next started activity read after the click is the one the click opened. The two static
 * helpers, bannerPosition and find, are public, and other home tests in this package use them.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.view.AlarmInfoView;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;

/**
 * A weather warning on the home page: a China device in Chinese shows the stored city's active alarm in the
 * page's news banner, and a tap opens the alarm's detail page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class HomeAlertTest {

    @Test
    public void activeAlarmShowsInTheHomeBannerAndATapOpensItsDetailPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("msc.config.optb", "156");
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        // the user chose the full service (detail pages open without asking again)
        WeatherSettings.savePrivacyStatus(2, app);
        WeatherSettings.setFirstTime(app, false);
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 68.0f, 1, true);
        // a rainstorm warning as a refresh stores it: issued now, in force for six hours; no news feeds
        CityInfo city = WeatherDataManager.getInstance(app).queryMonitorCityInfoList().get(0);
        // This takes the first monitored city, which should be the one stored just above. Its
        // stored WeatherInfo is edited and then written back.
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        // a Moji (10003) reply: its detail pages are the app's own
        weather.mVenderId = 10003;
        WeatherAlarm alarm = new WeatherAlarm();
        alarm.mAlarmId = "alarm-1";
        alarm.mAlarmType = 2;
        alarm.mAlarmTypeName = "暴雨";
        alarm.mLevel = 1;
        alarm.mLevelName = "蓝色";
        alarm.mAlarmContent = "预计未来六小时有暴雨";
        alarm.mObservationtime = System.currentTimeMillis();
        // The end time is 6 × 3,600,000 ms = 21,600,000 ms after now, so the alarm is still in
        // force while the test runs.
        alarm.setEndTime(System.currentTimeMillis() + 6 * 3_600_000L);
        // the alarm rules the app loads at start (none are needed to keep an alarm)
        WeatherAlarmRepository.getInstance().setAlarmConfig(new WeatherAlarmConfig(null, null, 1, 0,
                WeatherAlarmConfig.REGEX_DEFAULT));
        weather.mWeatherAlarms = new ArrayList<>();
        weather.mWeatherAlarms.add(alarm);
        // The edited WeatherInfo is written back before the activity is built, so the home reads
        // the alarm on its first load.
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, city.mWeatherId);

        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        RecyclerView list = WeatherHome.getSelectFragment(home).mRecyclerView;
        // bannerPosition returns -1 until the adapter's current list holds a ConsultationCard, so
        // this waits for the banner card to arrive.
        HomeCityWeatherTest.waitFor(() -> bannerPosition(list) >= 0);
        int banner = bannerPosition(list);
        assertTrue("no banner card in the home list", banner >= 0);
        // find only walks views the RecyclerView has laid out, so the banner must be scrolled into
        // view before its AlarmInfoView can be found.
        list.scrollToPosition(banner);
        HomeCityWeatherTest.waitFor(() -> find(list, AlarmInfoView.class) != null);
        AlarmInfoView alarmView = find(list, AlarmInfoView.class);
        assertNotNull(alarmView);
        assertEquals("预计未来六小时有暴雨",
                ((TextView) alarmView.findViewById(R.id.alarm_info_content_tv)).getText().toString());

        // the pages the home opened on its own (none of them a detail page)
        while (shadowOf(app).getNextStartedActivity() != null) {
            // getNextStartedActivity removes each intent it returns, so the loop drains the queue
            // and ends once it is empty.
            continue;
        }
        // performClick runs the layout's click listener directly, with no touch events dispatched.
        alarmView.findViewById(R.id.alarm_info_card_layout).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(SecondPageActivity.class.getName(), detail.getComponent().getClassName());
        // The alarm id, tab tag and city id all travel in the single Bundle extra
        // SECOND_PAGE_PARAM, so each one is read from that bundle.
        assertEquals("alarm-1", detail.getBundleExtra("SECOND_PAGE_PARAM").getString("alarm_id"));
        assertEquals("alert", detail.getBundleExtra("SECOND_PAGE_PARAM").getString("tabTag"));
        assertEquals(city.getCityId(), detail.getBundleExtra("SECOND_PAGE_PARAM").getLong("cityId"));
    }

    /**
     * Returns the adapter index of the first ConsultationCard in the current list. It returns -1
     * when the list, its adapter or such a card is missing; for example, cards [A, B,
     * ConsultationCard] give 2. The adapter is cast to MagicWeatherAdapter, so an adapter of any
     * other type throws.
     */
    public static int bannerPosition(RecyclerView list) {
        if (list == null || list.getAdapter() == null) {
            return -1;
        }
        int position = 0;
        for (BaseCard card : ((MagicWeatherAdapter) list.getAdapter()).getCurrentList()) {
            if (card instanceof ConsultationCard) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Searches depth-first: the view itself first, then each child in order. It returns the first
     * view of that type, or null when nothing in the subtree matches.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
