/*
 * Turns weather lookups into MCP responses. Each public method serializes a WeatherMcpResult to
 * JSON, builds McpData from it and passes the data to the ExecuteContext's success callback. It
 * then reports the milliseconds elapsed since startTime to analytics and logs the call. The
 * variants differ only in the result they build: city-not-found uses code 4, a string failure code
 * is parsed with 5 as the fallback, an int failure code is used as given, and success sends the
 * caller's result unchanged. Failures also go through success, so the caller receives them as data
 * carrying an error code.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.mcp.WeatherMcpResult;
import com.hihonor.internal.appmcp.ExecuteContext;
import com.hihonor.internal.appmcp.McpData;
import com.hihonor.internal.appmcp.ResponseBuilder;

public abstract class McpWeatherBase {
    /**
     * Typed as Object and cast to String when logging. The constructor always sets it to
     * Mcp_WeatherBase.
     */
    private final Object logTag;

    public McpWeatherBase() {
        logTag = "Mcp_WeatherBase";
    }

    private void logResult(String tag, String method, String cityName, double lat, double lon, WeatherMcpResult mcpResult) {
        // One log message joins tag, method, city, lat, lon and the result's JSON, with the JSON
        // on a new line.
        StringBuilder messageLog = StringUtils.builderOf(tag).append(",Method:".concat(method)).append(",cityName:" + cityName).append(",lat:" + lat).append(",lon:" + lon).append(",\n resultData:" + JsonUtils.toJsonString(mcpResult));
        Logger2.d((String) this.logTag, messageLog.toString());
    }

    public final void onCityNotFound(String apiName, String cityName, double lat, double lon, ExecuteContext executeContext, long startTime) {
        WeatherMcpResult mcpResult = new WeatherMcpResult();
        mcpResult.setCode(4);
        // With apiName getWeather, the message is "[getWeather] city not found".
        mcpResult.setMsg("[" + apiName + "] city not found");
        ResponseBuilder responseBuilder = new ResponseBuilder();
        responseBuilder.setJsonData(JsonUtils.toJsonString(mcpResult));
        McpData data = responseBuilder.getData();
        // A null context skips delivery, but analytics and logging still run, with an empty string
        // as the calling package.
        if (executeContext != null) {
            executeContext.success(data);
        }
        long cost = System.currentTimeMillis() - startTime;
        String callingPackage = executeContext != null ? executeContext.getCallingPackage() : null;
        AnalyticsUtils.reportNetworkRequestCost(cost, callingPackage != null ? callingPackage : "", WeatherUtils.getLocationCodeType(lat, lon, cityName), apiName, String.valueOf(mcpResult.getCode()), mcpResult.getMsg());
        logResult("callResultToCpCityNull", apiName, cityName, lat, lon, mcpResult);
    }

    public final void onCpFail(String apiName, String cityName, double lat, double lon, String code, String msg, ExecuteContext executeContext, long startTime) {
        // code and msg must be non-null, but code does not have to be numeric.
        Preconditions.checkParameterNotNull(code, "code");
        Preconditions.checkParameterNotNull(msg, "msg");
        WeatherMcpResult mcpResult = new WeatherMcpResult();
        Integer intOrNull = StringUtils2.toIntOrNull(code);
        // When toIntOrNull returns null, the result code becomes 5; otherwise the parsed value is
        // used.
        mcpResult.setCode(intOrNull != null ? intOrNull.intValue() : 5);
        mcpResult.setMsg("[" + apiName + "] " + msg);
        ResponseBuilder responseBuilder = new ResponseBuilder();
        responseBuilder.setJsonData(JsonUtils.toJsonString(mcpResult));
        McpData data = responseBuilder.getData();
        if (executeContext != null) {
            executeContext.success(data);
        }
        long cost = System.currentTimeMillis() - startTime;
        String callingPackage = executeContext != null ? executeContext.getCallingPackage() : null;
        // Unlike the other variants, analytics gets the raw code string and the unprefixed msg,
        // not the values stored in the result.
        AnalyticsUtils.reportNetworkRequestCost(cost, callingPackage != null ? callingPackage : "", WeatherUtils.getLocationCodeType(lat, lon, cityName), apiName, code, msg);
        logResult("callResultToCpFail", apiName, cityName, lat, lon, mcpResult);
    }

    /**
     * mcpResult must be non-null, because its code and message are read for analytics.
     */
    public final void onCpSuccess(String apiName, String cityName, double lat, double lon, WeatherMcpResult mcpResult, ExecuteContext executeContext, long startTime) {
        ResponseBuilder responseBuilder = new ResponseBuilder();
        responseBuilder.setJsonData(JsonUtils.toJsonString(mcpResult));
        McpData data = responseBuilder.getData();
        if (executeContext != null) {
            executeContext.success(data);
        }
        // The cost is wall-clock milliseconds since startTime, so startTime must come from
        // System.currentTimeMillis for the figure to mean anything.
        long cost = System.currentTimeMillis() - startTime;
        String callingPackage = executeContext != null ? executeContext.getCallingPackage() : null;
        AnalyticsUtils.reportNetworkRequestCost(cost, callingPackage != null ? callingPackage : "", WeatherUtils.getLocationCodeType(lat, lon, cityName), apiName, String.valueOf(mcpResult.getCode()), mcpResult.getMsg());
        logResult("callResultToCpSuccess", apiName, cityName, lat, lon, mcpResult);
    }

    public final void onCpWeatherFail(String apiName, String cityName, double lat, double lon, int code, String msg, ExecuteContext executeContext, long startTime) {
        WeatherMcpResult mcpResult = new WeatherMcpResult();
        mcpResult.setCode(code);
        mcpResult.setMsg("[" + apiName + "] " + msg);
        ResponseBuilder responseBuilder = new ResponseBuilder();
        responseBuilder.setJsonData(JsonUtils.toJsonString(mcpResult));
        McpData data = responseBuilder.getData();
        if (executeContext != null) {
            executeContext.success(data);
        }
        long cost = System.currentTimeMillis() - startTime;
        String callingPackage = executeContext != null ? executeContext.getCallingPackage() : null;
        AnalyticsUtils.reportNetworkRequestCost(cost, callingPackage != null ? callingPackage : "", WeatherUtils.getLocationCodeType(lat, lon, cityName), apiName, String.valueOf(mcpResult.getCode()), mcpResult.getMsg());
        logResult("callResultToCpWeatherFail", apiName, cityName, lat, lon, mcpResult);
    }
}
