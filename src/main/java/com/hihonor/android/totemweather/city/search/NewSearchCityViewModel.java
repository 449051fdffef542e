/*
 * Holds the state of a city-search screen and runs its lookups. Each piece of state lives in a
 * NoStickyMutableLiveData, and keyword and location searches are launched as fetchers in a
 * coroutine scope. Location state moves from 21 on startLocating to 22 or 23 when
 * HwLocationManager calls back. selectCity records the chosen city in a search history stored as
 * JSON under the "history_city_list" key, then publishes it. onCleared cancels pending work and
 * detaches from the location manager.
 */
package com.hihonor.android.totemweather.city.search;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.AllergyConstants;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.NoStickyMutableLiveData;
import com.hihonor.android.totemweather.ResultCallback3;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherExceptionHandler;
import com.hihonor.android.totemweather.WeatherJsonUtils;
import com.hihonor.android.totemweather.TimeUtils2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.location.HwLocationManager;
import com.hihonor.android.totemweather.location.LocationBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NewSearchCityViewModel extends AndroidViewModel implements ResultCallback3 {

    private Application application;

    final TimeUtils2 repository;

    /**
     * cityListData and historyData are package-visible, unlike the other data fields.
     */
    final NoStickyMutableLiveData cityListData;

    /**
     * Each View field is assigned the same object as its Data field in the constructor, so
     * observers of the view see every value set on the data.
     */
    private final NoStickyMutableLiveData cityListView;

    private final NoStickyMutableLiveData searchKeywordData;

    private final NoStickyMutableLiveData searchKeywordView;

    private final NoStickyMutableLiveData selectedCityData;

    private final NoStickyMutableLiveData selectedCityView;

    private final NoStickyMutableLiveData locationData;

    private final NoStickyMutableLiveData locationView;

    private final NoStickyMutableLiveData enabledData;

    private final NoStickyMutableLiveData enabledView;

    final NoStickyMutableLiveData historyData;

    private final NoStickyMutableLiveData historyView;

    private final CoroutineScope scope;

    public NewSearchCityViewModel(Application application) {
        super(application);
        Preconditions.checkNotNullParameter(application, "application");
        this.application = application;
        this.cityListData = new NoStickyMutableLiveData();
        this.cityListView = this.cityListData;
        this.searchKeywordData = new NoStickyMutableLiveData();
        this.searchKeywordView = this.searchKeywordData;
        this.selectedCityData = new NoStickyMutableLiveData();
        this.selectedCityView = this.selectedCityData;
        this.locationData = new NoStickyMutableLiveData();
        this.locationView = this.locationData;
        this.enabledData = new NoStickyMutableLiveData();
        this.enabledView = this.enabledData;
        this.historyData = new NoStickyMutableLiveData();
        this.historyView = this.historyData;
        this.repository = new TimeUtils2();
        // Searches run in this scope (a supervisor job, the IO dispatcher for the repository's
        // requests) with the exception handler. onCleared cancels it.
        scope = BuildersKt.createScope(BuildersKt.createSupervisorJob().plus(Dispatchers.getIO())
            .plus(new WeatherExceptionHandler(AllergyConstants.EXCEPTION_HANDLER_KEY, 2)));
    }

    /**
     * These static accessors give outside code that holds only the model access to its fields.
     */
    public static Application getAppContext(NewSearchCityViewModel model) {
        return model.application;
    }

    public static TimeUtils2 getRepository(NewSearchCityViewModel model) {
        return model.repository;
    }

    public static NoStickyMutableLiveData getCityListData(NewSearchCityViewModel model) {
        return model.cityListData;
    }

    public static NoStickyMutableLiveData getHistoryData(NewSearchCityViewModel model) {
        return model.historyData;
    }

    /**
     * onWeatherUpdate
     *
     * @param weatherState weatherState
     * @param errorCode    errorCode
     * @param provider     provider
     * @param message      message
     */
    @Override
    public void onWeatherUpdate(int weatherState, int errorCode, String provider, String message) {
        // Records the error code, message and provider with state 22. It posts the bean with
        // postValue and then unregisters the observer, so each startLocating gets one answer.
        LocationBean locationBean = new LocationBean();
        locationBean.setCode(String.valueOf(errorCode));
        locationBean.setMessage(message);
        locationBean.setProvider(provider);
        locationBean.setLocationState(22);
        locationData.postValue(locationBean);
        HwLocationManager.getInstance().removeLocationObserver(this);
    }

    /**
     * onLocationUpdate
     *
     * @param lat lat
     * @param lng lng
     * @param tag tag
     */
    @Override
    public void onLocationUpdate(double lat, double lng, String tag) {
        // Same pattern as the error path, with the coordinates and state 23.
        LocationBean locationBean = new LocationBean();
        locationBean.setLat(lat);
        locationBean.setLng(lng);
        locationBean.setProvider(tag);
        locationBean.setLocationState(23);
        locationData.postValue(locationBean);
        HwLocationManager.getInstance().removeLocationObserver(this);
    }

    public ArrayList getHistoryList() {
        repository.getClass();
        return TimeUtils2.getHistoryCityList();
    }

    /**
     * Null until startLocating or a callback has set a value.
     */
    public LocationBean getLocation() {
        return (LocationBean) locationData.getValue();
    }

    public NoStickyMutableLiveData getLocationView() {
        return locationView;
    }

    public NoStickyMutableLiveData getEnabledView() {
        return enabledView;
    }

    public NoStickyMutableLiveData<List<CityInfo>> getCityListView() {
        return cityListView;
    }

    public NoStickyMutableLiveData<String> getSearchKeywordView() {
        return searchKeywordView;
    }

    public NoStickyMutableLiveData getHistoryView() {
        return historyView;
    }

    public NoStickyMutableLiveData getSelectedCityView() {
        return selectedCityView;
    }

    /**
     * 获取所有城市
     *
     * @return 城市
     */
    public List getCityInfoList() {
        // Asks WeatherDataManager for the city list with argument 11; a null result becomes an
        // empty list, so callers never get null.
        final Application application = this.application;
        repository.getClass();
        Preconditions.checkNotNullParameter(application, "context");
        List<CityInfo> queryCityInfoList =
            WeatherDataManager.getInstance(application).queryCityInfoList(11);
        return queryCityInfoList != null ? queryCityInfoList : new ArrayList(0);
    }

    @Override
    protected void onCleared() {
        // Cancelling the scope stops searches still running; removing the observer covers a
        // location request that has not answered yet.
        BuildersKt.cancel(scope);
        HwLocationManager.getInstance().removeLocationObserver(this);
        super.onCleared();
    }

    /**
     * 清除历史搜索记录
     */
    public void clearHistory() {
        repository.getClass();
        // Overwrites the stored history with an empty string rather than removing the key.
        EventTracker.putStringDefault(EventTracker.INSTANCE, "history_city_list", "", null, 12);
    }

    /**
     * 根据经纬度查找城市
     *
     * @param latFrom    latFrom
     * @param lngFrom  lngFrom
     */
    public void searchByLocation(double latFrom, double lngFrom) {
        // The fetcher is given this model and runs in the shared scope, so onCleared cancels it.
        new LocationCityFetcher(this, latFrom, lngFrom).launchIn(scope);
    }

    /**
     * 查找城市
     *
     * @param keyword keyword
     */
    public void search(String keyword) {
        // A null or empty keyword publishes an empty keyword and starts no search.
        if (TextUtils.isEmpty(keyword)) {
            searchKeywordData.setValue("");
            return;
        }

        // The keyword is published before the search starts, so observers see it ahead of any
        // results.
        searchKeywordData.setValue(keyword);

        String keywordCopy = String.valueOf(keyword);
        new SearchCityListFetcher(this, keywordCopy).launchIn(scope);
    }

    /**
     * 选中该城市并插入历史城市
     *
     * @param cityInfo cityInfo
     */
    public void selectCity(CityInfo cityInfo) {
        // A null cityInfo fails here. A city without a native name skips the history update but is
        // still published as selected.
        if (!TextUtils.isEmpty(cityInfo.mCityNativeName)) {
            TimeUtils2 weatherUtils3 = repository;
            weatherUtils3.getClass();
            ArrayList historyList = TimeUtils2.getHistoryCityList();
            Iterator it = historyList.iterator();
            Object next = null;
            boolean z = false;
            // Finds the first history entry matching the chosen city. A match means the same city
            // code, where two null codes also match. It also means two set native names that are
            // equal, with differing vendor ids and the chosen vendor id passing
            // isCode10001Or20001. next ends null when nothing matches.
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                CityInfo cityInfo2 = (CityInfo) next;
                if (!(Preconditions.equalsNullable(cityInfo2.getCityCode(), cityInfo.getCityCode()) || (!TextUtils.isEmpty(cityInfo2.mCityNativeName) && !TextUtils.isEmpty(cityInfo.mCityNativeName) && AbstractWeatherParser.isCode10001Or20001(cityInfo.mVenderId) && cityInfo2.mVenderId != cityInfo.mVenderId && cityInfo2.mCityNativeName.equals(cityInfo.mCityNativeName)))) {
                    z = false;
                } else {
                    z = true;
                }
                if (z) {
                    break;
                }
            }
            // A match takes the chosen city's data through copyCityFrom and is reused, so the city
            // keeps one entry; otherwise the chosen city itself is inserted.
            CityInfo sameZmCityInfo = (CityInfo) next;
            if (sameZmCityInfo != null) {
                sameZmCityInfo.copyCityFrom(cityInfo);
            } else {
                sameZmCityInfo = cityInfo;
            }
            // Removing and then inserting at index 0 moves the entry to the front, so the list
            // runs most recent first.
            historyList.remove(sameZmCityInfo);
            historyList.add(0, sameZmCityInfo);
            // The whole list is rewritten as JSON under the key that clearHistory blanks.
            String historyJsonStr = WeatherJsonUtils.toJsonString(historyList);

            EventTracker.putStringDefault(EventTracker.INSTANCE, "history_city_list", historyJsonStr, null, 12);
        }
        // Runs whether or not the history was updated.
        selectedCityData.setValue(cityInfo);
    }

    /**
     * 定位
     */
    public void startLocating() {
        // State 21 marks a request in flight; a call made while it holds starts nothing new.
        LocationBean locationBean1 = (LocationBean) locationData.getValue();
        Logger2.d("NewSearchCityViewModel","startLocation: " + (locationBean1 != null ? locationBean1.getLocationState() : null));
        LocationBean locationBean2 = (LocationBean) locationData.getValue();
        if (!(locationBean2 != null && locationBean2.getLocationState() == 21)) {
            LocationBean locationBean = new LocationBean();
            locationBean.setLocationState(21);
            // The state and observer are in place before startLocation, so the callback's state 22
            // or 23 replaces this 21.
            locationData.setValue(locationBean);
            HwLocationManager.getInstance().addLocationObserver(this);
            HwLocationManager.getInstance().startLocation();
        }
    }

    /**
     * 更新开关状态
     *
     * @param mainLocationSwitch mainLocationSwitch
     * @param weatherServicePush weatherServicePush
     */
    public void updateEnabled(boolean mainLocationSwitch, boolean weatherServicePush) {
        // Enabled only when both switches are on.
        enabledData.setValue(Boolean.valueOf((mainLocationSwitch && weatherServicePush)));
    }
}
