/*
 * Routes an MCP call by method name to the matching query on WeatherMcpService. It reads the
 * call's arguments from a Bundle and reports each failure through the ExecuteContext as a numeric
 * error code. The compat object is cast to WeatherMcpService first. Each recognised name then
 * pulls cityName, latitude and longitude (plus days for the daily query) with
 * McpCompatUtils.getParameterValue and forwards them with the context, which the service uses to
 * deliver its result. Errors are layered: 3007 for an exception from the service call itself, 3001
 * for an unknown name, 3005 for an IllegalArgumentException raised outside a service call, and
 * 2005 for anything else.
 */
package com.hihonor.android.totemweather.mcp;

import android.os.Bundle;

import com.hihonor.internal.appmcp.AppMcpServiceCompat;
import com.hihonor.internal.appmcp.ExecuteContext;
import com.hihonor.internal.appmcp.McpCompatUtils;

public class WeatherMcpServiceDispatcher {

    /**
     * 分发请求
     *
     * @param compat     应用的McpService对象
     * @param name       调用方法名
     * @param parameters 函数参数对象
     * @param identity   身份信息，此处未使用
     * @param context    接收返回结果的上下文对象
     */
    public void dispatch(AppMcpServiceCompat compat, String name, Bundle parameters, Bundle identity, ExecuteContext context) {
        // The outer try only sees exceptions from the cast, the parameter reads and the
        // unknown-name branch. Each service call has its own inner try that turns any exception
        // into 3007 first, so an IllegalArgumentException thrown inside a service call reports
        // 3007, not 3005.
        try {
            // A compat that is not a WeatherMcpService fails here with ClassCastException, which
            // the final catch reports as 2005 before any parameter is read.
            WeatherMcpService weatherMcpService = (WeatherMcpService) compat;
            String cityName;
            Double latitude;
            Double longitude;
            int days;
            if ("queryCurrentWeatherInfo".equals(name)) {
                // Missing arguments fall back to the defaults given here: cityName null and both
                // coordinates 0.0. A call carrying no location therefore reaches the service as
                // (null, 0.0, 0.0).
                cityName = (String) McpCompatUtils.getParameterValue(parameters, "cityName", String.class, null);
                latitude = (Double) McpCompatUtils.getParameterValue(parameters, "latitude", Double.class, 0d);
                longitude = (Double) McpCompatUtils.getParameterValue(parameters, "longitude", Double.class, 0d);
                try {
                    // The context is passed down so the service reports its own result; the
                    // dispatcher writes to it only on failure.
                    weatherMcpService.queryCurrentWeatherInfo(cityName, latitude, longitude, context);
                } catch (Exception e) {
                    // The exception's message is forwarded as the error text, so it is null when
                    // the thrown exception carries no message.
                    context.error(3007, e.getMessage());
                }

            } else if ("queryWeatherByHourly".equals(name)) {
                cityName = (String) McpCompatUtils.getParameterValue(parameters, "cityName", String.class, null);
                latitude = (Double) McpCompatUtils.getParameterValue(parameters, "latitude", Double.class, 0d);
                longitude = (Double) McpCompatUtils.getParameterValue(parameters, "longitude", Double.class, 0d);
                try {
                    weatherMcpService.queryWeatherByHourly(cityName, latitude, longitude, context);
                } catch (Exception e) {
                    context.error(3007, e.getMessage());
                }

            } else if ("queryWeatherInfoByDays".equals(name)) {
                cityName = (String) McpCompatUtils.getParameterValue(parameters, "cityName", String.class, null);
                latitude = (Double) McpCompatUtils.getParameterValue(parameters, "latitude", Double.class, 0d);
                longitude = (Double) McpCompatUtils.getParameterValue(parameters, "longitude", Double.class, 0d);
                // days is the only extra input among the seven branches and defaults to 0 when
                // absent. A null returned here would throw NullPointerException on unboxing into
                // the int, which the final catch reports as 2005.
                days = (Integer) McpCompatUtils.getParameterValue(parameters, "days", Integer.class, 0);
                try {
                    weatherMcpService.queryWeatherInfoByDays(cityName, latitude, longitude, days, context);
                } catch (Exception e) {
                    context.error(3007, e.getMessage());
                }

            } else if ("queryWeatherInfoByLifeIndex".equals(name)) {
                cityName = (String) McpCompatUtils.getParameterValue(parameters, "cityName", String.class, null);
                latitude = (Double) McpCompatUtils.getParameterValue(parameters, "latitude", Double.class, 0d);
                longitude = (Double) McpCompatUtils.getParameterValue(parameters, "longitude", Double.class, 0d);
                try {
                    weatherMcpService.queryWeatherInfoByLifeIndex(cityName, latitude, longitude, context);
                } catch (Exception e) {
                    context.error(3007, e.getMessage());
                }

            } else if ("queryWeatherInfoByAlert".equals(name)) {
                cityName = (String) McpCompatUtils.getParameterValue(parameters, "cityName", String.class, null);
                latitude = (Double) McpCompatUtils.getParameterValue(parameters, "latitude", Double.class, 0d);
                longitude = (Double) McpCompatUtils.getParameterValue(parameters, "longitude", Double.class, 0d);
                try {
                    weatherMcpService.queryWeatherInfoByAlert(cityName, latitude, longitude, context);
                } catch (Exception e) {
                    context.error(3007, e.getMessage());
                }

            } else if ("queryWeatherInfoByTidal".equals(name)) {
                cityName = (String) McpCompatUtils.getParameterValue(parameters, "cityName", String.class, null);
                latitude = (Double) McpCompatUtils.getParameterValue(parameters, "latitude", Double.class, 0d);
                longitude = (Double) McpCompatUtils.getParameterValue(parameters, "longitude", Double.class, 0d);
                try {
                    weatherMcpService.queryWeatherInfoByTidal(cityName, latitude, longitude, context);
                } catch (Exception e) {
                    context.error(3007, e.getMessage());
                }
            } else if ("queryWeatherInfoByTyphoon".equals(name)) {
                cityName = (String) McpCompatUtils.getParameterValue(parameters, "cityName", String.class, null);
                latitude = (Double) McpCompatUtils.getParameterValue(parameters, "latitude", Double.class, 0d);
                longitude = (Double) McpCompatUtils.getParameterValue(parameters, "longitude", Double.class, 0d);
                try {
                    weatherMcpService.queryWeatherInfoByTyphoon(cityName, latitude, longitude, context);
                } catch (Exception e) {
                    context.error(3007, e.getMessage());
                }
            } else {
                // A name matching none of the seven string comparisons ends here with 3001. This
                // includes a null name, because equals on the literal returns false for null.
                context.error(3001, "Can't find the method: " + name);
            }
        } catch (IllegalArgumentException e) {
            // This catch has to come before the general Exception catch. It reports 3005 for an
            // IllegalArgumentException from the parameter reads, since service-call exceptions are
            // already handled by their inner try.
            context.error(3005, e.getMessage());
        } catch (Exception e) {
            // Everything else thrown outside the service calls, such as the ClassCastException
            // from the cast above, is reported as 2005.
            context.error(2005, e.getMessage());
        }
    }
}
