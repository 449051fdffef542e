/*
 * Writes a weather record's home rain map link and update time back through the ContentResolver.
 * invokeSuspend builds the row URI by appending the record's weather id to WeatherInfo.CONTENT_URI
 * and updates only those two columns. It does nothing when the context or weather info is null or
 * the id is 0. IllegalArgumentException and SecurityException from the provider are only logged,
 * so a failed update leaves the row as it was and the caller sees no error.
 */
package com.hihonor.android.totemweather.viewmodel;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.hihonor.android.totemweather.ValueProvider;
import com.hihonor.android.totemweather.CoroutineState;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.hihonor.android.totemweather.Logger2;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.WeatherCacheManager;
import com.hihonor.android.totemweather.Unit2;

final class HomeRainMapUpdater extends SuspendLambda implements Function2 {
    final Context context;
    final WeatherInfo weatherInfo;

    HomeRainMapUpdater(Context context, WeatherInfo weatherInfo, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.weatherInfo = weatherInfo;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((HomeRainMapUpdater) create((ValueProvider) obj, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
        return Unit2.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeRainMapUpdater(this.context, this.weatherInfo, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        WeatherCacheManager.getInstance();
        Context context = this.context;
        if (context != null) {
            WeatherInfo weatherInfo = this.weatherInfo;
            if (weatherInfo != null) {
                long weatherId = weatherInfo.getWeatherId();
                if (weatherId != 0L) {
                    try {
                        ContentResolver contentResolver = context.getContentResolver();
                        // Example: id 42 yields CONTENT_URI with /42 appended, addressing that one
                        // row, so a null selection and null arguments are enough.
                        Uri uri = ContentUris.withAppendedId(WeatherInfo.CONTENT_URI, weatherId);
                        ContentValues values = new ContentValues();
                        values.put("home_rain_map_link", weatherInfo.mHomeRainMapLink);
                        // The update time is boxed as a Long for ContentValues.
                        values.put("home_rain_map_update", Long.valueOf(weatherInfo.mHomeRainMapUpdateTime));
                        contentResolver.update(uri, values, null, null);
                    } catch (IllegalArgumentException e) {
                        Logger2.warn("WeatherDataCachePool", "updateHomeRainMapInfo Exception-> IllegalArgumentException");
                    } catch (SecurityException e) {
                        Logger2.warn("WeatherDataCachePool", "updateHomeRainMapInfo Exception-> SecurityException");
                    }
                }
            }
        }
        return Unit2.INSTANCE;
    }
}
