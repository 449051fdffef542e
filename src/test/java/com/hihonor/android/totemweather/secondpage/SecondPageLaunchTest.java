/*
 * Opens the second-level detail page the way a home card item would, and checks which item the
 * page lands on. The Before method stores one home city and its weather before every test: 8 days,
 * 24 hours and 2 alarms. Tests must not call param() before that, because param() reads the stored
 * cityId. Each test builds a SECOND_PAGE_PARAM bundle with param(), launches the activity through
 * open(), and finds the shown page with visible() or shownList(). The day test binds a list row by
 * hand with boundRow() so it can press the row's arrows. idle() advances the main looper while
 * also letting real time pass, so background loads can deliver their results.
 */
package com.hihonor.android.totemweather.secondpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.DailyContentBean;
import com.hihonor.android.totemweather.DailyWeatherForecastItem;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.SecondaryAlertItem;
import com.hihonor.android.totemweather.WeatherAlarmRepository;
import com.hihonor.android.totemweather.WeatherCacheManager;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.hnsubtab.HnSubTabWidget;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.secondpage.adapter.ContentFragmentAdapter;
import com.hihonor.android.totemweather.secondpage.bean.LifeIndexStyle2Bean;
import com.hihonor.android.totemweather.secondpage.fragment.BaseContentFragment;
import com.hihonor.android.totemweather.secondpage.viewholder.BasicViewHolder;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The detail page opened on one item of a home card (SECOND_PAGE_PARAM as the senders write it): a day of the
 * forecast, a life index, an allergy; the alerts page with one sub tab per stored alarm; a page whose city is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondPageLaunchTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long HOUR = 3_600_000L;

    private Application app;
    /**
     * Kept after setup so a test can add fields, such as life indices, and write the info back
     * under weatherId.
     */
    private WeatherInfo weather;
    /**
     * Row id that CityManager returns; param() sends it as the page's cityId.
     */
    private long cityId;
    /**
     * Id the weather store returns; the city row links to it, and the life index and allergy
     * caches are saved under it.
     */
    private long weatherId;
    /**
     * One instant, read once, that every stored timestamp is measured from. This keeps day, hour
     * and alarm times consistent with each other.
     */
    private long now;

    @Before
    public void storeCity() {
        app = RuntimeEnvironment.getApplication();
        // the user has agreed to the privacy statement; the city store starts empty
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        CityDataFacade.getInstance(app).deleteAllCityInfo();
        now = System.currentTimeMillis();
        weather = new WeatherInfo();
        weather.mCityCode = "101010100";
        weather.mVenderId = 10003;
        weather.mStatus = WeatherInfo.STATUS_DATA_OK;
        weather.mTemperature = 21;
        weather.mWeatherIcon = 1;
        weather.mObservationTime = now;
        weather.mUpdateTime = now;
        weather.mHumidity = "40";
        weather.mTimeZone = "Asia/Shanghai";
        weather.mDayForecastInfos = new SparseArray<>();
        for (int day = 0; day < 8; day++) {
            WeatherDayInfo info = new WeatherDayInfo();
            info.mDayIndex = day;
            // Day 0 falls one day before now and day 1 falls on now. Day 3, for example, is now +
            // 2 × 24 × 3,600,000 = now + 172,800,000 ms.
            info.mObsDate = now + (day - 1) * 24 * HOUR;
            // Sunrise is 2 hours before the observation date and sunset 2 hours after it.
            info.mSunRise = info.mObsDate - 2 * HOUR;
            info.mSunSet = info.mObsDate + 2 * HOUR;
            // Highs run from 25 to 32 and lows from 12 to 19 across the 8 days.
            info.mDayTimeInfo.mHighTemperature = 25 + day;
            info.mDayTimeInfo.mLowTemperature = 12 + day;
            info.mNightTimeInfo.mHighTemperature = 25 + day;
            info.mNightTimeInfo.mLowTemperature = 12 + day;
            // a reply names each day's wind direction (the day list shows its text)
            info.mDayTimeInfo.mWindDirection = "2";
            weather.mDayForecastInfos.put(day, info);
        }
        weather.mHourForecastInfos = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            WeatherHourForecast info = new WeatherHourForecast();
            // 24 hourly entries start at now. Temperatures cycle through 15 to 22 as hour % 8
            // wraps.
            info.mForecastDateTime = now + hour * HOUR;
            info.mTemperature = 15 + hour % 8;
            info.mWeatherIcon = 1;
            info.mWindDirection = "180";
            weather.mHourForecastInfos.add(info);
        }
        weather.mWeatherAlarms = new ArrayList<>();
        // Alarm 0 is a Rainstorm observed now. Alarm 1 is a Gale observed an hour earlier. The
        // alert test expects them under the first and second sub tabs in that order.
        for (int i = 0; i < 2; i++) {
            WeatherAlarm alarm = new WeatherAlarm();
            alarm.mAlarmId = "alarm-" + i;
            alarm.mAlarmTypeName = i == 0 ? "Rainstorm" : "Gale";
            alarm.mLevelName = "Blue";
            alarm.mLevel = 1;
            alarm.mAlarmContent = "Alarm " + i;
            alarm.mObservationtime = now - i * HOUR;
            weather.mWeatherAlarms.add(alarm);
        }
        // the alarm rules the app loads at start (the store keeps alarms only once they are loaded)
        WeatherAlarmRepository.getInstance().setAlarmConfig(new WeatherAlarmConfig(null, null, 1, 0,
                WeatherAlarmConfig.REGEX_DEFAULT));
        WeatherDataManager store = WeatherDataManager.getInstance(app);
        // addWeatherInfo returns the row id. The same info is then written again under that id,
        // which is the id the city below points to.
        weatherId = store.addWeatherInfo(weather);
        store.updateWeatherInfo(weather, weatherId);
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("101010100");
        city.mCityName = "Beijing";
        city.mCountryName = "China";
        city.mWeatherId = weatherId;
        // Set as the home city, so the page has a city to resolve from cityId.
        city.setAsHomeCity(true);
        cityId = CityManager.getInstance().addCityInfo(app, city);
        // A failed insert stops the test here, rather than later as a page that closes for want of
        // a city.
        assertTrue(cityId > 0);
    }

    @Test
    public void alertPageShowsEachStoredAlarmUnderItsSubTab() throws Exception {
        // a China device in Chinese, where the detail page lists the city's alerts
        ShadowSystemProperties.override("msc.config.optb", "156");
        // The default locale is saved and restored in finally, so later tests in the same JVM run
        // under the original locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
        try {
            // The host page holds the sub tabs. Each alert's list is a child fragment inside it.
            Fragment host = visible(open(param("alert")).getSupportFragmentManager(), "alert");
            HnSubTabWidget subTabs = host.getView().findViewById(R.id.sub_tab_layout);
            // One sub tab for each of the 2 alarms stored in setup.
            assertEquals(2, subTabs.getSubTabCount());
            SecondaryAlertItem first = (SecondaryAlertItem) shownList(host, "alert").getDataList().get(0);
            assertEquals("Alarm 0", first.getDescText());
            // the user pages to the second alert
            ((ViewPager) host.getView().findViewById(R.id.sub_viewpager)).setCurrentItem(1);
            // Gives the pager time to resume the second child fragment, so visible() finds it and
            // not the first.
            idle(30);
            SecondaryAlertItem second = (SecondaryAlertItem) shownList(host, "alert").getDataList().get(0);
            assertEquals("Alarm 1", second.getDescText());
            // The value text doubles as the failure message, so a mismatch shows what the page
            // actually displayed.
            assertTrue(second.getValueText(), second.getValueText().contains("Gale"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void dayTappedOnTheHomePageOpensOnThatDayAndTheArrowsStep() throws Exception {
        // Day index 3, which is now + 48 hours, stands for the day the user tapped on the home
        // card.
        long tapped = weather.mDayForecastInfos.get(3).mObsDate;
        Bundle param = param("daily_weather");
        // The page is expected to scroll to the day whose timestamp matches this value exactly.
        param.putLong("date", tapped);
        SecondPageActivity page = open(param);
        BaseContentFragment fragment = (BaseContentFragment) visible(page.getSupportFragmentManager(),
                "daily_weather");
        List<?> days = ((DailyWeatherForecastItem) fragment.getDataList().get(0)).getDailyForecasts();
        // Searches the page's own day list for the tapped timestamp. The list may start on a
        // different day than the stored forecast does. If the timestamp is missing, get() throws
        // and the test fails.
        int index = 0;
        while (((DailyContentBean) days.get(index)).getTimeStamp() != tapped) {
            index++;
        }
        // The model is scoped to the activity, so this returns the same instance the page uses.
        SecondPageWeatherViewModel model = new ViewModelProvider(page).get(SecondPageWeatherViewModel.class);
        View row = boundRow(fragment, 0);
        // The page opened on the tapped day, so the scroll position starts at that day's index.
        assertEquals(index, model.getScrollPosition());
        TextView day = row.findViewById(R.id.tv_day_dec);
        String shown = day.getText().toString();
        // The next-day arrow moves the position forward by one and changes the day text. The
        // last-day arrow then restores both.
        row.findViewById(R.id.iv_next_day).performClick();
        assertEquals(index + 1, model.getScrollPosition());
        assertFalse(shown.equals(day.getText().toString()));
        row.findViewById(R.id.iv_last_day).performClick();
        assertEquals(index, model.getScrollPosition());
        assertEquals(shown, day.getText().toString());
    }

    @Test
    public void lifeIndexOpensOnTheTappedIndex() throws Exception {
        // The life index list is put on day 1, the day observed at now, as the JSON text the
        // stored info holds.
        weather.mDayForecastInfos.get(1).mLifeIndexList =
                "[{\"lifeId\":1,\"level\":3,\"lifeName\":\"Dressing\"},{\"lifeId\":2,\"level\":1,\"lifeName\":\"Sport\"}]";
        // Writes the changed info back, because the page reads from the store and not from this
        // object.
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, weatherId);
        ArrayList<LifeIndexInfo> rows = new ArrayList<>();
        // Adds two cached rows, types 1 and 2, both at level 2 and dated now. They are saved with
        // the same weather source, 10003, that param() sends.
        for (int type = 1; type <= 2; type++) {
            LifeIndexInfo row = new LifeIndexInfo();
            row.setTypeId(type);
            row.setLevel(2);
            row.setLifeIndexDay(now);
            rows.add(row);
        }
        WeatherCacheManager.saveWeatherLifeIndexInfo(app, weatherId, rows, 10003);
        // the home card's sport item (its id as a string, as HomeLifeIndexAdapter sends it)
        Bundle sport = param("life_index");
        sport.putString("life_index_type_id", "2");
        Fragment host = visible(open(sport).getSupportFragmentManager(), "life_index");
        // The first item in the shown list has type 2, so the page opened on the tapped sport
        // index and not on the first index.
        assertEquals(2, ((LifeIndexStyle2Bean) shownList(host, "life_index").getDataList().get(0))
                .getLifeIndexType());
    }

    @Test
    public void allergyOpensOnTheTappedType() throws Exception {
        // a China device with the allergy service on; the home card's dust-mite item
        ShadowSystemProperties.override("msc.config.optb", "156");
        // Saves an enabled allergy config with its switch on (switchStatus 1).
        ConfigCache.saveConfigData("ALLERGY_CONFIG", new Gson().fromJson("{\"configCategory\":\"ALLERGY_CONFIG\","
                + "\"enabled\":true,\"configValue\":{\"configList\":[{\"switchStatus\":1}]}}", ConfigItemBean.class));
        // The second component of the returned pair serves as the stored day key for now.
        String today = (String) AllergyHelper.getHourAndDayKeys(now).component2();
        AllergyInfo allergies = new AllergyInfo();
        // Pollen is stored at level 3 and mite at level 1. Both are keyed to today.
        allergies.setPollenAllergyInfo(allergyDays("pollen", today, 3));
        allergies.setMiteAllergyInfo(allergyDays("mite", today, 1));
        WeatherCacheManager.saveAllergyInfo(app, weatherId, "101010100", allergies);
        Bundle mite = param("allergy");
        mite.putString("allergyType", "mite");
        Fragment host = visible(open(mite).getSupportFragmentManager(), "allergy");
        // The allergy page holds its own child page tagged "allergy". That page's second_tab_tag
        // records which type it opened on.
        assertEquals("mite", visible(host.getChildFragmentManager(), "allergy").getArguments()
                .getString("second_tab_tag"));
    }

    @Test
    public void aPageForADeletedCityCloses() throws Exception {
        Bundle param = param("daily_weather");
        // Only one city exists after setup, so cityId + 100 names no stored city.
        param.putLong("cityId", cityId + 100);
        Intent intent = new Intent(app, SecondPageActivity.class).putExtra("SECOND_PAGE_PARAM", param);
        // Launched directly instead of through open(), because open() asserts that the page is
        // still running.
        SecondPageActivity page = Robolectric.buildActivity(SecondPageActivity.class, intent).setup().get();
        idle(30);
        assertTrue(page.isFinishing());
    }

    /**
     * Builds one allergy type that has a single day with the given level, timed at now. The day
     * goes into a mutable ArrayList rather than the fixed List.of list.
     */
    private AllergyTypeInfo allergyDays(String type, String today, int level) {
        AllergyInfoBaseBean day = new AllergyInfoBaseBean();
        day.setAllergyType(type);
        day.setFcTime(today);
        day.setFcTimeMillis(now);
        day.setAllergyLevel(level);
        AllergyTypeInfo info = new AllergyTypeInfo();
        info.setAllergyType(type);
        info.setDays(new ArrayList<>(List.of(day)));
        return info;
    }

    /** The list page a multi-tab page (alerts, life index) shows under its selected sub tab. */
    private static BaseContentFragment shownList(Fragment host, String tab) {
        return (BaseContentFragment) visible(host.getChildFragmentManager(), tab);
    }

    /**
     * The bundle every test starts from: the page's tab, the stored city and weather source 10003.
     * Callers add their own keys to it or override cityId.
     */
    private Bundle param(String tab) {
        Bundle param = new Bundle();
        param.putString("tabTag", tab);
        param.putLong("cityId", cityId);
        param.putInt("weather_source", 10003);
        return param;
    }

    /**
     * setup() runs create, start and resume. The 30 idle steps then let the page load. If the page
     * has finished, the assertion fails here, so a closed page never reaches a lookup.
     */
    private SecondPageActivity open(Bundle param) throws Exception {
        Intent intent = new Intent(app, SecondPageActivity.class).putExtra("SECOND_PAGE_PARAM", param);
        SecondPageActivity page = Robolectric.buildActivity(SecondPageActivity.class, intent).setup().get();
        idle(30);
        assertFalse(page.isFinishing());
        return page;
    }

    /**
     * Creates and binds a holder for one position through the adapter itself, without waiting for
     * the RecyclerView to lay out. The holder's view is never added to the list, but its clicks
     * still go through the adapter's bound listeners.
     */
    private static View boundRow(BaseContentFragment fragment, int position) {
        ContentFragmentAdapter<SecondItemData> adapter = fragment.getAdapter();
        ViewGroup list = fragment.getView().findViewById(R.id.second_page_recyclerview);
        BasicViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);
        return row.itemView;
    }

    /**
     * Returns the first fragment that is resumed, user-visible and carries the given tab_tag. This
     * excludes pages the pager keeps around off screen. If none matches, it throws an
     * AssertionError naming the tab.
     */
    private static Fragment visible(FragmentManager manager, String tab) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isResumed() && fragment.getUserVisibleHint()
                    && tab.equals(fragment.getArguments().getString("tab_tag"))) {
                return fragment;
            }
        }
        throw new AssertionError("no " + tab + " page shown");
    }

    /**
     * Each step advances the main looper by 100 ms and then sleeps 20 ms of real time, so work on
     * other threads can post back to it. 30 steps come to 3 s of looper time and about 600 ms of
     * real time.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
