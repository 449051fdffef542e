/*
 * A Robolectric test that runs a local weather server process for the whole class and stores
 * Beijing with an hour-old forecast. It then opens the home activity and pulls to refresh so the
 * app fetches the server's forecast. Each test taps the first row of the daily card, captures the
 * detail page parameters that tap starts, and opens the detail activity on several tabs with them.
 * Shown numbers are compared against the server's JSON, fetched directly by URL. The server
 * process is shared by every test, while app and home are set again in each @Before; the waitFor
 * and idle helpers advance the main looper.
 */
package com.hihonor.android.totemweather.secondpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.Day15AirQualityModel;
import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.PageProcessTest;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherDataObserver;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.secondpage.fragment.BaseContentFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * The detail page as a home page's cards open it, for a city whose weather the local weather server gave
 * (a China device, Celsius; the cloud setting navi_to_self 2 lets the app show the detail pages itself).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondPageFromHomeTest {
    /**
     * Shared by every test of the class; started once before them and stopped once after.
     */
    private static Process server;

    private Application app;

    private WeatherHome home;

    @BeforeClass
    public static void weatherServer() throws Exception {
        server = LocalWeatherServer.start();
    }

    @AfterClass
    public static void stopWeatherServer() throws InterruptedException {
        // @AfterClass runs even when @BeforeClass threw, and then server is still null.
        if (server != null) {
            server.destroy();
            // Blocks until the process has actually ended after destroy asks it to stop.
            server.waitFor();
        }
    }

    /** The home page shows Beijing with the server's weather, fetched by the user's pull. */
    @Before
    public void homeWithTheServersWeather() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears these singletons so the next getInstance builds them again for this test's
        // Application rather than reusing a previous test's.
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
        CityDataFacade.getInstance(app).deleteAllCityInfo();
        // Set before the home activity is built, so the app reads the override when it starts.
        ShadowSystemProperties.override("msc.config.optb", "156");
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.savePrivacyStatus(2, app);
        WeatherSettings.setFirstTime(app, false);
        Settings.Secure.putInt(app.getContentResolver(), "navi_to_self", 2);
        // the server's Beijing, stored an hour ago with weather the server never gives
        HomeCityWeatherTest.storeCity(app, "1001", "Beijing", 99.0f, 18, true);
        WeatherDataManager store = WeatherDataManager.getInstance(app);
        CityInfo city = store.queryCityInfoList(CityInfo.CITY_TYPE_MONITOR_CITY).get(0);
        WeatherInfo stale = store.queryWeatherInfo(city);
        // Moves the stored update time back 3,600,000 ms, one hour, so the stored weather is an
        // hour old when the pull below fetches fresh weather.
        stale.mUpdateTime -= 3_600_000L;
        store.updateWeatherInfo(stale, city.mWeatherId);
        LocalWeatherServer.goOnline(app);
        ApiInfoCache.requestApiFromCloud(app);

        home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        TextView title = home.findViewById(R.id.tv_title_view);
        // The title gets text once the home page shows its city; only then is the swipe view ready
        // to take the pull.
        waitFor(() -> title.getText().length() > 0);
        View swipe = home.findViewById(R.id.magic_weather_swipe_refresh);
        long now = SystemClock.uptimeMillis();
        // A pull gesture at x 100: down at y 10, moves to 60 and then 900, up at 900, a drag of
        // 890 pixels.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            // The arguments are down time, event time, action, x, y and meta state; every event
            // uses the same time.
            MotionEvent event = MotionEvent.obtain(now, now, step[0], 100, step[1], 0);
            swipe.dispatchTouchEvent(event);
            event.recycle();
        }
        // the daily card lists the server's days (the stored weather had two)
        waitFor(() -> days() != null && days().getAdapter() != null && days().getAdapter().getItemCount() > 2
                && days().getChildCount() > 0);
        // waitFor returns silently after its 60 seconds, so the count is asserted again here to
        // fail when it never grew.
        assertTrue(days().getAdapter().getItemCount() > 2);
        // getNextStartedActivity removes each intent it returns, so the loop stops once the queue
        // is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only the pages the cards open are looked at
        }
    }

    @Test
    public void aDayTappedOnTheDailyCardShowsTheServersValuesOnItsTabs() throws Exception {
        // The server's temperatures are compared unconverted, which holds only while the unit is
        // Celsius.
        assertTrue(WeatherSettings.isCelsius());
        days().getChildAt(0).performClick();
        Bundle param = opened();
        assertEquals("daily_weather", param.getString("tabTag"));
        // This date is matched exactly against the server's publictime in serverDay; the tapped
        // first row is taken as today.
        long today = param.getLong("date");
        int high = serverDay(today, 0).getInt("maxtemp");
        int low = serverDay(today, 0).getInt("mintemp");

        // the daily tab, on that day
        SecondPageActivity page = open(param);
        assertEquals("daily_weather", SecondPageActivity.getCurrentTag(page));
        TextView range = shown(page, "daily_weather").getView().findViewById(R.id.tv_temperature_dec);
        // numbers keeps the order shown, so the low must come before the high; a text of 3° to 12°
        // gives [3, 12].
        assertEquals(Arrays.asList(low, high), numbers(range));

        // the day's row of the 15-day forecast
        param.putString("tabTag", "15d_weather");
        // The same bundle is reused with only the tab changed, so the date still names the tapped
        // day.
        RecyclerView rows = shown(open(param), "15d_weather").getView()
                .findViewById(R.id.secondary_day_forecast_recyclerview);
        View row = null;
        // Only laid-out children are searched; if several rows read today, the last one is kept.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView week = rows.getChildAt(i).findViewById(R.id.tv_day_of_week);
            if (app.getString(R.string.today).contentEquals(week.getText())) {
                row = rows.getChildAt(i);
            }
        }
        assertNotNull("no row for today", row);
        assertEquals(Arrays.asList(high), numbers(row.findViewById(R.id.tv_day_weather_temp)));
        assertEquals(Arrays.asList(low), numbers(row.findViewById(R.id.iv_night_weather_temp)));

        // the air quality tab's days, from the day after
        param.putString("tabTag", "air_quality");
        BaseContentFragment air = shown(open(param), "air_quality");
        int card = 0;
        // Finds the adapter position of the first 15-day air quality card; with none, get throws
        // when card passes the list's end.
        while (!(air.getDataList().get(card) instanceof Day15AirQualityModel)) {
            card++;
        }
        RecyclerView list = air.getView().findViewById(R.id.second_page_recyclerview);
        // Scrolling makes the card's view laid out; idle(10) then gives the looper 1 second of
        // scheduled time.
        list.scrollToPosition(card);
        idle(10);
        RecyclerView perDay = list.findViewById(R.id.day15_air_quality_recyclerview);
        TextView aqi = perDay.getChildAt(0).findViewById(R.id.air_quality_aqi);
        // The air quality list starts the day after the tapped day, so its first entry matches the
        // server day one later.
        assertEquals(Arrays.asList(serverDay(today, 1).getInt("aqi")), numbers(aqi));

        // the sun tab: the next sun event, today's sunrise or sunset or tomorrow's sunrise
        param.putString("tabTag", "sunrise_sunset");
        TextView next = shown(open(param), "sunrise_sunset").getView().findViewById(R.id.tv_info);
        List<String> times = new ArrayList<>();
        TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
        // Today's sunrise, today's sunset and tomorrow's sunrise, formatted in Shanghai time as
        // the page shows them.
        for (long time : new long[] {serverDay(today, 0).getLong("sunRise"), serverDay(today, 0).getLong("sunSet"),
                serverDay(today, 1).getLong("sunRise")}) {
            times.add(DateUtils2.formatDateTimeText(time, app, zone));
        }
        // The message carries both the shown text and the candidates so a failure shows what
        // differed.
        assertTrue(next.getText() + " in " + times, times.contains(next.getText().toString()));
    }

    private RecyclerView days() {
        // the daily card may lie below the first screen: the home list is scrolled to it
        return PageProcessTest.days(home);
    }

    /** The parameters of the detail page the tap started. */
    private Bundle opened() {
        // Null when the tap started no activity, which the next assert reports.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page started", intent);
        assertEquals(SecondPageActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("SECOND_PAGE_PARAM");
    }

    private SecondPageActivity open(Bundle param) throws InterruptedException {
        Intent intent = new Intent(app, SecondPageActivity.class).putExtra("SECOND_PAGE_PARAM", param);
        // setup drives create, start and resume; idle(30) then gives 3 seconds of looper time for
        // the tab's data to load.
        SecondPageActivity page = Robolectric.buildActivity(SecondPageActivity.class, intent).setup().get();
        idle(30);
        return page;
    }

    private static BaseContentFragment shown(SecondPageActivity page, String tab) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            // Only the fragment that is resumed and visible to the user counts, matched through
            // the tab_tag in its arguments.
            if (fragment.isResumed() && fragment.getUserVisibleHint()
                    && tab.equals(fragment.getArguments().getString("tab_tag"))) {
                return (BaseContentFragment) fragment;
            }
        }
        throw new AssertionError("no " + tab + " page shown");
    }

    /** The server's forecast day that starts at the given time, or the one so many days later. */
    private static JSONObject serverDay(long start, int later) throws Exception {
        // The server answers with a gzip body, so the stream is unzipped before the JSON is read;
        // every call fetches again.
        try (InputStream in = new GZIPInputStream(new URL("http://localhost:18080/any/getweather?apikey=k&lon=&lat="
                + "&language=en&citycode=1001").openStream())) {
            JSONArray days = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getJSONObject("dailys").getJSONArray("dailyweathers");
            for (int i = 0; i < days.length(); i++) {
                // When i + later passes the last day, getJSONObject throws a JSONException.
                if (days.getJSONObject(i).getLong("publictime") == start) {
                    return days.getJSONObject(i + later);
                }
            }
        }
        // Reached when no day's publictime equals start.
        throw new AssertionError("the server has no day at " + start);
    }

    /** The numbers a view shows (the app wraps them in bidi marks). */
    private static List<Integer> numbers(TextView view) {
        List<Integer> numbers = new ArrayList<>();
        // Removes left-to-right and right-to-left marks and the U+202A to U+202E embedding and
        // override characters, then takes each signed integer in order, so -3° to 12° gives [-3,
        // 12].
        Matcher number = Pattern.compile("-?\\d+").matcher(view.getText().toString()
                .replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", ""));
        while (number.find()) {
            numbers.add(Integer.parseInt(number.group()));
        }
        return numbers;
    }

    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        // Checks the condition between steps for at most 60 seconds of wall time and returns
        // without failing on timeout, leaving the check to the caller.
        for (long end = System.currentTimeMillis() + 60_000; !shown.getAsBoolean() && System.currentTimeMillis() < end;) {
            idle(1);
        }
    }

    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            // Each step runs main looper tasks due within 100 ms of scheduled time, then sleeps 20
            // ms of real time so background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
