/*
 * A ViewModel for the weather home screen that publishes UI state through a LiveData and runs
 * weather and rain-map work in a coroutine scope on the main dispatcher. The load methods pass the
 * scope and this model to separate coroutine classes, and static helpers give those classes access
 * to private state such as mutableState and firstLoad. refreshWeather cancels the previous
 * WeatherTaskInfo before making a new one, and when offline it publishes an error state instead of
 * sending a request. onCleared cancels the scope, which ends every coroutine launched through it.
 */
package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.CoroutineState;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherHomeUIStateError;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.ClickHandler4;
import com.hihonor.android.totemweather.PredicateAdapter;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Unit2;
import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.location.TotemLocation;

import java.util.Optional;

public final class WeatherDataViewModel extends ViewModel {
    private final CoroutineScope scope;

    /**
     * Holds the latest weather task; each refreshWeather call with a non-null city replaces it.
     */
    private WeatherTaskInfo currentTask;

    /**
     * Written by this class and by coroutines in the package; state is the same object, exposed
     * read-only through getState.
     */
    MutableLiveData mutableState = new MutableLiveData<>();

    private final MutableLiveData state = mutableState;

    /**
     * Starts true and is cleared only by setFirstLoad; nothing here sets it back to true.
     */
    private boolean firstLoad;

    public WeatherDataViewModel() {
        // The scope joins a new job (added by createScope) with the main dispatcher's immediate
        // variant, so launched coroutines start on the main dispatcher.
        MainCoroutineDispatcher dispatcherDynamic = Dispatchers.getMain().getImmediate();
        this.scope = BuildersKt.createScope(dispatcherDynamic);
        firstLoad = true;
    }

    public static final void refreshWeather(WeatherDataViewModel weatherDataViewModel, CityInfo cityInfo, Context context,
        boolean force) {
        // A null city returns before the current task is touched, so any running task keeps going.
        if (cityInfo == null) {
            return;
        }
        WeatherTaskInfo weatherTaskInfo = weatherDataViewModel.currentTask;
        // An absent or already cancelled task is not cancelled again.
        if (weatherTaskInfo != null && !weatherTaskInfo.isCanceled()) {
            WeatherTaskInfo weatherTaskInfo2 = weatherDataViewModel.currentTask;
            Preconditions.checkNotNull(weatherTaskInfo2);
            weatherTaskInfo2.cancel();
        }
        // The new task becomes current even when offline, although no request is made with it in
        // that case.
        weatherDataViewModel.currentTask = new WeatherTaskInfo(cityInfo, "home", force);
        if (!BuildersKt.isNetworkOnline(context)) {
            MutableLiveData mutableLiveData = weatherDataViewModel.mutableState;
            String string = context.getString(R.string.networt_not_connect);
            Preconditions.checkNotNullParam(string, "getString(...)");

            // Both flags come from the WeatherHome context; any other kind of context gives false
            // for both.
            mutableLiveData.setValue(new WeatherHomeUIStateError(cityInfo.getCityId(), cityInfo, string,
                context instanceof WeatherHome ? ((WeatherHome) context).isMinorEnable() : false,
                context instanceof WeatherHome ? ((WeatherHome) context).isGpsOpen() : false));
        } else {
            WeatherDataManager.getInstance(context).requestWeatherInfo(weatherDataViewModel.currentTask);
        }
    }

    /**
     * Suspend-style helper that takes the caller's continuation. It returns COROUTINE_SUSPENDED
     * when the IO fetch suspends, and otherwise returns Unit2. Null inputs, an invalid location,
     * another vendor, a non-China time zone or no matching supplier each return Unit2 without
     * fetching.
     */
    public static final Object fetchHomeRainMap(Context context, CityInfo cityInfo, WeatherInfo weatherInfo,
        WeatherDataViewModel weatherDataViewModel, Continuation continuation) {
        if (context != null && weatherInfo != null && cityInfo != null) {
            double longitude = AppUtils.stringToDouble(cityInfo.mCityLon);
            double latitude = AppUtils.stringToDouble(cityInfo.mCityLat);
            if (!TotemLocation.isValidLocaiton(longitude, latitude)) {
                Logger2.warn("WeatherDataViewModel", "fetchHomeRainMap, invalid location");

                return Unit2.INSTANCE;
            }
            // Only weather from vendor id 10004 goes on to the fetch.
            if (weatherInfo.mVenderId == 10004) {
                if (!AppUtils.isChinaTimeZone(weatherInfo.mTimeZone)) {
                    Logger2.info("WeatherDataViewModel", "needRefreshHomeRainMap, isChinaZoneTime: false");
                    return Unit2.INSTANCE;
                }
                // findAny makes no promise about order, so when several cached suppliers match,
                // which one is used is not fixed.
                Optional optional = ApiInfoCache.readSupplierList(context).stream().filter(
                    new PredicateAdapter(3, new ClickHandler4(weatherInfo, 9))).findAny();
                Preconditions.checkNotNullParam(optional, "findAny(...)");
                ApiInfo apiInfo = (ApiInfo) optional.orElse(null);
                if (apiInfo != null) {
                    HomeRainMapFetchCoroutine fetchCoroutine = new HomeRainMapFetchCoroutine(weatherDataViewModel, context,
                        apiInfo, longitude, latitude, weatherInfo, null);
                    // The fetch runs on the IO dispatcher. If withContext finishes without
                    // suspending, its value is dropped and Unit2 is returned.
                    if (BuildersKt.withContext(Dispatchers.getIO(), fetchCoroutine, continuation)
                        == CoroutineState.COROUTINE_SUSPENDED) {
                        return CoroutineState.COROUTINE_SUSPENDED;
                    }
                }
            }
        }
        return Unit2.INSTANCE;
    }

    public static final MutableLiveData getMutableState(WeatherDataViewModel weatherDataViewModel) {
        return weatherDataViewModel.mutableState;
    }

    public static final boolean isFirstLoad(WeatherDataViewModel weatherDataViewModel) {
        return weatherDataViewModel.firstLoad;
    }

    /**
     * Returns true only when all three arguments are non-null, the vendor id is 10004, the time
     * zone is China's, the location is valid and at least 1,800,000 ms (30 minutes) have passed
     * since the last update. Every other case returns false.
     */
    public static final boolean needRefreshHomeRainMap(WeatherDataViewModel weatherDataViewModel, Context context,
        CityInfo cityInfo, WeatherInfo weatherInfo) {
        String code;
        if (context != null && weatherInfo != null && cityInfo != null) {
            if (weatherInfo.mVenderId == 10004) {
                if (!AppUtils.isChinaTimeZone(weatherInfo.mTimeZone)) {
                    Logger2.info("WeatherDataViewModel", "needRefreshHomeRainMap, isChinaZoneTime: false");
                } else {
                    if (!TotemLocation.isValidLocaiton(AppUtils.stringToDouble(cityInfo.mCityLon),
                    AppUtils.stringToDouble(cityInfo.mCityLat))) {
                        Logger2.error("WeatherDataViewModel", "needRefreshHomeRainMap, invalid Location");
                    } else {
                        // The absolute value means a stored time in the future also counts by its
                        // distance. For example, with now at 10,000,000 and the last update at
                        // 8,000,000, the difference is 2,000,000, which is at least 1,800,000, so
                        // the method returns true; with the last update at 9,000,000, the
                        // difference is 1,000,000 and the result is false.
                        long abs = Math.abs(System.currentTimeMillis() - weatherInfo.mHomeRainMapUpdateTime);
                        Logger2.debug("WeatherDataViewModel", "needRefreshHomeRainMap time diff:" + abs);
                        if (abs >= 1800000) {
                            return true;
                        }
                    }
                }
            }
        } else {
            StringBuilder sb2 = new StringBuilder("needRefreshHomeRainMap, cityCode:");

            // Any null argument leads here, and the city code is logged as "" when the city itself
            // is null.
            if (cityInfo == null || (code = cityInfo.getCityCode()) == null) {
                code = "";
            }

            sb2.append(code);
            sb2.append(", param is null");
            String sb = sb2.toString();
            Logger2.error("WeatherDataViewModel", sb);
        }
        return false;
    }

    public static final void setFirstLoad(WeatherDataViewModel weatherDataViewModel) {
        weatherDataViewModel.firstLoad = false;
    }

    public final void loadHomeWeather(FragmentActivity fragmentActivity, CityInfo cityInfo) {
        new WeatherInfoPostTask(fragmentActivity, cityInfo, this).launchIn(scope);
    }

    public final MutableLiveData getState() {
        return state;
    }

    public final void loadWeatherDetail(FragmentActivity fragmentActivity, CityInfo cityInfo) {
        InitFragmentDataCoroutineKt.launchInitFragmentData(scope, fragmentActivity, cityInfo, this);
    }

    public final void loadWeatherAlerts(Context context, CityInfo cityInfo) {
        RefreshLocationCoroutineKt.launchRefreshLocation(scope, context, cityInfo, this);
    }

    public final void loadHomeTips(FragmentActivity fragmentActivity, CityInfo cityInfo) {
        CityWeatherCoroutine cityWeatherCoroutine = new CityWeatherCoroutine(fragmentActivity, cityInfo, this, null);
        BuildersKt.launch(scope, null, cityWeatherCoroutine, 3);
    }

    public static void refreshHomeRainMap(WeatherDataViewModel weatherDataViewModel, CityInfo cityInfo,
        WeatherInfo weatherInfo, FragmentActivity fragmentActivity) {
        // A null activity only logs, and no coroutine is launched.
        if (fragmentActivity == null) {
            Logger2.info("WeatherDataViewModel", "context is null ");
        } else {
            RefreshCurrentWeatherCoroutine refreshCurrentWeatherCoroutine = new RefreshCurrentWeatherCoroutine(1000L, fragmentActivity, cityInfo, weatherInfo, weatherDataViewModel, null);
            BuildersKt.launch(weatherDataViewModel.scope, null, refreshCurrentWeatherCoroutine, 3);
        }
    }

    @Override
    protected final void onCleared() {
        // Cancelling the scope stops any weather or rain-map coroutine still running after the
        // model is cleared.
        BuildersKt.cancel(scope);
        super.onCleared();
    }
}
