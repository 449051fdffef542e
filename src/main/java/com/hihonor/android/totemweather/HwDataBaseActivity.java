/*
 * Base activity that passes city and weather queries to the WeatherDataManager instance and queues
 * refresh requests through WeatherServiceAgent. Both are obtained in onCreate, so the helper
 * methods work only after super.onCreate has run there. checkSetHomeDialog decides, from the
 * monitored city list, whether to offer the current location city as home city; it returns false
 * only when the setting says not to show the dialog or when the location's weather data is not
 * ready, and true in every other case, including the many cases where no dialog appears. When the
 * device is folded, the font scale is fixed at 1.0 when the configuration is attached.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;

import java.util.List;

public class HwDataBaseActivity extends BaseFragmentActivity {
    private static final String TAG = "HwDataBaseActivity";

    /**
     * PolicyState instance, assigned in onCreate for subclasses to query the fold state.
     */
    protected PolicyState mFoldDeviceManager;

    protected WeatherServiceAgent mWeatherServiceAgent;

    private WeatherDataManager mWeatherDataManager;

    /**
     * Passing null asks the data manager for the display list without a monitor list to base it
     * on.
     */
    protected List queryDisplayCityInfoList() {
        return this.mWeatherDataManager.queryDisplayCityInfoList(null);
    }

    /**
     * Wraps a single id in a one-element array and uses the array overload.
     */
    public void startRequestWeatherInfo(String cityCode, long cityid) {
        startRequestWeatherInfo(cityCode, new long[]{cityid});
    }

    protected List<CityInfo> queryDisplayCityInfoList(List<CityInfo> monitorCityInfoList) {
        return this.mWeatherDataManager.queryDisplayCityInfoList(monitorCityInfoList);
    }

    protected void startRequestWeatherInfo(String cityCode, long[] cityid) {
        this.mWeatherServiceAgent.queueWeatherInfoRequest(cityCode, cityid);
    }

    protected long addCityInfo(CityInfo displayCityInfo) {
        return this.mWeatherDataManager.addCityInfo(displayCityInfo);
    }

    /**
     * Checks run in order and each exits early: the show-dialog setting, a known location city,
     * ready weather data, fewer than ten monitored cities, no existing home city, a matching
     * location entry with a display name, no manual duplicate and no street-level location. The
     * setting is cleared only once all of them pass.
     */
    public boolean checkSetHomeDialog(Context activity) {
        if (!WeatherSettings.isShowHomeCityDialog(activity)) {
            return false;
        }

        CityInfo locationCityInfo = queryLocationCityInfo();
        if (locationCityInfo == null) {
            Logger2.logWarn("HwDataBaseActivity", "checkSetHomeDialog location is null.");
            // A missing location returns true, not false, yet no dialog is shown.
            return true;
        }
        WeatherInfo weatherInfo = queryWeatherInfo(locationCityInfo);
        if (!weatherInfo.isWeatherDataOK()) {
            return false;
        }

        long locationCityId = getCityId(locationCityInfo);
        List<CityInfo> monitorCityInfoList = queryMonitorCityInfoList();
        // Ten or more monitored cities means a home city could not be added, so no dialog is
        // offered.
        if (monitorCityInfoList.size() >= 10) {
            Logger2.logInfo("HwDataBaseActivity", "we has too many city,can't add home city,return");
            return true;
        }

        CityInfo needUpdateStatusCity = null;
        int desSize = monitorCityInfoList.size();
        // Any home city stops the search at once. Otherwise the last location-type entry whose id
        // matches the location city is kept.
        for (int i = 0; i < desSize; i++) {
            CityInfo item = monitorCityInfoList.get(i);
            if (item.isHomeCity()) {
                Logger2.logInfo("HwDataBaseActivity", "we has set a home city,return.");
                return true;
            } else if (locationCityId == getCityId(item) && item.isLocationCity()) {
                needUpdateStatusCity = item;
            }
        }
        if (needUpdateStatusCity == null || TextUtils.isEmpty(needUpdateStatusCity.getDisplayName(activity))) {
            Logger2.logWarn("HwDataBaseActivity", "not need show set Home dialog.");
            return true;
        }
        BuildersKt.setCityCode(needUpdateStatusCity, BuildersKt.getCityCode(needUpdateStatusCity));

        int size = monitorCityInfoList.size();
        // A manually added city with the same code as the location entry means the user already
        // has this city, so the offer is skipped.
        for (int i = 0; i < size; i++) {
            CityInfo cityInfo = monitorCityInfoList.get(i);
            if (!cityInfo.isLocationCity() && cityInfo.isSameCityCode(needUpdateStatusCity)) {
                Logger2.logWarn("HwDataBaseActivity", "had added the same city manually temp");
                return true;
            }
        }
        if (FloatFormatter.isStreetLevelLocation(this, needUpdateStatusCity)) {
            Logger2.logInfo("HwDataBaseActivity", "GPS_LOCATION_TYPE_CPOI do not addLocationHint");
            return true;
        }
        if (!needUpdateStatusCity.isLocationCity()) {
            return true;
        }
        // The setting is cleared before the dialog is shown, so a later call stops at the first
        // check.
        WeatherSettings.clearShowHomeCityDialog(AppContext.getAppContext());
        Logger2.logInfo("HwDataBaseActivity", "HwDataBaseActivity saveFirstSetHomeCity  false");
        // The dialog receives a clone instead of the entry from the monitored list.
        CityInfo cityToSet = needUpdateStatusCity.clone();
        Bundle args = new Bundle();
        args.putInt("dialogId", 6);
        args.putParcelable("cityInfo", cityToSet);
        AlertDialogFragment.showDialogWithArgs(getFragmentManager(), args);
        return true;
    }

    protected int deleteCityInfo(CityInfo displayCityInfo) {
        return this.mWeatherDataManager.deleteCityInfo(displayCityInfo);
    }

    /**
     * A null city gives an empty code, so callers do not need their own null check.
     */
    protected String getCityCode(CityInfo displayCityInfo) {
        if (displayCityInfo == null) {
            return "";
        }
        return displayCityInfo.getCityCode();
    }

    /**
     * A null city gives id 0.
     */
    protected long getCityId(CityInfo displayCityInfo) {
        if (displayCityInfo == null) {
            return 0;
        }
        return displayCityInfo.getCityId();
    }

    protected WeatherDataManager getDataManager() {
        return this.mWeatherDataManager;
    }

    /**
     * Prefers the location city and falls back to the home city, which can also be null.
     */
    protected CityInfo getLocationOrHomeCity() {
        CityInfo currentLocation = queryLocationCityInfo();
        if (currentLocation == null) {
            return queryHomeCityInfo();
        }
        return currentLocation;
    }

    @Override
    public void handleConfigurationWhenAttach(Configuration newConfig) {
        // Only the folded state changes the configuration; otherwise it is left as given.
        if (PolicyState.getInstance().isFolded()) {
            newConfig.fontScale = 1.0f;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mWeatherDataManager = WeatherDataManager.getInstance(this);
        this.mWeatherServiceAgent = WeatherServiceAgent.getInstance(getApplicationContext());
        this.mFoldDeviceManager = PolicyState.getInstance();
    }

    /**
     * An empty or null code returns the first location-type city; any other code returns the first
     * non-location city whose code matches. For example, the code of a manually added city finds
     * that entry even when the location entry has the same code. It returns null when nothing
     * matches, and every entry that does not match is logged.
     */
    public CityInfo queryCityInfoByCityCode(String cityCode) {
        List<CityInfo> cityInfoList = queryMonitorCityInfoList();
        int size = cityInfoList.size();
        for (int i = 0; i < size; i++) {
            CityInfo cityInfo = cityInfoList.get(i);
            if (TextUtils.isEmpty(cityCode)) {
                if (cityInfo.isLocationCity()) {
                    return cityInfo;
                }
            } else if (cityCode.equals(BuildersKt.getCityCode(cityInfo)) && !cityInfo.isLocationCity()) {
                return cityInfo;
            } else {
                Logger2.logInfo("HwDataBaseActivity", "the city is locationCity or not exists in db");
            }
        }
        return null;
    }

    protected CityInfo queryCityInfoByCityId(long cityId) {
        return this.mWeatherDataManager.queryCityInfoByCityId(cityId);
    }

    protected CityInfo queryCityInfoById(long cityId) {
        return this.mWeatherDataManager.queryCityInfoById(cityId);
    }

    protected CityInfo queryCityInfoByType(String cityCode, int type) {
        return this.mWeatherDataManager.queryCityInfoByType(cityCode, type);
    }

    protected List<CityInfo> queryCityInfoList(int status) {
        return this.mWeatherDataManager.queryCityInfoList(status);
    }

    protected List<CityInfo> queryDualWidgetCityList() {
        return this.mWeatherDataManager.queryDualWidgetCityListImpl();
    }

    protected CityInfo queryHomeCityInfo() {
        return this.mWeatherDataManager.queryHomeCityInfo();
    }

    public CityInfo queryLocationCityInfo() {
        return this.mWeatherDataManager.queryLocationCityInfo();
    }

    public List<CityInfo> queryMonitorCityInfoList() {
        return this.mWeatherDataManager.queryMonitorCityInfoList();
    }

    public WeatherInfo queryWeatherInfo(CityInfo cityInfo) {
        return this.mWeatherDataManager.queryWeatherInfo(cityInfo);
    }

    protected int updateCityInfo(CityInfo displayCityInfo) {
        return this.mWeatherDataManager.updateCityInfo(displayCityInfo);
    }
}
