/*
 * Exposes weather queries as MCP methods, marked with @McpService and @McpMethod, on top of
 * AppMcpServiceCompat. Each method takes an optional city name and optional coordinates d and d2,
 * and passes them unchanged, together with the ExecuteContext, to a single McpWeatherForecast
 * instance. The methods return void and hand the context on, so this class builds no reply itself.
 */
package com.hihonor.android.totemweather.mcp;

import androidx.annotation.Keep;

import com.hihonor.android.mcp.plugin.annotation.McpMethod;
import com.hihonor.android.mcp.plugin.annotation.McpProperty;
import com.hihonor.android.mcp.plugin.annotation.McpService;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.McpWeatherForecast;
import com.hihonor.internal.appmcp.AppMcpServiceCompat;
import com.hihonor.internal.appmcp.ExecuteContext;

@McpService
@Keep
public class WeatherMcpService extends AppMcpServiceCompat {
    private static final String TAG = "Mcp_WeatherMcpService";

    /**
     * One use-case instance is created with the service object and shared by all seven query
     * methods.
     */
    private McpWeatherForecast mcpCurrentWeatherUseCase = new McpWeatherForecast();

    /**
     * Weather alert query (desc: query weather alerts); every parameter is required = false, and
     * the boxed Double coordinates can be null.
     */
    @McpMethod(desc = "查询天气预警")
    public void queryWeatherInfoByAlert(@McpProperty(defaultValue = "",
            desc = "城市名称", required = false) String str,
            @McpProperty(defaultValue = "", desc = "维度", required = false) Double d,
            @McpProperty(defaultValue = "", desc = "经度", required = false) Double d2,
            ExecuteContext executeContext) {
        mcpCurrentWeatherUseCase.requestAlerts(str, d, d2, executeContext);
    }

    /**
     * Multi-day forecast query (desc: query weather for the coming days); the day count goes to
     * requestDays as given.
     */
    @McpMethod(desc = "查询未来多日天气")
    public void queryWeatherInfoByDays(
            @McpProperty(defaultValue = "", desc = "城市名称", required = false) String str,
            @McpProperty(defaultValue = "", desc = "维度", required = false) Double d,
            @McpProperty(defaultValue = "", desc = "经度", required = false) Double d2,
            @McpProperty(defaultValue = "", desc = "查询天数", required = false) int i,
            ExecuteContext executeContext) {
        mcpCurrentWeatherUseCase.requestDays(str, d, d2, i, executeContext);
    }

    /**
     * Hourly forecast query (desc: query hourly weather), forwarded to requestHours.
     */
    @McpMethod(desc = "查询逐小时天气")
    public void queryWeatherByHourly(
            @McpProperty(defaultValue = "", desc = "城市名称",
                    required = false
            ) String str,
            @McpProperty(defaultValue = "",
                    desc = "维度", required = false) Double d,
            @McpProperty(defaultValue = "", desc = "经度", required = false) Double d2,
            ExecuteContext executeContext) {
        mcpCurrentWeatherUseCase.requestHours(str, d, d2, executeContext);
    }

    /**
     * Current conditions query (desc: query current weather), forwarded to requestCurrent.
     */
    @McpMethod(desc = "查询天气实况")
    public void queryCurrentWeatherInfo(@McpProperty(defaultValue = "", desc = "城市名称", required = false) String str,
            @McpProperty(defaultValue = "", desc = "维度",
                    required = false) Double d,
            @McpProperty(defaultValue = "", desc = "经度",
                    required = false
            ) Double d2, ExecuteContext executeContext) {
        // Only this method logs, at debug level, the city name and the name of the calling thread.
        Logger2.debug(TAG,"queryCurrentWeatherInfo cityName " + str + ", thread:" + Thread.currentThread().getName());
        mcpCurrentWeatherUseCase.requestCurrent(str, d, d2, executeContext);
    }

    /**
     * Life index query (desc: query life indices), forwarded to requestLifeIndex.
     */
    @McpMethod(desc = "查询生活指数")
    public void queryWeatherInfoByLifeIndex(@McpProperty(defaultValue = "", desc = "城市名称",
            required = false) String str,
            @McpProperty(defaultValue = "", desc = "维度", required = false) Double d,
            @McpProperty(defaultValue = "", desc = "经度",
                    required = false) Double d2, ExecuteContext executeContext) {
        mcpCurrentWeatherUseCase.requestLifeIndex(str, d, d2, executeContext);
    }

    /**
     * Tide query (desc: query tidal data), forwarded to requestTidal.
     */
    @McpMethod(desc = "查询潮汐数据")
    public void queryWeatherInfoByTidal(@McpProperty(defaultValue = "", desc = "城市名称", required = false) String str,
            @McpProperty(defaultValue = "", desc = "维度",
                    required = false) Double d,
            @McpProperty(defaultValue = "", desc = "经度",
                    required = false) Double d2,
            ExecuteContext executeContext) {
        mcpCurrentWeatherUseCase.requestTidal(str, d, d2, executeContext);
    }

    /**
     * Typhoon query (desc: query typhoon data), forwarded to requestTyphoon with the same optional
     * city and coordinates.
     */
    @McpMethod(desc = "查询台风数据")
    public void queryWeatherInfoByTyphoon(@McpProperty(defaultValue = "", desc = "城市名称", required = false) String str,
            @McpProperty(defaultValue = "", desc = "维度",
                    required = false) Double d,
            @McpProperty(defaultValue = "", desc = "经度",
                    required = false
            ) Double d2,
            ExecuteContext executeContext) {
        mcpCurrentWeatherUseCase.requestTyphoon(str, d, d2, executeContext);
    }
}
