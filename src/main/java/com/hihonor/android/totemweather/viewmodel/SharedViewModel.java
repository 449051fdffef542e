/*
 * Holds the state shared by the weather pages: which cities are shown, which one is current, their
 * stored weather, and LiveData channels for location, alerts, forecast, settings, weather, an ads
 * pair and refresh, city-change and data-sync triggers. initDisplayData loads the display and
 * monitor city lists, picks the display city through selectDisplayCity, and hands the result to a
 * callback. selectCityByIndex and updateDisplayCityList later move the current city within that
 * list. Longer work runs as jobs launched in a main-thread scope. The constructor creates that
 * scope and registers a network callback, and onCleared cancels the scope and drops the callback.
 */
package com.hihonor.android.totemweather.viewmodel;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.android.totemweather.AdDownloadManager;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CityData;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.NoCityData;
import com.hihonor.android.totemweather.NoStickyMutableLiveData;
import com.hihonor.android.totemweather.DeviceUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Pair;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class SharedViewModel extends ViewModel {
    /**
     * Each LiveData field is paired with a second field assigned the same object at construction,
     * so a value set through one is seen through the other; the View and Data getters return the
     * second field.
     */
    private NoStickyMutableLiveData locationLiveData = new NoStickyMutableLiveData();
    private final NoStickyMutableLiveData locationLiveDataView = locationLiveData;
    private MutableLiveData alertLiveData = new MutableLiveData<>();
    private final MutableLiveData alertLiveDataView = alertLiveData;
    private MutableLiveData forecastLiveData = new MutableLiveData<>();
    private final MutableLiveData forecastLiveDataView = forecastLiveData;
    private NoStickyMutableLiveData settingsLiveData = new NoStickyMutableLiveData();
    private final NoStickyMutableLiveData settingsLiveDataView = settingsLiveData;
    /**
     * Not sticky: a home made anew loads its cities itself, and the last city data of the home
     * before it (with the page index of that time) would move it off the page the user was on.
     */
    private NoStickyMutableLiveData weatherLiveData = new NoStickyMutableLiveData();
    private NoStickyMutableLiveData weatherLiveDataView = weatherLiveData;
    /**
     * Starts holding (false, -1), so an observer that attaches before any ads update receives that
     * pair.
     */
    private MutableLiveData pairLiveData = new MutableLiveData<>(new Pair(false, -1));
    private MutableLiveData pairLiveDataView = pairLiveData;
    private MutableLiveData refreshTrigger = new MutableLiveData<>();
    private MutableLiveData refreshTriggerData = refreshTrigger;
    private MutableLiveData cityChangeTrigger = new MutableLiveData<>();
    private MutableLiveData cityChangeTriggerData = this.cityChangeTrigger;
    private MutableLiveData dataSyncTrigger = new MutableLiveData<>();
    private MutableLiveData dataSyncTriggerData = dataSyncTrigger;
    /**
     * Both 0 and -1 mean "no display city chosen"; selectDisplayCity treats either one as unset.
     */
    private long displayCityId = -1;
    /**
     * Stays -1 until initDisplayData runs; it becomes 0, not -1, when that call finds no cities.
     */
    private int displayCityIndex = -1;
    /**
     * These fields are volatile so a write on one thread is seen on others, but replacing
     * displayCityList and weatherInfoList takes two separate writes, not one atomic step.
     */
    private volatile List displayCityList;
    private volatile List monitorCityList;
    private volatile CityInfo currentCityInfo;
    private volatile WeatherInfo currentWeatherInfo;
    /**
     * Index-aligned with displayCityList: entry i is the stored weather of city i, as built by
     * buildWeatherInfoList.
     */
    private volatile List weatherInfoList;
    /**
     * Both flags are read once when the model is created and change afterwards only through their
     * setters; each CityData and NoCityData built here carries them.
     */
    private volatile boolean isWeatherEnabled = DeviceUtils.isMinorSwitchOn(
        WeatherApplication.getAppContext());
    private volatile boolean isUse24Hour = AppUtils.isLocationAvailable(
        WeatherApplication.getAppContext());
    private final CoroutineScope coroutineScope;
    private AdDownloadManager locationHelper;
    /**
     * Boxed, so it holds whatever AppContextHolder returns, null included; the static accessors
     * read and replace it.
     */
    private Boolean isNetworkConnected;

    /**
     * 初始化配置
     */
    public SharedViewModel() {
        // A new job (added by createScope) on the immediate main dispatcher: the jobs set
        // LiveData values, which must happen on the main thread.
        this.coroutineScope = BuildersKt.createScope(Dispatchers.getMain().getImmediate());
        // With a null context the network callback is not bound, though the connection flag is
        // still read from it.
        final Context context = AppContext.getContext();
        this.locationHelper = new AdDownloadManager(2);
        // Seeds the flag before the callback is bound, so the first value does not depend on a
        // network change event.
        this.isNetworkConnected = AppContextHolder.isNetworkConnected(context);
        if (null != context && null != this.locationHelper) {
            // The callback is given this model so that later network changes can reach its state.
            this.locationHelper.bindNetworkCallback(context, new NetworkChangeCallback(this));
        }
    }

    /**
     * Queries the stored weather of each city in list order, so the result has one entry per city
     * at the same index, whatever queryWeatherInfo returns for a city. Only the capacity goes
     * through sizeOrDefault; the loop iterates cityList directly, so the list must not be null.
     */
    private static ArrayList buildWeatherInfoList(List cityList) {
        List<CityInfo> res = cityList;
        Collection weatherInfos = new ArrayList(CollectionUtils.sizeOrDefault(cityList));
        Iterator iterator = res.iterator();
        while (iterator.hasNext()) {
            CityInfo cityInfo = (CityInfo) iterator.next();
            weatherInfos.add(WeatherDataManager.getInstance(WeatherApplication.getAppContext())
                .queryWeatherInfo(cityInfo));
        }
        return (ArrayList) weatherInfos;
    }

    /**
     * Writes the chosen id to displayCityId. The defaultCityId argument only decides whether the
     * preference rules run (when it is 0 or -1); it is not stored here, so with no match the field
     * keeps its previous value. The rules run in order, and each later match overrides the earlier
     * ones: the stored display city, the city whose code equals the saved preference, the location
     * city when the system setting is "true", then the first city of type 20 or marked pre-city.
     */
    private void selectDisplayCity(long defaultCityId, List cityList, boolean matchCityCode) {
        if (defaultCityId == 0L || defaultCityId == -1L) {
            CityInfo displayCityInfo = WeatherDataManager.getInstance(WeatherApplication.getAppContext())
                .getDisplayCityInfo();
            // The stored display city is used only if it is a home, monitor or location city.
            if (displayCityInfo != null && (displayCityInfo.isHomeCity() || displayCityInfo.isMonitorCity()
                || displayCityInfo.isLocationCity())) {
                this.displayCityId = displayCityInfo.getCityId();
            }

            // With an empty list no list-based rule runs, and the first-city fallback below cannot
            // pick a city either.
            if (cityList.size() > 0) {
                Iterator iterator;
                CityInfo it;
                String preCityCode = WeatherSettings.getStringFromSharedPrefs(WeatherApplication.getAppContext(),
                    "default_show_precity", "");
                long cityId = -1L;
                // An empty stored code skips the search. A code that matches no city leaves cityId
                // at -1, which the check below ignores.
                if (!((Collection) cityList).isEmpty() && !TextUtils.isEmpty(preCityCode)) {
                    CityInfo preCity = null;
                    iterator = cityList.iterator();
                    while (iterator.hasNext()) {
                        it = (CityInfo) iterator.next();
                        if (Preconditions.equalsNullable(preCityCode, it.mCityCode)) {
                            preCity = it;
                            // Stops at the first city whose code equals the stored one.
                            break;
                        }
                    }

                    if (preCity != null) {
                        cityId = preCity.getCityId();
                    }
                }

                if (cityId > 0L) {
                    this.displayCityId = cityId;
                }

                String defaultPreCity = Settings.System.getString(WeatherApplication.getAppContext()
                        .getContentResolver(),
                    "hn_weatherclock_myloc_show_first");
                // Only the exact string "true" turns this rule on; a missing setting or any other
                // value skips it.
                if (Preconditions.equalsNullable("true", defaultPreCity)) {
                    long locationCityId = -1L;
                    if (!((Collection) cityList).isEmpty()) {
                        CityInfo locationCity = null;
                        iterator = cityList.iterator();
                        while (iterator.hasNext()) {
                            it = (CityInfo) iterator.next();
                            if (it.isLocationCity()) {
                                locationCity = it;
                                break;
                            }
                        }

                        if (locationCity != null) {
                            locationCityId = locationCity.getCityId();
                        }
                    }

                    // As with the stored-code rule, an id of 0 or below is not taken.
                    if (locationCityId > 0L) {
                        this.displayCityId = locationCityId;
                    }
                }

                // Worked example: the stored code picks id 7, then the location city (id 3)
                // replaces it with the setting on, then the first type-20 city (id 5) replaces
                // that, so the result is 5. With no type-20 or pre-city city, lastId puts back 3.
                long lastId = this.displayCityId;
                CityInfo preferredCity = null;
                iterator = cityList.iterator();
                while (iterator.hasNext()) {
                    it = (CityInfo) iterator.next();
                    if (it.getCityType() == 20 || it.isPreCity()) {
                        preferredCity = it;
                        break;
                    }
                }

                if (preferredCity != null) {
                    this.displayCityId = preferredCity.getCityId();
                } else {
                    this.displayCityId = lastId;
                }
            }
        }

        // Falls back to the first city when the id is still 0 or -1.
        // With an empty list the id is left as it is.
        if (this.displayCityId == 0L || this.displayCityId == -1L) {
            // Example: the id is still unset and the list holds ids [12, 15], so the id becomes
            // 12.
            if (!((Collection) cityList).isEmpty()) {
                this.displayCityId = ((CityInfo) cityList.get(0)).getCityId();
            }
        }

        // Runs whichever path chose the id. It looks up the stored city for displayCityId and
        // takes the id of the listed city with the same city code. Each match overwrites the one
        // before, so with duplicate codes the last listed city wins; with no stored city the id
        // stays as it is.
        if (matchCityCode) {
            CityInfo cInfo = WeatherDataManager.getInstance(WeatherApplication.getAppContext())
                .queryCityInfoByCityId(this.displayCityId);
            Iterator iterator = cityList.iterator();
            while (iterator.hasNext()) {
                CityInfo dInfo = (CityInfo) iterator.next();
                if (cInfo != null && cInfo.isSameCityCode(dInfo)) {
                    this.displayCityId = dInfo.getCityId();
                }
            }
        }
    }

    /**
     * These static accessors take the model as an argument and return its private fields. They
     * return the first field of each LiveData pair, which refers to the same object as the field
     * the getters below return.
     */
    public static final MutableLiveData getAlertLiveData(SharedViewModel model) {
        return model.alertLiveData;
    }

    public static final MutableLiveData getForecastLiveData(SharedViewModel model) {
        return model.forecastLiveData;
    }

    public static final NoStickyMutableLiveData getLocationLiveData(SharedViewModel model) {
        return model.locationLiveData;
    }

    public static final NoStickyMutableLiveData getSettingsLiveData(SharedViewModel model) {
        return model.settingsLiveData;
    }

    public static final NoStickyMutableLiveData getWeatherLiveData(SharedViewModel model) {
        return model.weatherLiveData;
    }

    public static final MutableLiveData getPairLiveData(SharedViewModel model) {
        return model.pairLiveData;
    }

    /**
     * The model argument is not used; this only runs buildWeatherInfoList on cityList.
     */
    public static final ArrayList createWeatherInfoList(SharedViewModel model, List cityList) {
        return buildWeatherInfoList(cityList);
    }

    /**
     * Always passes false for matchCityCode, so no city-code remapping happens. Unlike
     * initDisplayData, it does not store cityId first, so a real id here leaves displayCityId as
     * it was.
     */
    public static final void reselectDisplayCity(SharedViewModel model, long cityId, List cityList) {
        model.selectDisplayCity(cityId, cityList, false);
    }

    public static final Boolean getNetworkConnected(SharedViewModel model) {
        return model.isNetworkConnected;
    }

    public static final void setNetworkConnected(SharedViewModel model, Boolean connected) {
        model.isNetworkConnected = connected;
    }

    public final List getMonitorCityList() {
        return this.monitorCityList;
    }

    public final NoStickyMutableLiveData getWeatherLiveDataView() {
        return this.weatherLiveDataView;
    }

    public final NoStickyMutableLiveData getSettingsLiveDataView() {
        return this.settingsLiveDataView;
    }

    public final MutableLiveData getRefreshTriggerData() {
        return this.refreshTriggerData;
    }

    public final MutableLiveData getDataSyncTriggerData() {
        return this.dataSyncTriggerData;
    }

    public final MutableLiveData getPairLiveDataView() {
        return this.pairLiveDataView;
    }

    public final MutableLiveData getCityChangeTriggerData() {
        return this.cityChangeTriggerData;
    }

    public final NoStickyMutableLiveData getLocationLiveDataView() {
        return this.locationLiveDataView;
    }

    public final MutableLiveData getForecastLiveDataView() {
        return this.forecastLiveDataView;
    }

    public final MutableLiveData getAlertLiveDataView() {
        return this.alertLiveDataView;
    }

    public final long getDisplayCityId() {
        return this.displayCityId;
    }

    public final int getDisplayCityIndex() {
        return this.displayCityIndex;
    }

    public final List getDisplayCityList() {
        return this.displayCityList;
    }

    public final CityInfo getCurrentCityInfo() {
        return this.currentCityInfo;
    }

    public final WeatherInfo getCurrentWeatherInfo() {
        return this.currentWeatherInfo;
    }

    public final List getWeatherInfoList() {
        return this.weatherInfoList;
    }

    /**
     * refreshCityWeather
     *
     * @param cityInfos city list
     */
    public final void refreshCityWeather(List cityInfos) {
        // Like the other jobs below, this one is launched in coroutineScope, which onCleared
        // cancels.
        CityListRefresher refresher = new CityListRefresher(this, cityInfos, null);
        BuildersKt.launch(this.coroutineScope, null, refresher, 3);
    }

    /**
     * refreshAllWeather: every page reloads its city's weather through the refresh trigger (the
     * pages observe it). Main thread only.
     */
    public final void refreshAllWeather() {
        triggerRefresh();
    }

    /**
     * Rebuilds the display data after a city was deleted or translated, in this model's scope.
     *
     * @param isDelete whether a city was deleted
     */
    public final void refreshCityList(boolean isDelete) {
        DelOrTransCityInfoTask task = new DelOrTransCityInfoTask(this, isDelete);
        // Adapts the task's suspend entry to the two-argument job form that launch takes; the
        // scope argument is ignored.
        Function2 job = (scope, continuation) -> task.execute((Continuation) continuation);
        BuildersKt.launch(this.coroutineScope, null, job, 3);
    }

    /**
     * Takes over a changed city list: reselects the display city and publishes the merged list.
     *
     * @param cityList the new display city list
     */
    public final void resetCityList(List cityList) {
        // The handler receives this model and the new list, and its result is not used here.
        Function2 job = (scope, continuation) -> CityListSizeChangeHandlerKt.handleCityListSizeChange(this,
            cityList, (Continuation) continuation);
        BuildersKt.launch(this.coroutineScope, null, job, 3);
    }

    /**
     * initDisplayData
     *
     * @param matchCityCode whether to match the display city by city code
     * @param cityId preferred display city id
     * @param weatherHome weather home page
     * @param callback receives the display data
     */
    public final void initDisplayData(boolean matchCityCode, long cityId, WeatherHome weatherHome,
        Function1 callback) {

        // Stored before selectDisplayCity runs: a real id skips the preference rules and is kept,
        // unless matchCityCode remaps it.
        this.displayCityId = cityId;
        // Both lists are replaced before checkNotNull, so a null list from weatherHome fails here
        // with the monitor list already updated.
        this.displayCityList = weatherHome.queryDisplayCityInfoList();
        this.monitorCityList = WeatherDataManager.getInstance(WeatherApplication.getAppContext())
            .queryMonitorCityInfoList();
        List cityList = this.displayCityList;
        Preconditions.checkNotNull(cityList);
        this.selectDisplayCity(cityId, cityList, matchCityCode);
        // The current city is looked up by id from storage rather than taken from the list, so it
        // can be null, and its weather is then queried with that value.
        this.currentCityInfo = WeatherDataManager.getInstance(WeatherApplication.getAppContext())
            .queryCityInfoByCityId(this.displayCityId);
        this.currentWeatherInfo = WeatherDataManager.getInstance(WeatherApplication.getAppContext())
                .queryWeatherInfo(this.currentCityInfo);
        // Gives the position of the current city in displayCityList; pages use it to pick the page
        // to show.
        this.displayCityIndex = CityListUtils.indexOfCity(this.currentCityInfo, this.displayCityList);
        WeatherInfo weatherInfo = this.currentWeatherInfo;
        // The weather object gets its city's latitude and then its longitude copied in, so code
        // holding only the WeatherInfo can read them; each copy needs both objects non-null.
        if (weatherInfo != null) {
            CityInfo cityInfo = this.currentCityInfo;
            if (cityInfo != null) {
                weatherInfo.mCityLat = cityInfo.mCityLat;
            }
        }

        weatherInfo = this.currentWeatherInfo;
        if (weatherInfo != null) {
            CityInfo cityInfo = this.currentCityInfo;
            if (cityInfo != null) {
                weatherInfo.mCityLon = cityInfo.mCityLon;
            }
        }

        // Example: three display cities give a weatherInfoList of three entries and a CityData
        // carrying id, index, current city, weather, both lists and both flags. A null or empty
        // list takes the else branch.
        Collection displayCities = (Collection) this.displayCityList;
        boolean isEmpty = true;
        if (displayCities != null && !displayCities.isEmpty()) {
            isEmpty = false;
        }

        if (!isEmpty) {
            List displayList = this.displayCityList;
            Preconditions.checkNotNull(displayList);
            // Rebuilt on every call, so the weather list matches the freshly queried display list
            // in size and order.
            this.weatherInfoList = buildWeatherInfoList(displayList);
            callback.invoke(new CityData(this.displayCityId, this.displayCityIndex,
                this.currentCityInfo, this.currentWeatherInfo, this.displayCityList,
                this.monitorCityList, null, isWeatherEnabled, isUse24Hour));
        } else {
            // An empty list clears every display field. The index becomes 0 rather than -1, and
            // monitorCityList keeps the value just queried.
            this.displayCityId = -1;
            this.currentCityInfo = null;
            this.currentWeatherInfo = null;
            this.displayCityIndex = 0;
            this.displayCityList = null;
            this.weatherInfoList = null;
            callback.invoke(new NoCityData(this.isWeatherEnabled, this.isUse24Hour));
        }
    }

    /**
     * setValue must run on the main thread. The value is true each time, but LiveData notifies
     * observers on every set, so repeated triggers still reach them.
     */
    public final void triggerRefresh() {
        refreshTrigger.setValue(true);
    }

    public final void triggerCityChange() {
        this.cityChangeTrigger.setValue(true);
    }

    public final void triggerDataSync() {
        this.dataSyncTrigger.setValue(true);
    }

    /**
     * The daily forecast style was stored by the daily card; the pages rebuild their cards, which
     * read the style when bound. Main thread only.
     */
    public final void changeDailyForecastStyle() {
        triggerRefresh();
    }

    /**
     * The temperature unit setting changed; the pages rebuild their cards, which format
     * temperatures in the stored unit. Main thread only.
     */
    public final void refreshTempUnit() {
        triggerRefresh();
    }

    /**
     * Publishes (true, adsInsertNum) on the pair LiveData, in this model's scope; the reset value
     * is (false, -1).
     */
    /**
     * Handles a UI event type ("TYPE_GPS_SWITCH_CHANGE", "TYPE_MINOR_ENABLE") in this model's
     * scope; other types do nothing.
     */
    public final void postEvent(String type) {
        // The task receives the type and this model and starts itself in coroutineScope.
        new UiStateUpdateTask(type, this).launchIn(this.coroutineScope);
    }

    public final void updateAdsState(int adsInsertNum) {
        // The count goes to SharedTabCoroutine as given; that task decides how to use it.
        SharedTabCoroutine job = new SharedTabCoroutine(this, adsInsertNum, null);
        BuildersKt.launch(this.coroutineScope, null, job, 3);
    }


    public final void loadCityAt(int index) {
        // The index goes to SharedTabCoroutine unchanged; no range check happens here.
        SharedTabCoroutine job = new SharedTabCoroutine(this, index, null);
        BuildersKt.launch(this.coroutineScope, null, job, 3);
    }

    /**
     * Moves the current city only when the list is non-empty, the index is in range, and
     * weatherInfoList has exactly as many entries as the display list; otherwise nothing changes.
     * Example: with 3 cities and 3 weather entries, index 2 takes the index, city, id and weather
     * from position 2. With 2 weather entries the call does nothing, which keeps city i paired
     * with weather i.
     */
    public final void selectCityByIndex(int index) {
        Collection displayCities = (Collection) this.displayCityList;
        if (displayCities != null && !displayCities.isEmpty()) {
            if (index >= 0) {
                List cityList = this.displayCityList;
                Preconditions.checkNotNull(cityList);
                if (index < cityList.size()) {
                    List weatherInfos = weatherInfoList;
                    List displayList = this.displayCityList;
                    if (Preconditions.equalsNullable(weatherInfos != null ? weatherInfos.size() : null,
                        displayList != null ? displayList.size() : null)) {
                        this.displayCityIndex = index;
                        List cities = this.displayCityList;
                        Preconditions.checkNotNull(cities);
                        this.currentCityInfo = (CityInfo) cities.get(index);
                        CityInfo current = this.currentCityInfo;
                        // A null list entry gives the id -1.
                        this.displayCityId = current != null ? current.getCityId() : -1L;
                        List weathers = weatherInfoList;
                        Preconditions.checkNotNull(weathers);
                        this.currentWeatherInfo = (WeatherInfo) weathers.get(index);
                        // The weather entry is the same object held in weatherInfoList, so copying
                        // the coordinates also changes that list's entry.
                        if (this.currentWeatherInfo != null && this.currentCityInfo != null) {
                            WeatherInfo weatherInfo = this.currentWeatherInfo;
                            if (weatherInfo != null) {
                                CityInfo cityInfo = this.currentCityInfo;
                                weatherInfo.mCityLat = cityInfo != null ? cityInfo.mCityLat : null;
                            }

                            weatherInfo = this.currentWeatherInfo;
                            if (weatherInfo != null) {
                                CityInfo cityInfo = this.currentCityInfo;
                                weatherInfo.mCityLon = cityInfo != null ? cityInfo.mCityLon : null;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With refreshCurrent set, finds the new list's counterpart of the current city. That is the
     * location city if the current city is one; otherwise the city with the same non-empty code;
     * otherwise the first city of type 20. If the counterpart's index differs from
     * displayCityIndex, the method returns before launching the merge job. Otherwise it takes over
     * the list, rebuilds weatherInfoList and queries the current weather again. Without
     * refreshCurrent, only the merge job runs.
     */
    public final void updateDisplayCityList(List cityList, boolean refreshCurrent) {
        if (refreshCurrent) {
            StringBuilder logBuilder = new StringBuilder("cur CityInfo is ");
            CityInfo current = this.currentCityInfo;
            CityInfo currentForLocation = this.currentCityInfo;
            // Logs the current city's name and whether it is a location city; null shows when
            // there is no current city.
            Logger2.d("SharedViewModel", logBuilder.append((String) (current != null ? current
                .getDisplayName(WeatherApplication.getAppContext()) : null)).append(
                "is Location?").append(String.valueOf(
                    currentForLocation != null ? currentForLocation.isLocationCity() : null)).toString());
            CityInfo matchedCity = null;
            if (cityList != null) {
                Iterator iterator = cityList.iterator();
                while (iterator.hasNext()) {
                    CityInfo it = (CityInfo) iterator.next();
                    boolean matched;
                    CityInfo currentInfo = this.currentCityInfo;
                    if (currentInfo != null && currentInfo.isLocationCity()) {
                        matched = it.isLocationCity();
                    } else if ((this.currentCityInfo != null ? this.currentCityInfo.mCityCode : null) != null
                        && !TextUtils.isEmpty(this.currentCityInfo != null ? this.currentCityInfo.mCityCode : null)) {
                        CityInfo codeInfo = this.currentCityInfo;
                        matched = Preconditions.equalsNullable(it.mCityCode,
                            codeInfo != null ? codeInfo.mCityCode : null);
                    } else {
                        // With no current city, or one without a code, the fallback is the first
                        // city of type 20.
                        matched = it.getCityType() == 20;
                    }
                    if (matched) {
                        matchedCity = it;
                        break;
                    }
                }
            }

            int currentIndex = this.displayCityIndex;
            // When nothing matched, the null city's index is compared all the same. Example:
            // current index 1 and the matched city at index 1 lets the update go on; index 2 stops
            // it.
            int newIndex = CityListUtils.indexOfCity(matchedCity, cityList);
            if (currentIndex != newIndex) {
                Logger2.d("SharedViewModel", "data is wrong");
                return;
            }

            // Can set the current city to null when nothing matched; displayCityId then keeps its
            // old value.
            this.currentCityInfo = matchedCity;
            if (matchedCity != null) {
                this.displayCityId = matchedCity.getCityId();
            }
            this.displayCityList = cityList;
            this.monitorCityList = WeatherDataManager.getInstance(WeatherApplication.getAppContext())
                .queryMonitorCityInfoList();
            List displayList = this.displayCityList;
            Preconditions.checkNotNull(displayList);
            // Rebuilt from the new list so it stays index-aligned with displayCityList.
            this.weatherInfoList = buildWeatherInfoList(displayList);
            this.currentWeatherInfo = WeatherDataManager.getInstance(WeatherApplication.getAppContext())
                .queryWeatherInfo(this.currentCityInfo);
            if (this.currentWeatherInfo != null && this.currentCityInfo != null) {
                WeatherInfo weatherInfo = this.currentWeatherInfo;
                if (weatherInfo != null) {
                    CityInfo cityInfo = this.currentCityInfo;
                    weatherInfo.mCityLat = cityInfo != null ? cityInfo.mCityLat : null;
                }
                weatherInfo = this.currentWeatherInfo;
                if (weatherInfo != null) {
                    CityInfo cityInfo = this.currentCityInfo;
                    weatherInfo.mCityLon = cityInfo != null ? cityInfo.mCityLon : null;
                }
            }
        }

        // Reached on every path except the early return above, with the list exactly as passed in.
        CityListMergeUpdater job = new CityListMergeUpdater(this, cityList, null);
        BuildersKt.launch(this.coroutineScope, null, job, 3);
    }

    public final boolean isWeatherEnabled() {
        return this.isWeatherEnabled;
    }

    public final boolean isUse24Hour() {
        return this.isUse24Hour;
    }

    /**
     * These setters post no LiveData value; they only replace the field.
     */
    public final void setWeatherEnabled(boolean enabled) {
        this.isWeatherEnabled = enabled;
    }

    public final void setUse24Hour(boolean use24Hour) {
        this.isUse24Hour = use24Hour;
    }

    public final void setDisplayCityId(long cityId) {
        this.displayCityId = cityId;
    }

    public final void setDisplayCityIndex(int index) {
        this.displayCityIndex = index;
    }

    public final void setDisplayCityList(List cityList) {
        this.displayCityList = cityList;
    }

    public final void setCurrentCityInfo(CityInfo cityInfo) {
        this.currentCityInfo = cityInfo;
    }

    public final void setCurrentWeatherInfo(WeatherInfo weatherInfo) {
        this.currentWeatherInfo = weatherInfo;
    }

    public final void setMonitorCityList(List cityList) {
        this.monitorCityList = cityList;
    }

    public final void setWeatherInfoList(List weatherInfos) {
        this.weatherInfoList = weatherInfos;
    }

    /**
     * checkCurrentCity
     *
     * @param cityInfo city to compare with the current city
     */
    public final void checkCurrentCity(CityInfo cityInfo) {
        // Only logs whether cityInfo shares the current city's code; it changes no state.
        if (this.currentCityInfo != null) {
            boolean sameCity = false;
            CityInfo current = this.currentCityInfo;
            if (current != null) {
                sameCity = current.isSameCityCode(cityInfo);
            }

            if (sameCity) {
                Logger2.d("SharedViewModel", "data is correct");
                return;
            }
        }

        Logger2.d("SharedViewModel", "data is wrong,use shareViewModel data");
    }

    /**
     * findCityInfo
     *
     * @param cityInfo city to look up in the display city list
     * @return matching city, or null
     */
    public final CityInfo findCityInfo(CityInfo cityInfo) {
        // Lookup order: a null or empty list gives null; a location city maps to the list's
        // location city, which may also be null; otherwise the city with the same code is
        // returned, then the first city of type 20, and null if neither exists.
        if (this.displayCityList == null || this.displayCityList
            .isEmpty()) {
            Logger2.error("SharedViewModel", "cityInfo list isNullOrEmpty");
            return null;
        } else if (cityInfo.isLocationCity()) {
            CityInfo locationCity = CityListUtils.findLocationCity(this.displayCityList);
            LogUtils.debugConcatenated("Location CityInfo name is ", (String) (locationCity != null ? locationCity
                .getDisplayName(WeatherApplication.getAppContext()) : null), "SharedViewModel");
            return locationCity;
        } else {
            CityInfo found = null;
            List cityList = this.displayCityList;
            if (cityList != null) {
                Iterator iterator = cityList.iterator();
                while (iterator.hasNext()) {
                    CityInfo it = (CityInfo) iterator.next();
                    if (it.isSameCityCode(cityInfo)) {
                        found = it;
                        break;
                    }
                }
            }

            // Used only when no listed city shares the code.
            if (found == null) {
                cityList = this.displayCityList;
                if (cityList != null) {
                    Iterator iterator = cityList.iterator();
                    while (iterator.hasNext()) {
                        CityInfo it = (CityInfo) iterator.next();
                        if (it.getCityType() == 20) {
                            found = it;
                            break;
                        }
                    }
                }
            }

            LogUtils.debugConcatenated("mCityInfo name is ", (String) (found != null ? found
                .getDisplayName(WeatherApplication.getAppContext()) : null), "SharedViewModel");
            return found;
        }
    }

    @Override
    protected final void onCleared() {
        // Undoes both things the constructor set up: the coroutine scope and the network callback.
        BuildersKt.cancel(this.coroutineScope);
        if (null != this.locationHelper) {
            this.locationHelper.unregisterNetwork();
        }

        super.onCleared();
    }

    /**
     * isCityListChanged
     *
     * @param cityList new display city list
     * @return whether the list differs from the current display city list in emptiness, size or
     *     a city's code
     */
    public final boolean isCityListChanged(List cityList) {
        // Compares emptiness, size and then each place's city code, so a city that keeps its id
        // but changes its code (the location city after a move) counts as a change. A null list
        // and an empty list count as equal.
        Collection newCities = (Collection) cityList;
        boolean changed = false;
        boolean isNewEmpty = newCities == null || newCities.isEmpty();
        Collection currentCities = (Collection) this.displayCityList;
        // Both lists null or empty means no change.
        if (isNewEmpty && (currentCities == null || currentCities.isEmpty())) {
            return false;
        }
        currentCities = (Collection) this.displayCityList;
        // Exactly one side being empty counts as a change, both here and in the next check.
        if (isNewEmpty && currentCities != null && !currentCities.isEmpty()) {
            return true;
        }
        currentCities = (Collection) this.displayCityList;
        if (!isNewEmpty && (currentCities == null || currentCities.isEmpty())) {
            return true;
        }
        currentCities = (Collection) this.displayCityList;
        // Example: current codes [A, B] and new codes [A, C] have equal sizes, match at index 0
        // and differ at index 1, so the result is true. [A, B] against [A, B, C] is true from the
        // size alone, and the loop does not run.
        if (!isNewEmpty && currentCities != null && !currentCities.isEmpty()) {
            int size = cityList.size();
            List currentList = this.displayCityList;
            Preconditions.checkNotNull(currentList);
            if (currentList.size() != size) {
                changed = true;
            }
            // The loop stops at the first differing code, and it runs only while no change has
            // been found.
            for (int i = 0; i < size && !changed; i++) {
                changed = !TextUtils.equals(((CityInfo) currentList.get(i)).mCityCode, ((CityInfo) cityList.get(i)).mCityCode);
            }
        }
        return changed;
    }

    /**
     * formatLastUpdateText
     *
     * @param context context
     * @param weatherInfo weather info holding the update time
     * @return last update tip text
     */
    public static String formatLastUpdateText(Context context, WeatherInfo weatherInfo) {
        // A null weather returns the not-found text alone, without the last-update template.
        if (weatherInfo == null) {
            String notFound = context.getResources().getString(R.string.weather_updated_time_not_found);
            Preconditions.checkNotNullParam(notFound, "getString(...)");
            return notFound;
        } else {
            long updateTime = weatherInfo.mUpdateTime;
            long now = System.currentTimeMillis();
            TimeZone timeZone = TimeZone.getDefault();
            // Days between now and the update time, counted in the device's default time zone.
            int dayDiff = AppUtils.getDaysBetween(now, updateTime, timeZone);
            String timeText;
            // An update time of 0 gives the not-found text, whatever the day difference.
            if (updateTime == 0L) {
                timeText = context.getResources().getString(R.string.weather_updated_time_not_found);
                Preconditions.checkNotNull(timeText);
            } else if (dayDiff == 1) {
                timeText = context.getResources().getString(R.string.totemweather_yesterday_update_time);
                Preconditions.checkNotNull(timeText);
            } else if (dayDiff >= 2) {
                timeText = android.text.format.DateUtils
                    .formatDateTime(context, updateTime,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
                Preconditions.checkNotNull(timeText);
            } else {
                timeText = DateUtils2.formatDateTimeText(updateTime, context, TimeZone.getDefault());
                Preconditions.checkNotNull(timeText);
            }

            // The template takes the time text as its single argument; copyOf only builds that
            // one-element argument array, and Locale.ENGLISH fixes the locale used for formatting.
            Locale locale = Locale.ENGLISH;
            String result = context.getString(R.string.weather_lastUpdate_tip);
            Preconditions.checkNotNullParam(result, "getString(...)");
            result = String.format(locale, result, Arrays.copyOf(new Object[]{timeText}, 1));
            Preconditions.checkNotNullParam(result, "format(...)");
            return result;
        }
    }

}
