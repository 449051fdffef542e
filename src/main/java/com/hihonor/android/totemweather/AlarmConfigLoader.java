/*
 * Coroutine body that reads the weather_alarm_config.json asset as UTF-8 text and parses it with
 * Gson into a WeatherAlarmConfig, returning that object or null. create builds a fresh instance
 * bound to the same context for each new continuation, and invoke chains create with invokeSuspend
 * using the unit value. The body never suspends, so its result is returned directly, and any read
 * or parse failure is logged and turned into a null result instead of being rethrown.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

final class AlarmConfigLoader extends SuspendLambda implements Function2 {
    final Context context;

    AlarmConfigLoader(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AlarmConfigLoader(context, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((AlarmConfigLoader) create((ValueProvider) value, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, so a failed resume never reaches the
        // asset read.
        Preconditions.throwOnFailure(result);
        Gson gson = new Gson();
        // Single holder for the result, written both on success and in the catch block, so one
        // return serves both paths.
        final AdSlotParams weatherAlarmConfig = new AdSlotParams();
        try {
            InputStream inputStream = context.getAssets().open("weather_alarm_config.json");
            Reader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            // An InputStreamReader is never a BufferedReader, so this always wraps it with an
            // 8192-character buffer.
            BufferedReader bufferedReader = inputStreamReader instanceof BufferedReader ? (BufferedReader) inputStreamReader : new BufferedReader(inputStreamReader, 8192);

            String json;
            try {
                json = CommonUtils.readFully(bufferedReader);
            } catch (Throwable e) {
                // close the reader while keeping the read failure as the thrown error
                CommonUtils.closeQuietlyFinally(bufferedReader, e);
                throw e;
            }
            // On the success path the reader is closed with no pending error to attach.
            CommonUtils.closeQuietlyFinally(bufferedReader, (Throwable) null);
            weatherAlarmConfig.value = gson.fromJson(json, WeatherAlarmConfig.class);

        } catch (Throwable e) {
            // Catching Throwable means a missing asset, an I/O error or malformed JSON all end
            // here and yield null rather than failing the coroutine.
            Logger2.error("WeatherAlarmRepository", "CoroutineExceptionHandler Exception + " + e.getMessage());

            weatherAlarmConfig.value = null;
        }

        return weatherAlarmConfig.value;

    }
}
