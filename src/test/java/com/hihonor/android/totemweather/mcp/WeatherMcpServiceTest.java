package com.hihonor.android.totemweather.mcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.hihonor.android.mcp.ExecuteMcpCallback;
import com.hihonor.android.mcp.ExecuteMcpRequest;
import com.hihonor.android.mcp.ExecuteMcpResponse;
import com.hihonor.android.mcp.McpException;
import com.hihonor.android.mcp.McpExecuteCallback;
import com.hihonor.android.mcp.McpExecuteContext;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.WeatherCacheManager;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The weather tool service an AI agent on the device calls: a permitted agent asks for a stored city's current
 * weather and gets the app's cached weather back.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherMcpServiceTest {
    private static final String AGENT = "com.example.agent";

    @Test
    public void aPermittedAgentGetsTheCurrentWeatherOfAStoredCity() throws Exception {
        JSONObject reply = askForCurrentWeather(AGENT);
        assertEquals(reply.toString(), 0, reply.getInt("code"));
        JSONObject data = reply.getJSONObject("data");
        assertEquals("101010100", data.getJSONObject("city").getString("city_code"));
        assertEquals("Beijing", data.getJSONObject("city").getString("city_name"));
        assertEquals(21, data.getJSONObject("current").getInt("temperature"));
    }

    @Test
    public void anAgentWithoutAnAccessLevelIsRefused() throws Exception {
        JSONObject reply = askForCurrentWeather("com.example.other");
        assertEquals(reply.toString(), 6, reply.getInt("code"));
        assertTrue(reply.isNull("data"));
    }

    /**
     * Stores Beijing with its weather and the permitted agent's access level, then the caller asks the service,
     * through its binder's receiver, for Beijing's current weather; returns the answer the call context gets.
     */
    private static JSONObject askForCurrentWeather(String caller) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.build.hn_mcp_version", "2");
        // the agents' access levels, as the cloud config delivers them
        ConfigCache.saveConfigData("MCP_PERMISSION_CONFIG", new Gson().fromJson("{\"configCategory\":"
                + "\"MCP_PERMISSION_CONFIG\",\"enabled\":true,\"version\":\"1\",\"configValue\":{\"configList\":"
                + "[{\"pkgName\":\"" + AGENT + "\",\"accessLevel\":1,\"supportAds\":\"0\"}]}}", ConfigItemBean.class));
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("101010100");
        city.mCityName = "Beijing";
        city.mCityNativeName = "Beijing";
        assertTrue(CityDataFacade.getInstance(app).addCityInfo(city) > 0);
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        weather.mCityCode = "101010100";
        weather.mStatus = 1;
        weather.mTemperature = 70; // the store keeps degrees Fahrenheit; the agent is answered in Celsius
        weather.mDayForecastInfos = new SparseArray<>();
        weather.mDayForecastInfos.put(1, new WeatherDayInfo());
        assertTrue(WeatherCacheManager.getInstance().saveWeatherInfo(app, weather) > 0);

        IBinder binder = Robolectric.setupService(WeatherMcpService.class).onBind(new Intent());
        assertNotNull("no tool binder", binder);
        // the system's tool host holds the bind permission (Robolectric checks a calling permission against this process)
        shadowOf(app).grantPermissions("com.hihonor.android.mcp.permission.BIND_MCP_SERVICE");
        Bundle parameters = new Bundle();
        parameters.putString("cityName", "Beijing");
        CompletableFuture<String> answer = new CompletableFuture<>();
        callbackOf(binder).onExecute(new McpExecuteContext(caller, new ExecuteMcpRequest(caller,
                "queryCurrentWeatherInfo", "session-1", 5000L, parameters, null), new ExecuteMcpCallback() {
                    @Override
                    public void onError(McpException e) {
                        answer.complete("{\"code\":" + e.getErrorCode() + "}");
                    }

                    @Override
                    public void onSuccess(ExecuteMcpResponse response) {
                        answer.complete(response.getData().getData());
                    }
                }));
        for (int i = 0; i < 100 && !answer.isDone(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("no answer", answer.isDone());
        return new JSONObject(answer.get());
    }

    /** The tool-call receiver the service's binder hands each call to (what its transaction runs). */
    private static McpExecuteCallback callbackOf(IBinder binder) throws IllegalAccessException {
        for (Field field : binder.getClass().getDeclaredFields()) {
            if (McpExecuteCallback.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                return (McpExecuteCallback) field.get(binder);
            }
        }
        throw new AssertionError("binder holds no tool-call receiver");
    }
}
