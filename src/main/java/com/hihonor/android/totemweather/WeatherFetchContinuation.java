/*
 * Continuation for the suspending buildDayInfos, with fields for values such as cities,
 * permissions, weather info and a timestamp. On resume it stores the result, flags the resumption
 * and re-enters buildDayInfos with itself as the continuation.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.configvalue.McpPermissionsData;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class WeatherFetchContinuation extends ContinuationImpl {
    ArrayList cities;
    com.hihonor.internal.appmcp.ExecuteContext appMcpClient;
    final McpWeatherForecast outer;
    McpPermissionsData permissions;
    int step;
    WeatherInfo weatherInfo;

    WeatherFetchContinuation(McpWeatherForecast mcpWeatherForecast, Continuation continuation) {
        super(continuation);
        this.outer = mcpWeatherForecast;
    }

    long timestamp;
    Object result;
    int stateFlags;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        // Every argument except the continuation is null or 0 on this re-entry.
        return this.outer.buildDayInfos(null, null, 0, null, null, null, this);
    }
}
