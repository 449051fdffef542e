package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;
import com.hihonor.android.totemweather.view.AlarmInfoView;
import com.hihonor.android.totemweather.view.RadarWeatherView;
import com.hihonor.android.totemweather.weathermagic.adapter.DailyVerticalStyleAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

/**
 * The home page of a city in China with an active weather warning, on a device issued for China: the warning
 * banner's title, text and source one under the other, and so the title, text and chart of rain coming within half
 * an hour; the daily card's style switched by a tap on its control, and the allergy card filled from the local
 * weather server's allergy service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "b+zh+Hans+CN")
public class HomeAlertAllergyTest {
    private static final TimeZone HOST_ZONE = TimeZone.getDefault();

    private Application app;

    private Process server;

    private WeatherHome home;

    private RecyclerView list;

    /** Shanghai (the server's 1002), added by the user, with a rainstorm warning as a refresh stores it. */
    @Before
    public void openShanghaiWithAWarning() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the process singletons keep an earlier test's pages, requests and cities
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
        CityDataFacade.getInstance(app).deleteAllCityInfo();
        // a device issued for China, in China's time zone
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        ShadowSystemProperties.override("msc.config.optb", "156");
        server = LocalWeatherServer.start();
        LocalWeatherServer.goOnline(app);
        // the user agrees to the privacy statement of the first start
        Activity statement = WeatherHomeTest.startAndGetPrivacyStatement(app);
        statement.findViewById(R.id.hwprivacystatement_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = WeatherHomeTest.nextActivity(app, WeatherHome.class);
        // the cloud settings (with the allergy service) and the vendor list, as a weather request fetches them
        new CloudConnectTask(app).run();
        ApiInfoCache.requestApiFromCloud(app);
        HomeCityWeatherTest.waitFor(ConfigDataHelper::isSwitchOn);
        WeatherSettings.setFirstTime(app, false);
        HomeCityWeatherTest.storeCity(app, "1002", "Shanghai", 68.0f, 1, true);
        CityInfo city = WeatherDataManager.getInstance(app).queryMonitorCityInfoList().get(0);
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        WeatherAlarm alarm = new WeatherAlarm();
        alarm.mAlarmId = "alarm-1";
        alarm.mAlarmType = 2;
        alarm.mAlarmTypeName = "暴雨";
        alarm.mLevel = 1;
        alarm.mLevelName = "蓝色";
        alarm.mAlarmContent = "预计未来六小时上海有暴雨，请注意防范城市内涝和低洼路段积水";
        alarm.mSource = "上海中心气象台";
        alarm.mObservationtime = System.currentTimeMillis();
        alarm.setEndTime(System.currentTimeMillis() + 6 * 3_600_000L);
        WeatherAlarmRepository.getInstance().setAlarmConfig(new WeatherAlarmConfig(null, null, 1, 0,
                WeatherAlarmConfig.REGEX_DEFAULT));
        weather.mWeatherAlarms = new ArrayList<>();
        weather.mWeatherAlarms.add(alarm);
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, city.mWeatherId);

        home = Robolectric.buildActivity(WeatherHome.class, opened).setup().get();
        list = WeatherHome.getSelectFragment(home).mRecyclerView;
        HomeCityWeatherTest.waitFor(() -> HomeCardsTest.kinds(list).contains(4));
    }

    @After
    public void stopServer() throws Exception {
        TimeZone.setDefault(HOST_ZONE);
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void theWarningBannerShowsItsTitleTextAndSourceOneUnderTheOther() throws Exception {
        HomeCityWeatherTest.waitFor(() -> HomeAlertTest.bannerPosition(list) >= 0);
        View card = showCard(HomeAlertTest.bannerPosition(list));
        HomeCityWeatherTest.waitFor(() -> HomeAlertTest.find(card, AlarmInfoView.class) != null);
        AlarmInfoView alarm = HomeAlertTest.find(card, AlarmInfoView.class);
        assertNotNull(alarm);
        TextView title = alarm.findViewById(R.id.alarm_info_title_tv);
        TextView text = alarm.findViewById(R.id.alarm_info_content_tv);
        TextView source = alarm.findViewById(R.id.alarm_info_source_tv);
        assertEquals("预计未来六小时上海有暴雨，请注意防范城市内涝和低洼路段积水", text.getText().toString());
        assertTrue(source.getText().toString().contains("上海中心气象台"));
        assertOneUnderTheOther(card.findViewById(R.id.home_banner), title, text, source);
    }

    @Test
    public void rainWithinHalfAnHourShowsItsTitleTextAndChartOneUnderTheOtherInTheBanner() throws Exception {
        // rain in ten minutes, as BigJsonWeatherParser stores a located refresh's radar; the user opens the app again
        CityInfo city = WeatherDataManager.getInstance(app).queryMonitorCityInfoList().get(0);
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        Bundle radar = new Bundle();
        radar.putInt("radar_type", 1);
        radar.putString("epoch_time", String.valueOf(System.currentTimeMillis()));
        radar.putString("intensity", "[0,0,0,0,0,0,0,0,0,0" + ",1.5".repeat(110) + "]");
        radar.putInt("interval", 1);
        radar.putString("summary", "Rain starting in about 10 minutes.");
        radar.putString("summary_short", "Rain");
        WeatherMinuteForecast rain = new WeatherMinuteForecast();
        rain.restoreWeatherMinuteForecast(radar);
        weather.mMinuteForecastInfos = new ArrayList<>(List.of(rain));
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, city.mWeatherId);
        home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        list = WeatherHome.getSelectFragment(home).mRecyclerView;

        // the banner's first page, before it turns to the warning
        HomeCityWeatherTest.waitFor(() -> HomeAlertTest.bannerPosition(list) >= 0);
        View card = showCard(HomeAlertTest.bannerPosition(list));
        HomeCityWeatherTest.waitFor(() -> HomeAlertTest.find(card, RadarWeatherView.class) != null);
        RadarWeatherView shown = HomeAlertTest.find(card, RadarWeatherView.class);
        assertNotNull(shown);
        TextView title = shown.findViewById(R.id.radar_weather_title_text);
        TextView text = shown.findViewById(R.id.radar_weather_subtitle_text);
        assertEquals(rain.getRadarTypeDesc(), title.getText().toString());
        assertEquals("Rain nearby", title.getText().toString());
        assertEquals("Rain starting in about 10 minutes.", text.getText().toString());
        assertOneUnderTheOther(card.findViewById(R.id.home_banner), title, text,
                shown.findViewById(R.id.card_chart_line_view));
        // the banner's item is its card (banner_group), drawn with the card's background
        assertSame(card, card.findViewById(R.id.banner_group));
        assertNotNull(card.getBackground());
    }

    @Test
    public void aTapOnTheVerticalStyleSwitchesTheDailyCard() throws Exception {
        int daily = HomeCardsTest.kinds(list).indexOf(4);
        View card = showCard(daily);
        tap(home, card.findViewById(R.id.style_vertical_click_Layout));
        // the card is bound again in the vertical style
        HomeCityWeatherTest.waitFor(() -> HomeCardsTest.days(list, daily) != null
                && HomeCardsTest.days(list, daily).getAdapter() instanceof DailyVerticalStyleAdapter);
        assertTrue(HomeCardsTest.days(list, daily).getAdapter() instanceof DailyVerticalStyleAdapter);
        assertEquals(1, EventTracker.getInt(EventTracker.INSTANCE, "home_day_forecast_style", 0));
    }

    @Test
    public void aPullFillsTheAllergyCardFromTheWeatherServer() throws Exception {
        HomeCityWeatherTest.letWeatherAge();
        HomeCityWeatherTest.pullDown(home);
        HomeCityWeatherTest.waitFor(() -> HomeCardsTest.kinds(list).contains(405));
        View card = showCard(HomeCardsTest.kinds(list).indexOf(405));
        assertEquals(app.getString(R.string.allergy_title),
                ((TextView) card.findViewById(R.id.life_title)).getText().toString());
        // each allergy the card lists, at today's level of the server's allergy service
        JSONObject today = serverAllergyLevels("1002");
        ArrayList<String> shown = new ArrayList<>();
        RecyclerView items = HomeAlertTest.find(card, RecyclerView.class);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            String name = ((TextView) item.findViewById(R.id.tv_allergy_item_title)).getText().toString();
            String level = ((TextView) item.findViewById(R.id.tv_allergy_item_level_desc)).getText().toString();
            for (String type : AllergyHelper.getBaseTypes()) {
                if (AllergyHelper.getAllergyName(app, type).equals(name)) {
                    assertEquals(type, AllergyHelper.getLevelShortDescription(today.getInt(type), app), level);
                    shown.add(type);
                }
            }
        }
        assertTrue(shown.toString(), shown.contains("pollen"));
    }

    /** Scrolls the card at that position of the home list into the middle of the screen; its view. */
    private View showCard(int position) throws InterruptedException {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, list.getHeight() / 4);
        shadowOf(Looper.getMainLooper()).idle();
        HomeCityWeatherTest.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each view shown in full inside the card (a text at least one line high), the next one below it. */
    public static void assertOneUnderTheOther(View card, View... lines) {
        int cardBottom = top(card) + card.getHeight();
        for (int i = 0; i < lines.length; i++) {
            View line = lines[i];
            int least = line instanceof TextView ? ((TextView) line).getLineHeight() : 1;
            assertTrue(line.isShown() && line.getHeight() >= least);
            assertTrue(top(card) <= top(line) && top(line) + line.getHeight() <= cardBottom);
            assertTrue(i == 0 || top(lines[i - 1]) + lines[i - 1].getHeight() <= top(line));
        }
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** A finger's tap on the middle of the view, where it is laid out on the screen. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Today's level of each allergy type in the local weather server's allergy reply for a city code. */
    private static JSONObject serverAllergyLevels(String code) throws Exception {
        URL url = new URL("http://localhost:18080/allergy/getAllergy?apikey=k&lon=&lat=&citycode=" + code);
        JSONObject data;
        try (InputStream in = new GZIPInputStream(url.openStream())) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
        String day = LocalDate.now(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.BASIC_ISO_DATE);
        JSONObject levels = new JSONObject();
        for (String type : AllergyHelper.getBaseTypes()) {
            JSONArray days = data.getJSONObject(type).getJSONArray("days");
            for (int i = 0; i < days.length(); i++) {
                if (day.equals(days.getJSONObject(i).getString("fcTime"))) {
                    levels.put(type, days.getJSONObject(i).getInt("allergyLevel"));
                }
            }
        }
        return levels;
    }
}
