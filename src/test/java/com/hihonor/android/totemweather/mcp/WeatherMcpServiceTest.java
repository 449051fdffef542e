package com.hihonor.android.totemweather.mcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.hihonor.android.mcp.AppMcpService;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.CloudConnectTask;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.WeatherCacheManager;
import com.hihonor.android.totemweather.WeatherAlarmRepository;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The weather tools an AI agent on the device calls through the system's tool host: a permitted agent asks for a
 * stored city's weather (current, hourly, days, alerts, life index, tides, typhoons) and gets the app's cached
 * weather back through the host's result binder; the agents' access levels decide what each may ask.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherMcpServiceTest {
    /** Level 1 agent whose config entry names its ads support. */
    private static final String AGENT = "com.example.agent";

    /** Level 3 agent whose config entry has no ads support value. */
    private static final String PLAIN_AGENT = "com.example.plain";

    private static final long HOUR = 3600_000L;

    private IBinder binder;

    @Before
    public void storeBeijingAndStartTheService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.build.hn_mcp_version", "2");
        // the agents' access levels, as the cloud config delivers them
        ConfigCache.saveConfigData("WEATHER_DATA_ACCESS_CONTROL", new Gson().fromJson("{\"configCategory\":"
                + "\"WEATHER_DATA_ACCESS_CONTROL\",\"enabled\":true,\"version\":\"1\",\"configValue\":{\"configList\":"
                + "[{\"pkgName\":\"" + AGENT + "\",\"accessLevel\":1,\"supportAds\":\"0\"},"
                + "{\"pkgName\":\"" + PLAIN_AGENT + "\",\"accessLevel\":3}]}}", ConfigItemBean.class));
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("101010100");
        city.mCityName = "Beijing";
        city.mCityNativeName = "Beijing";
        assertTrue(CityDataFacade.getInstance(app).addCityInfo(city) > 0);
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        weather.mCityCode = "101010100";
        weather.mStatus = 1;
        weather.mTemperature = 70; // the store keeps degrees Fahrenheit; the agent is answered in Celsius
        long now = System.currentTimeMillis();
        weather.mDayForecastInfos = new SparseArray<>();
        for (int day = 0; day < 3; day++) {
            WeatherDayInfo info = new WeatherDayInfo();
            info.mObsDate = now + day * 24 * HOUR;
            info.mLifeIndexList = "[{\"lifeId\":3,\"lifeName\":\"Sport\",\"level\":2,\"text\":\"Warm\","
                    + "\"epochDateTime\":" + info.mObsDate + "}]";
            weather.mDayForecastInfos.put(day + 1, info);
        }
        weather.mHourForecastInfos = new ArrayList<>();
        WeatherHourForecast hour = new WeatherHourForecast();
        hour.mForecastDateTime = now + 2 * HOUR;
        weather.mHourForecastInfos.add(hour);
        WeatherAlarm alarm = new WeatherAlarm();
        alarm.mAlarmId = "alarm-1";
        alarm.mAlarmTypeName = "Rainstorm";
        alarm.mLevel = 2;
        alarm.mAlarmContent = "Heavy rain tonight";
        alarm.mObservationtime = now;
        // the alarm rules the app loads at start (none are needed to keep an alarm)
        WeatherAlarmRepository.getInstance().setAlarmConfig(new WeatherAlarmConfig(null, null, 1, 0,
                WeatherAlarmConfig.REGEX_DEFAULT));
        weather.mWeatherAlarms = new ArrayList<>();
        weather.mWeatherAlarms.add(alarm);
        assertTrue(WeatherCacheManager.getInstance().saveWeatherInfo(app, weather) > 0);

        binder = Robolectric.setupService(WeatherMcpService.class).onBind(new Intent());
        assertNotNull("no tool binder", binder);
        // the system's tool host holds the bind permission (Robolectric checks a calling permission against this process)
        shadowOf(app).grantPermissions("com.hihonor.android.mcp.permission.BIND_MCP_SERVICE");
    }

    @Test
    public void aPermittedAgentGetsTheCurrentWeatherOfAStoredCity() throws Exception {
        JSONObject reply = call(AGENT, "queryCurrentWeatherInfo");
        assertEquals(reply.toString(), 0, reply.getInt("code"));
        JSONObject data = reply.getJSONObject("data");
        assertEquals("101010100", data.getJSONObject("city").getString("city_code"));
        assertEquals("Beijing", data.getJSONObject("city").getString("city_name"));
        assertEquals(21, data.getJSONObject("current").getInt("temperature"));
        assertTrue(data.getJSONObject("current").getString("deeplink").contains("supportAds=0"));
    }

    @Test
    public void anAgentIsAnsweredWithinItsAccessLevel() throws Exception {
        JSONObject stranger = call("com.example.other", "queryCurrentWeatherInfo");
        assertEquals(stranger.toString(), 6, stranger.getInt("code"));
        assertTrue(stranger.isNull("data"));
        // a level-3 agent gets the current weather (its link names no ads support) but no typhoons
        JSONObject current = call(PLAIN_AGENT, "queryCurrentWeatherInfo");
        assertEquals(current.toString(), 0, current.getInt("code"));
        assertFalse(current.getJSONObject("data").getJSONObject("current").getString("deeplink")
                .contains("supportAds"));
        assertEquals(6, call(PLAIN_AGENT, "queryWeatherInfoByTyphoon").getInt("code"));
    }

    @Test
    public void aPermittedAgentGetsTheHourlyAndDailyForecast() throws Exception {
        JSONObject hourly = call(AGENT, "queryWeatherByHourly");
        assertEquals(hourly.toString(), 0, hourly.getInt("code"));
        assertEquals(hourly.toString(), 1, hourly.getJSONObject("data").getJSONArray("hourly").length());
        JSONObject days = call(AGENT, "queryWeatherInfoByDays", "days", 2);
        assertEquals(days.toString(), 0, days.getInt("code"));
        JSONArray list = days.getJSONObject("data").getJSONArray("days");
        assertTrue(days.toString(), list.length() > 0);
    }

    @Test
    public void aPermittedAgentGetsAlertsLifeIndexTidesAndTyphoons() throws Exception {
        JSONObject alerts = call(AGENT, "queryWeatherInfoByAlert");
        assertEquals(alerts.toString(), "Rainstorm",
                alerts.getJSONObject("data").getJSONArray("alerts").getJSONObject(0).getString("alarm_type_name"));
        JSONObject index = call(AGENT, "queryWeatherInfoByLifeIndex");
        assertEquals(index.toString(), 1, index.getJSONObject("data").getJSONArray("lifeIndex").length());
        // no tide or typhoon data stored and no vendor to ask: each still answers for the city
        for (String tool : new String[] {"queryWeatherInfoByTidal", "queryWeatherInfoByTyphoon"}) {
            JSONObject reply = call(AGENT, tool);
            assertEquals(reply.toString(), 0, reply.getInt("code"));
            assertEquals(reply.toString(), "101010100",
                    reply.getJSONObject("data").getJSONObject("city").getString("city_code"));
        }
    }

    @Test
    public void theServedAccessListAdmitsTheAgentItNamesAndRefusesAnother() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // before the cloud settings arrive no agent has an access level
        ConfigCache.saveConfigData("WEATHER_DATA_ACCESS_CONTROL", null);
        assertEquals(6, call(AGENT, "queryCurrentWeatherInfo").getInt("code"));
        Process server = LocalWeatherServer.start();
        try {
            LocalWeatherServer.goOnline(app);
            // the cloud settings check a weather request makes outside rush hour
            new CloudConnectTask(app).run();
            for (int i = 0; i < 600 && ConfigCache.hasConfigDataInNoData(
                    ConfigCache.getConfigItemBean("WEATHER_DATA_ACCESS_CONTROL")); i++) {
                Thread.sleep(100);
            }
            // the server's list (stubs/weather-server/config-items.json) names only AGENT
            JSONObject reply = call(AGENT, "queryCurrentWeatherInfo");
            assertEquals(reply.toString(), 0, reply.getInt("code"));
            assertEquals("101010100", reply.getJSONObject("data").getJSONObject("city").getString("city_code"));
            assertEquals(6, call(PLAIN_AGENT, "queryCurrentWeatherInfo").getInt("code"));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    @Test
    public void anUnknownToolIsRefused() throws Exception {
        assertEquals(3001, call(AGENT, "queryWeatherInfoByMoon").getInt("code"));
    }

    /**
     * The system's tool host sends the agent's call for Beijing to the service's binder and waits for the answer
     * on its result binder: the data of a success, or {"code": error code} of an error.
     */
    private JSONObject call(String caller, String tool, Object... extra) throws Exception {
        Bundle parameters = new Bundle();
        parameters.putString("cityName", "Beijing");
        for (int i = 0; i < extra.length; i += 2) {
            parameters.putInt((String) extra[i], (Integer) extra[i + 1]);
        }
        CompletableFuture<String> answer = new CompletableFuture<>();
        Binder result = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.readString(); // session id
                answer.complete(code == AppMcpService.TRANSACTION_SUCCESS ? data.readString()
                        : "{\"code\":" + data.readInt() + "}");
                return true;
            }
        };
        Parcel call = Parcel.obtain();
        call.writeString(caller);
        call.writeString(tool);
        call.writeString("session-1");
        call.writeLong(5000L);
        call.writeBundle(parameters);
        call.writeStrongBinder(result);
        call.setDataPosition(0);
        binder.transact(AppMcpService.TRANSACTION_EXECUTE, call, null, 0);
        call.recycle();
        for (int i = 0; i < 600 && !answer.isDone(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(tool + ": no answer", answer.isDone());
        return new JSONObject(answer.get());
    }
}
