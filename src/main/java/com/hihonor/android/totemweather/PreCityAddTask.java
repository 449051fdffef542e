/*
 * Loads the stored city for cityId and gives a copy a new city type, a visible flag and the next
 * sequence number. The copy is saved through updatePreCityInfo, and on success those values are
 * copied onto the caller's cityInfo, which is sent to the handler as message 1. A default or local
 * city gets type 10, and the current location city is deleted and its cached weather dropped. Any
 * other city gets type 2. Each failure is logged under the WeatherServiceAgent tag and sends no
 * message.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.List;

final class PreCityAddTask implements Runnable {
    final WeatherServiceAgent agent;

    Handler handler;

    boolean isDefault;

    boolean isLocal;

    long cityId;

    CityInfo cityInfo;

    public PreCityAddTask(final WeatherServiceAgent agentObj, final Handler tmpHandler,
            final boolean currentCity, final boolean isCurrentLocal, final long tmpCityId,
            final CityInfo tmpCityInfo) {
        agent = agentObj;
        handler = tmpHandler;
        isDefault = currentCity;
        isLocal = isCurrentLocal;
        cityId = tmpCityId;
        cityInfo = tmpCityInfo;
    }

    @Override
    public final void run() {
        CityInfo preCityInfo =
                WeatherDataManager.getInstance(WeatherApplication.getAppContext())
                        .queryCityInfoByCityId(cityId);
        if (preCityInfo == null) {
            Logger2.error("WeatherServiceAgent", "preCityInfo is null");
            return;
        }
        // All changes go to the clone; the caller's cityInfo is touched only after the update
        // reports changed rows.
        CityInfo copy = preCityInfo.clone();
        if ((isDefault || isLocal)) {
            copy.setCityType(10);
            BuildersKt.setCityType(10, copy);
            CityInfo removeCity =
                    CityDataFacade.getInstance(WeatherApplication.getAppContext()).getLocationCityInfo();
            if (removeCity != null) {
                // Type 20 is set on the replaced city before deleteCityInfo receives it.
                removeCity.setCityType(20);
                CityManager.getInstance()
                        .deleteCityInfo(WeatherApplication.getAppContext(), removeCity);
                // clear the cached weather of the replaced location city
                long locationId = BuildersKt.getWeatherId(removeCity);
                // A weather id of 0 skips both the cache removal and the broadcast.
                if (locationId != 0L) {
                    WeatherCacheManager.getInstance().removeFromCache(locationId);
                    Context context = WeatherServiceAgent.getContext(agent);
                    CommonUtils.sendWeatherClearCacheBroadcast(
                                    AppUtils.getProcessType(), locationId, context);
                }
            }
        } else {
            copy.setCityType(2);
            BuildersKt.setCityType(2, copy);
        }
        copy.setShowInPhone(true);
        // allCityList ends as the largest mSequenceId in queryCityInfoList(14), or 0. With ids 3,
        // 7 and 5 the copy gets 8; with an empty list it gets 1.
        long allCityList = 0;
        List<CityInfo> cityInfoList =
                WeatherDataManager.getInstance(WeatherApplication.getAppContext())
                .queryCityInfoList(14);
        for (CityInfo city : cityInfoList) {
            long sequenceId = city.mSequenceId;
            if (sequenceId > allCityList) {
                allCityList = sequenceId;
            }
        }
        copy.setSequenceId(allCityList + 1);
        // Any result above 0 counts as success; 0 or less is logged, and the handler gets nothing.
        if (WeatherDataManager.getInstance(WeatherApplication.getAppContext())
                        .updatePreCityInfo(copy)
                > 0) {
            cityInfo.setSequenceId(copy.getSequenceId());
            cityInfo.setCityType(copy.getCityType());
            cityInfo.setShowInPhone(true);
            Message message = Message.obtain();
            message.obj = cityInfo;
            message.what = 1;
            handler.sendMessage(message);
        } else {
            Logger2.error("WeatherServiceAgent", "preCity Add error");
        }
    }
}
