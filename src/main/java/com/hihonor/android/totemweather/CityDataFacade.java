/*
 * Single entry point for city and card data. Reads go to a CityDataQuery built on the stored
 * context, writes go to the shared CityManager with that same context. One instance is created
 * lazily by getInstance and reused by every later caller, whatever context they pass. A few
 * operations touch both sides, such as clearAllData, which refreshes the query side and clears the
 * manager's monitor cache, and deleteCityInfo, which also drops learning data when the located
 * city is removed.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.learn.LearnManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CityDataFacade {
    private static CityDataFacade instance;

    /**
     * Never null in practice, since getInstance rejects a null context before constructing.
     */
    private Context appContext;

    private CityDataQuery queryController;

    private CityManager dataController;

    private CityDataFacade(Context context) {
        // Keeps the application context, falling back to the given context when that is null.
        if (context != null && (this.appContext = context.getApplicationContext()) == null) {
            this.appContext = context;
        }
        this.queryController = new CityDataQuery(this.appContext);
        this.dataController = CityManager.getInstance();
    }

    /**
     * Synchronized so concurrent first calls build one instance. A null context returns null
     * without creating anything, and after the first success the argument is ignored.
     */
    public static synchronized CityDataFacade getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                instance = new CityDataFacade(context);
            } else {
                instance = new CityDataFacade(applicationContext);
            }
        }
        return instance;
    }

    public final int saveCityInfo(CityInfo cityInfo) {
        // Saving an existing city goes through the manager's refresh path and returns its int
        // result.
        return this.dataController.refreshCityInfo(this.appContext, cityInfo);
    }

    public final long addCardInfo(CardInfo cardInfo) {
        return this.dataController.addCardInfo(this.appContext, cardInfo);
    }

    public final long addCityInfo(CityInfo cityInfo) {
        Logger2.debug("CityDataController", "addCityInfo");
        // A new city gets its weather row first, so the weather requested for it can be saved
        // under the city's weather id (the insert order of CoroutineErrorHandler's add path).
        if (cityInfo != null && BuildersKt.getWeatherId(cityInfo) < 1) {
            BuildersKt.setWeatherId(cityInfo,
                    WeatherCacheManager.getInstance().addWeatherInfo(this.appContext, new WeatherInfo()));
        }
        return this.dataController.addCityInfo(this.appContext, cityInfo);
    }

    public final void saveKeyValue(String str, String str2) {
        this.dataController.addCityName(str, str2);
    }

    public final void clearAllData() {
        // Refresh first, then clear the monitor cache; clearCache performs only the second step.
        this.queryController.refresh();
        this.dataController.clearMonitorCache();
    }

    public final void clearCache() {
        this.dataController.clearMonitorCache();
    }

    public final int deleteAllCityInfo() {
        Logger2.debug("CityDataController", "deleteAllCityInfo");
        return this.dataController.deleteAllCityInfo(this.appContext);
    }

    public final void deleteCardInfo(CardInfo cardInfo) {
        this.dataController.deleteCardInfo(this.appContext, cardInfo);
    }

    public final int deleteCityInfo(CityInfo cityInfo) {
        Logger2.debug("CityDataController", "deleteCityInfo");
        int deleteCityInfol = this.dataController.deleteCityInfo(this.appContext, cityInfo);
        // The delete result is returned either way; only removing the located city also clears
        // learning data.
        if (cityInfo != null && cityInfo.isLocationCity()) {
            LearnManager instance2 = LearnManager.getInstance(this.appContext);
            instance2.deleteMyLearnData();
        }
        return deleteCityInfol;
    }

    public final CardInfo getCardInfo(long j) {
        return this.queryController.getCardInfo(j);
    }

    public final ArrayList getAllCityInfo() {
        return this.queryController.getCardList();
    }

    public final CityInfo getCityInfoById(long j) {
        return this.queryController.getCityInfoById(j);
    }

    /**
     * Scans the whole city list for the first matching id and stamps the match with the list size:
     * with three cities stored, finding id 42 sets its monitor city count to 3. No match returns
     * null.
     */
    public final CityInfo findCityInfoById(long j) {
        List cityList = this.queryController.getCityList();
        Iterator it = cityList.iterator();
        CityInfo cityInfo;
        while (true) {
            if (!it.hasNext()) {
                cityInfo = null;
                break;
            }
            CityInfo cityInfo2 = (CityInfo) it.next();
            if (cityInfo2.getCityId() == j) {
                cityInfo = cityInfo2;
                break;
            }
        }
        if (cityInfo != null) {
            cityInfo.setMonitorCityNum(cityList.size());
        }
        return cityInfo;
    }

    public final CityInfo getCityInfoByName(String str, int i) {
        return this.queryController.getCityInfoByName(str, i);
    }

    public final ArrayList getCityInfoList(int i) {
        return this.queryController.queryCityInfoList(i);
    }

    public final List queryCityList(int i, Bundle bundle, CityInfo cityInfo) {
        return this.queryController.searchCity(i, bundle, cityInfo);
    }

    public final CityInfo getNextCity() {
        return this.queryController.getDefaultCity();
    }

    /**
     * Prefers the location city and falls back to the home city; getNextCity instead returns the
     * query side's own default.
     */
    public final CityInfo getDefaultCity() {
        CityInfo locationCityInfo = this.queryController.getLocationCity();
        return locationCityInfo == null ? this.queryController.getHomeCity() : locationCityInfo;
    }

    public final List queryDisplayCityInfoList(List list) {
        List queryDisplayCityList = this.queryController.queryDisplayCityList(list);
        Logger2.debug("CityDataController", "queryDisplayCityInfoList res = ");
        return queryDisplayCityList;
    }

    public final CityInfo getLocalCity() {
        return this.queryController.getHomeCity();
    }

    public final CityInfo getLocationCityInfo() {
        return this.queryController.getLocationCity();
    }

    public final ArrayList queryMonitorCityInfoList() {
        // Same query as getCityInfoList(2), plus a log line.
        ArrayList queryCityInfoList = this.queryController.queryCityInfoList(2);
        Logger2.info("CityDataController", "queryMonitorCityInfoList res = ");
        return queryCityInfoList;
    }

    public final int getCityCount() {
        return this.queryController.getLocationEnableState();
    }

    public final String getStringValue(String str) {
        return this.queryController.lookupCity(str);
    }

    public final int updateCardInfo(CardInfo cardInfo) {
        return this.dataController.updateCardInfo(this.appContext, cardInfo);
    }

    public final int updateCityInfo(CityInfo cityInfo) {
        Logger2.debug("CityDataController", "updateCityInfo");
        return this.dataController.updateCityInfo(this.appContext, cityInfo);
    }
}
