/*
 * Coroutine body that refreshes one city's weather on screen. It uses the WeatherInfo it was given
 * or, if none, the stored one, and then checks the network. Offline, it publishes an error state
 * with the not-connected string. Online, data at least maxAgeMs old on the home screen is handed
 * to WeatherDataViewModel.refreshWeather, and other data is published as a success state. The
 * minor and GPS flags come from WeatherHome and are false for other contexts.
 */
package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.BuildersKt;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.CoroutineScope;
import com.hihonor.android.totemweather.CoroutineState;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.hihonor.android.totemweather.Unit2;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherHomeUIStateError;
import com.hihonor.android.totemweather.WeatherHomeUiStateSuccess;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

final class RefreshCurrentWeatherCoroutine extends SuspendLambda implements Function2 {
    /**
     * The scope given to create, copied onto the new instance so that invokeSuspend can read it.
     */
    private Object scope;
    final WeatherInfo weatherInfo;
    final CityInfo city;
    final Context context;
    final WeatherDataViewModel viewModel;
    /**
     * Age limit in milliseconds, compared with the time elapsed since the weather's mUpdateTime.
     */
    final long maxAgeMs;

    RefreshCurrentWeatherCoroutine(long maxAgeMs, Context context, CityInfo city, WeatherInfo weatherInfo, WeatherDataViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.weatherInfo = weatherInfo;
        this.city = city;
        this.context = context;
        this.viewModel = viewModel;
        this.maxAgeMs = maxAgeMs;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RefreshCurrentWeatherCoroutine coroutine = new RefreshCurrentWeatherCoroutine(this.maxAgeMs, this.context, this.city, this.weatherInfo, this.viewModel, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshCurrentWeatherCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CityInfo city = this.city;
        WeatherInfo weatherInfo = this.weatherInfo;
        // A WeatherInfo passed in takes precedence; the stored data is queried only when it is
        // null.
        WeatherInfo queryWeatherInfo = weatherInfo == null ? WeatherDataManager.getInstance(WeatherApplication.e()).queryWeatherInfo(city) : weatherInfo;
        Context context = this.context;
        // The network is checked before the data, so even fresh or passed-in data gives way to the
        // error state when offline.
        if (BuildersKt.isNetworkOnline(context)) {
            if (queryWeatherInfo == null) {
                // Online with no data: only a log entry is written and no UI state is published.
                LogUtils.logConcatStrings("Failed to get weather info for ", city.getCityCode(), "WeatherDataViewModel");
            } else {
                // Example: with maxAgeMs 600000 and an update 900000 ms ago, timeHold reaches the
                // limit, so the home screen forces a refresh and any other screen shows the old
                // data as success.
                long timeHold = System.currentTimeMillis() - queryWeatherInfo.mUpdateTime;
                Logger2.logDebug("WeatherDataViewModel", "---->>refreshCurrentWeather timeHold=" + timeHold);
                // Stale data on the home screen triggers a full refresh; otherwise the current data is published
                if (timeHold >= this.maxAgeMs && context instanceof WeatherHome) {
                    WeatherDataViewModel.refreshWeather(this.viewModel, city, context, true);
                } else {
                    MutableLiveData mutableState = WeatherDataViewModel.getMutableState(this.viewModel);
                    long cityId = city.getCityId();
                    boolean z = context instanceof WeatherHome;
                    mutableState.setValue(new WeatherHomeUiStateSuccess(new Long(cityId), city, queryWeatherInfo, z ? ((WeatherHome) context).isMinorEnable() : false, z ? ((WeatherHome) context).isGpsOpen() : false));
                }
            }
        } else {
            // The city's id and the localized not-connected message go into the error state; it is
            // set on the view model's state LiveData, which requires the main thread.
            MutableLiveData mutableState3 = WeatherDataViewModel.getMutableState(this.viewModel);
            String string = context.getString(R.string.networt_not_connect);
            Preconditions.checkNotNullParam(string, "getString(...)");
            long cityId3 = city.getCityId();
            boolean z3 = context instanceof WeatherHome;
            mutableState3.setValue(new WeatherHomeUIStateError(cityId3, this.city, string, z3 ? ((WeatherHome) context).isMinorEnable() : false, z3 ? ((WeatherHome) context).isGpsOpen() : false));
        }
        return Unit2.INSTANCE;
    }
}
