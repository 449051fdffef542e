/*
 * Fetches a city's weather from a weather server process that runs once for the whole class. In
 * one path, a parser built from the first vendor in the cloud supplier list turns that vendor's
 * JSON reply into a WeatherInfo. In the other, WeatherRequestCachePool.handleTask walks the stored
 * vendor list, skips a vendor whose address gives no answer, and fails on an error reply. Every
 * test begins in agreedAndOnline, which clears the pool singleton, puts the app online, requests
 * the supplier list from the server and keeps its first entry in vendor. Tests that need another
 * list overwrite it through storeVendors before they call the pool. The last test stores a fetched
 * weather, opens the detail page on it and expects the page's daily tab to contain an ad row.
 */
package com.hihonor.android.totemweather.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.JsonUtils;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.ParseUtils;
import com.hihonor.android.totemweather.SecondaryAdsItem;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.secondpage.fragment.BaseContentFragment;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondaryAdsManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * A city's weather fetched from the vendor list (the local weather server stands in for BigJson, 10002): the
 * fields of the vendor's reply that land in the weather, a vendor that cannot be reached giving way to the next
 * one in the list, a vendor's error answer failing the request, and the answering supplier's cp id, with which the
 * detail page asks the ad SDK for its ad.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherFetchTest {

    /**
     * The server process is static so the class-level setup and teardown can reach it, and every
     * test in the class shares it.
     */
    private static Process server;

    private Application app;

    /**
     * First entry of the supplier list, read in setup before any test rewrites the list; its
     * service URL is the address the tests expect to answer.
     */
    private ApiInfo vendor;

    @BeforeClass
    public static void weatherServer() throws Exception {
        // Started before any test's setup runs, because agreedAndOnline requests the supplier list
        // from this server.
        server = LocalWeatherServer.start();
    }

    @AfterClass
    public static void stopWeatherServer() throws InterruptedException {
        // If start threw, server stays null, and this guard stops the teardown from replacing that
        // failure with a NullPointerException.
        if (server != null) {
            server.destroy();
            // Blocks until the destroyed process has exited, so the class finishes only after the
            // server has stopped.
            server.waitFor();
        }
    }

    @Before
    public void agreedAndOnline() {
        app = RuntimeEnvironment.getApplication();
        // the request pool keeps the first caller's context: a fresh one on this test's application
        ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        LocalWeatherServer.goOnline(app);
        ApiInfoCache.requestApiFromCloud(app);
        // The list has to be fetched by requestApiFromCloud first; get(0) throws
        // IndexOutOfBoundsException if the server supplied no vendor.
        vendor = ApiInfoCache.readVendorList(app).get(0);
    }

    @Test
    public void theVendorsReplyLandsInTheWeather() throws Exception {
        // storeCity returns the city as the store reads it back, and that copy is what the parser
        // and the task are given.
        CityInfo city = storeCity("1002");
        AbstractWeatherParser parser = WeatherUtils.createWeatherParser(app, vendor);
        parser.setCityCode("1002");
        parser.setCityInfo(city);
        WeatherInfo weather = parser.parseWeather(new WeatherTaskInfo(city, "home"));

        // The same reply is fetched straight from the server, so the expected values come from the
        // server's data and are not written into the test.
        JSONObject reply = vendorReply("1002").getJSONObject("data");
        assertEquals("1002", weather.mCityCode);
        assertEquals(reply.getJSONObject("aqi").getInt("aqivalue"), weather.mPnum);
        assertEquals(reply.getJSONObject("aqi").getDouble("pm25"), weather.mPPM2_5, 0.01);
        // days by position from 1, temperatures kept in Fahrenheit
        JSONArray days = reply.getJSONObject("dailys").getJSONArray("dailyweathers");
        assertEquals(days.length(), weather.mDayForecastInfos.size());
        // The forecast is looked up by key, not by index: key 1 holds days[0] and key 2 holds
        // days[1]. That is why this day is compared with days.getJSONObject(1).
        WeatherDayInfo second = weather.mDayForecastInfos.get(2);
        assertEquals(days.getJSONObject(1).getLong("publictime"), second.mObsDate);
        // maxtemp is converted before the comparison, and the 0.01 tolerance absorbs float
        // rounding in the conversion.
        assertEquals(ParseUtils.toFahrenheit((float) days.getJSONObject(1).getDouble("maxtemp")),
                second.mDayTimeInfo.mHighTemperature, 0.01);
        assertEquals(days.getJSONObject(1).getJSONObject("conditionNight").getInt("weatherid"),
                second.mNightTimeInfo.mWeatherIcon);
        // The number of hours must match the JSON array exactly, and the first hour keeps the
        // reply's date value unchanged.
        assertEquals(reply.getJSONArray("hourlys").length(), weather.mHourForecastInfos.size());
        assertEquals(reply.getJSONArray("hourlys").getJSONObject(0).getLong("date"),
                weather.mHourForecastInfos.get(0).mForecastDateTime);
        // the dressing level of the day after the first
        assertEquals(String.valueOf(reply.getJSONArray("dailyLiveInfos").getJSONObject(0).getJSONArray("levelList")
                .getJSONObject(0).getInt("level")), second.mDressInfo);
    }

    @Test
    public void aVendorThatCannotBeReachedGivesWayToTheNext() {
        // This entry is given a localhost port that the test expects to refuse connections, and it
        // is stored ahead of vendor so the pool tries it first.
        ApiInfo unreachable = ApiInfoCache.readVendorList(app).get(0);
        unreachable.setmServiceUrl("http://localhost:18099");
        // Order matters: the pool walks the list from the front, so the working vendor is reached
        // only after the unreachable one fails.
        storeVendors(unreachable, vendor);
        WeatherTaskInfo task = new WeatherTaskInfo(storeCity("1002"), "home");

        WeatherInfo weather = WeatherRequestCachePool.getInstance(app).handleTask(task);

        assertTrue(task.isTaskSuccess());
        assertEquals("1002", weather.mCityCode);
        // the vendor that answered is the one the next requests start from
        assertEquals(vendor.getmServiceUrl(), ApiInfoCache.getCachedApiInfo().getmServiceUrl());
    }

    @Test
    public void aVendorsErrorAnswerFailsTheRequest() {
        // With only one vendor in the list, an error answer has no fallback to turn into a
        // success.
        storeVendors(vendor);
        // a city the vendor does not know: {"resultcode":1002,...}
        WeatherTaskInfo task = new WeatherTaskInfo(storeCity("9999"), "home");

        WeatherInfo weather = WeatherRequestCachePool.getInstance(app).handleTask(task);

        assertTrue(task.isTaskFailure());
        // This passes if handleTask returned null or returned a weather whose city code is empty.
        assertFalse(weather != null && !TextUtils.isEmpty(weather.mCityCode));
    }

    @Test
    public void theSuppliersCpIdLetsTheDetailPageAskTheAdSdkForItsAd() throws Exception {
        // a China device whose server config puts an ad in the daily tab's second row
        ShadowSystemProperties.override("msc.config.optb", "156");
        ConfigCache.saveConfigData("SECONDARY_PAGE_AD", new Gson().fromJson("{\"configCategory\":"
                + "\"SECONDARY_PAGE_AD\",\"enabled\":true,\"configValue\":{\"configList\":[{\"tabTag\":"
                + "\"daily_weather\",\"adPos\":\"1\",\"adType\":\"3\"}]}}", ConfigItemBean.class));
        // the ad the ad SDK serves (its stand-in reads ads/ads.json from the class path)
        File ads = new File(new File(getClass().getClassLoader().getResource("robolectric.properties").toURI())
                .getParentFile(), "ads/ads.json");
        // mkdirs creates the ads directory beside robolectric.properties on the test class path if
        // it is missing; the file is removed again in finally.
        ads.getParentFile().mkdirs();
        Files.write(ads.toPath(), "{\"pictureText\":[{\"id\":\"ad-3\",\"title\":\"Raincoats\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        try {
            // the city's weather from the vendor list: the supplier that answered names the cp id of the ad requests
            CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
            // Unlike storeCity, this city has no name and is stored only after the fetch, so that
            // the weather id can be set on it.
            city.setCityCode("1002");
            WeatherInfo weather = WeatherRequestCachePool.getInstance(app).handleTask(new WeatherTaskInfo(city, "home"));
            // stored as the app stores a reply: the record, then its hours and days, and the city with it
            WeatherDataManager store = WeatherDataManager.getInstance(app);
            // The record id from addWeatherInfo is put on the city before addCityInfo runs, and
            // updateWeatherInfo writes the hours and days under that same id.
            city.mWeatherId = store.addWeatherInfo(weather);
            store.updateWeatherInfo(weather, city.mWeatherId);
            long cityId = CityManager.getInstance().addCityInfo(app, city);
            // The ads manager is a static instance, so it is cleared here to keep results cached
            // by an earlier test from deciding the rows.
            SecondaryAdsManager.instance.clearCache();
            AdSettings.initAds(app);
            Bundle param = new Bundle();
            param.putString("tabTag", "daily_weather");
            param.putLong("cityId", cityId);
            // The page receives the id of the vendor that answered, and the ad request is made for
            // that supplier.
            param.putInt("weather_source", vendor.getVenderId());
            SecondPageActivity page = Robolectric.buildActivity(SecondPageActivity.class,
                    new Intent(app, SecondPageActivity.class).putExtra("SECOND_PAGE_PARAM", param)).setup().get();
            // 30 rounds of 100 ms looper time plus 20 ms of real sleep make up 3 s of main-thread
            // time and 0.6 s of wall time, in which background loading can post back to the page.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // The daily tab is picked out by its tab_tag argument; orElseThrow fails the test if
            // the page built no such fragment.
            List<?> rows = page.getSupportFragmentManager().getFragments().stream()
                    .filter(tab -> tab instanceof BaseContentFragment
                            && "daily_weather".equals(tab.getArguments().getString("tab_tag")))
                    .map(tab -> ((BaseContentFragment) tab).getDataList()).findFirst().orElseThrow();
            // The rows are passed as the message, so a failure prints what the tab actually holds.
            assertTrue(rows.toString(), rows.stream().anyMatch(row -> row instanceof SecondaryAdsItem));
        } finally {
            ads.delete();
        }
    }

    /**
     * Adds a monitor city named "City <code>" and then re-reads the monitor city list. It returns
     * the first stored entry with that code and throws AssertionError if none exists.
     */
    private CityInfo storeCity(String code) {
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode(code);
        city.mCityName = "City " + code;
        assertTrue(CityManager.getInstance().addCityInfo(app, city) > 0);
        for (CityInfo stored : WeatherDataManager.getInstance(app).queryCityInfoList(CityInfo.CITY_TYPE_MONITOR_CITY)) {
            if (code.equals(stored.getCityCode())) {
                return stored;
            }
        }
        throw new AssertionError("city " + code + " not stored");
    }

    /** The vendor list as the cloud's supplier answer stores it, fetched just now. */
    private static void storeVendors(ApiInfo... vendors) {
        // The key is read from ApiInfoCache's private static field, so the list is written exactly
        // where ApiInfoCache reads it.
        String key = ReflectionHelpers.getStaticField(ApiInfoCache.class, "KEY_SUPPLIER_LIST");
        // putString takes the value first and the key second; the vendors are written as one JSON
        // array in the order given.
        EventTracker.INSTANCE.putString(JsonUtils.toJson(new ArrayList<>(List.of(vendors))), key);
        ApiInfoCache.updateLastRequestSupplierListTime(System.currentTimeMillis(), "test");
    }

    private JSONObject vendorReply(String code) throws Exception {
        // Requests getweather on the vendor's service URL with empty lon and lat, the city code
        // going in the citycode parameter.
        URL url = new URL(vendor.getmServiceUrl() + "/any/getweather?apikey=k&lon=&lat=&language=en&citycode=" + code);
        // The body arrives gzip-compressed; a body that is not gzip makes GZIPInputStream throw,
        // and try-with-resources closes the stream in every case.
        try (InputStream in = new GZIPInputStream(url.openConnection().getInputStream())) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
