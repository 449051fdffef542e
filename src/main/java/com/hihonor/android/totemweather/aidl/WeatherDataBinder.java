/*
 * Answers the weather data service's binder calls by passing each one to the WeatherDataManager
 * instance obtained for the context at construction. Most methods first test the context, and when
 * it is null they return a fixed default (0, -1 or 1, an empty list, a new empty entity, an empty
 * string or null) without touching the manager. Feed callbacks either start a notification task on
 * the cached executor or clear a feed's stored data. The two card-config queries read ConfigCache
 * entries and parse them only when they are present and enabled. getThematicFeedInfoList chains
 * the location city to its weather and then to its feeds, and keeps only the widget thematic ones.
 */
package com.hihonor.android.totemweather.aidl;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PreferenceStore;
import com.hihonor.android.totemweather.TaskRunnable;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherDataCallback;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.FlowerNotificationTask;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CardRotationPlayConfigValue;
import com.hihonor.android.totemweather.datamodel.data.configvalue.TravelWeatherAssist;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.push.Feed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stub class for WeatherData AIDL
 *
 */
public final class WeatherDataBinder extends IWeatherDataService.Stub {
    public static final int DEFAULT_CODE = 0;
    private Context context;
    private WeatherDataManager weatherDataManager;

    public WeatherDataBinder(Context context) {
        this.context = context;
        // The manager is looked up once here; every delegating method uses this same instance.
        this.weatherDataManager = WeatherDataManager.getInstance(context);
    }

    @Override
    public final void downloadImageAsync(String uniqueID, String filtType, WeatherDataCallback weatherDataCallback) {
        // Returns at once while the download runs on the cached executor; its outcome is reported
        // only through weatherDataCallback.
        WeatherExecutors.executeCached(new TaskRunnable(13, weatherDataCallback, filtType, uniqueID));
    }

    @Override
    public final long addCardInfo(CardInfo cardInfo) {
        // Context is only set in the constructor, so this test fails on every call or on none;
        // with a null context, adding a card returns 0 instead of an id.
        if (context == null) {
            return 0;
        }
        return weatherDataManager.addCardInfo(cardInfo);
    }

    @Override
    public final long addCityInfo(CityInfo cityInfo) {
        if (context == null) {
            return 0;
        }
        return weatherDataManager.addCityInfo(cityInfo);
    }

    @Override
    public final void addNameUpgradeCity(String str, String str2) {
        if (context == null) {
            return;
        }
        this.weatherDataManager.addNameUpgradeCity(str, str2);
    }

    @Override
    public final long addWeatherInfo(final WeatherInfo weatherInfo) {
        if (context == null) {
            return 0;
        }
        return this.weatherDataManager.addWeatherInfo(weatherInfo);
    }

    @Override
    public final void addWeatherRequestListener(OnWeatherRequestListener onWeatherRequestListener, String str) {
        if (context == null) {
            return;
        }
        // Logs the listener object itself, which for a remote caller is the Proxy that wraps its
        // binder.
        Logger2.debug("WeatherData", "onWeatherRequestListener = " + onWeatherRequestListener);
        this.weatherDataManager.addWeatherRequestListener(onWeatherRequestListener, str);
    }

    @Override
    public final void clearCache() {
        if (context == null) {
            return;
        }
        this.weatherDataManager.clearCache();
    }

    @Override
    public final void clearWeatherRequestListener() {
        if (context == null) {
            return;
        }
        // A SecurityException from the manager is logged and dropped here, so the caller gets no
        // exception for it across the binder.
        try {
            this.weatherDataManager.clearWeatherRequestListener();
        } catch (SecurityException e) {
            Logger2.warn("WeatherData", "SecurityException clearWeatherRequestListener");
        }
    }

    @Override
    public final int deleteAllCityInfo() {
        if (context == null) {
            return 0;
        }
        return weatherDataManager.deleteAllCityInfo();
    }

    @Override
    public final int deleteCityInfo(final CityInfo cityInfo) {
        if (context == null) {
            return 0;
        }
        return weatherDataManager.deleteCityInfo(cityInfo);
    }

    @Override
    public final void deleteWeatherInfo(long j) {
        if (context == null) {
            return;
        }
        this.weatherDataManager.deleteWeatherInfo(j);
    }

    @Override
    public final CardInfo queryCardInfoById(long j) throws RemoteException {
        if (context == null) {
            // With no context a new empty CardInfo is returned rather than null, so callers get a
            // non-null object either way; the other single-entity queries do the same.
            return new CardInfo();
        }
        return this.weatherDataManager.queryCardInfoById(j);
    }

    @Override
    public final List queryCardInfoList() throws RemoteException {
        if (context == null) {
            // The 10 is only an initial capacity; the returned list is empty.
            return new ArrayList(10);
        }
        return weatherDataManager.queryCardInfoList();
    }

    @Override
    public final CityInfo queryCityInfoById(long j) {
        if (context == null) {
            return new CityInfo();
        }
        return weatherDataManager.queryCityInfoById(j);
    }

    @Override
    public final List queryCityInfoList(final int type) {
        // Logged before the context test, so the request type shows in the log even when the call
        // returns the empty default.
        CommonHelper.logDebugWithInt("queryCityInfoList type = ", type, "WeatherData");
        if (context == null) {
            return new ArrayList(10);
        }
        return weatherDataManager.queryCityInfoList(type);
    }

    @Override
    public final List queryCityOnline(int searchType, Bundle cityCnEnTidInfo, CityInfo locationCityInfo) {
        if (context == null) {
            return new ArrayList(10);
        }
        return weatherDataManager.queryCityOnline(searchType, cityCnEnTidInfo, locationCityInfo);
    }

    @Override
    public final CityInfo queryDefaultCityInfo() {
        if (context == null) {
            return new CityInfo();
        }
        return weatherDataManager.queryDefaultCityInfo();
    }

    @Override
    public final List queryDisplayCityInfoList(List cityIdList) {
        if (context == null) {
            return new ArrayList(10);
        }
        return weatherDataManager.queryDisplayCityInfoList(cityIdList);
    }

    @Override
    public final CityInfo queryHomeCityInfo() {
        if (context == null) {
            return new CityInfo();
        }
        return this.weatherDataManager.queryHomeCityInfo();
    }

    @Override
    public final CityInfo queryLocationCityInfo() {
        if (context == null) {
            return new CityInfo();
        }
        return this.weatherDataManager.queryLocationCityInfo();
    }

    @Override
    public final List queryMonitorCityInfoList() {
        if (context == null) {
            return new ArrayList(10);
        }
        return this.weatherDataManager.queryMonitorCityInfoList();
    }

    @Override
    public final int queryMyLocationStatus() {
        if (context == null) {
            // With no context this status query returns 1, unlike the other int queries, which
            // return 0.
            return 1;
        }
        return weatherDataManager.queryMyLocationStatus();
    }

    @Override
    public final String queryNameUpgradeCityName(String str) {
        if (context == null) {
            return "";
        }
        return weatherDataManager.queryNameUpgradeCityName(str);
    }

    @Override
    public final int queryTempUnit() {
        if (context == null) {
            return 0;
        }
        return this.weatherDataManager.queryTempUnit();
    }

    @Override
    public final WeatherInfo queryWeatherInfo(final CityInfo cityInfo) {
        if (context == null) {
            return new WeatherInfo();
        }
        return this.weatherDataManager.queryWeatherInfo(cityInfo);
    }

    @Override
    public final void removeWeatherRequestListener(OnWeatherRequestListener onWeatherRequestListener, String str) {
        if (context == null) {
            return;
        }
        this.weatherDataManager.removeWeatherRequestListener(onWeatherRequestListener, str);
    }

    @Override
    public final void requestWeatherInfo(final WeatherTaskInfo taskInfo) {
        if (context == null) {
            return;
        }
        this.weatherDataManager.requestWeatherInfo(taskInfo);
    }

    @Override
    public final void stopRequestWeatherInfo(final WeatherTaskInfo taskInfo) {
        if (context == null) {
            return;
        }
        this.weatherDataManager.stopRequestWeatherInfo(taskInfo);
    }

    @Override
    public final int updateCardInfo(final CardInfo cardInfo) throws RemoteException {
        if (context == null) {
            return 0;
        }
        return this.weatherDataManager.updateCardInfo(cardInfo);
    }

    @Override
    public final int updateCityInfo(final CityInfo cityInfo) {
        if (context == null) {
            // With no context this update returns -1, while updateCardInfo and updateWeatherInfo
            // return 0 in the same case.
            return -1;
        }
        return this.weatherDataManager.updateCityInfo(cityInfo);
    }

    @Override
    public final int updateWeatherInfo(final WeatherInfo weatherInfo, long id) {
        if (context == null) {
            return 0;
        }
        return this.weatherDataManager.updateWeatherInfo(weatherInfo, id);
    }

    @Override
    public final void onFeedStarted(final Feed feed) {
        // A null feed, or one not flagged to show a notification, is ignored; otherwise the
        // notification task runs on the cached executor and this call returns without waiting for
        // it.
        if (feed == null || !feed.isShowNotify()) {
            return;
        }
        WeatherExecutors.getCachedExecutor().submit(new FlowerNotificationTask(feed));
    }

    @Override
    public final void onFeedEnded(final Feed feed) {
        // Unlike most calls here, this one has no context test; the context is passed on to the
        // manager as it is.
        if (feed == null) {
            return;
        }
        Logger2.debug("WeatherData", "onFeedEnded, message = " + feed.messageId);
        this.weatherDataManager.clearFeedByMessageId(context, feed.messageId);
        // For a topic-2 feed the stored notification preference is removed as well; messageId 42,
        // for example, gives the key "flowers_notification_42".
        if (feed.isTopicFeed(2)) {
            String notificationKey = "flowers_notification_" + feed.messageId;
            Preconditions.checkParameterNotNull(notificationKey, "key");
            PreferenceStore.remove(notificationKey);
        }
    }

    @Override
    public final void reportWeatherWidgetExpo(String eventId, final Map widgetParamsReport) {
        // Widget exposure and click reports go to the manager without a context test.
        this.weatherDataManager.reportWeatherWidgetExpo(eventId, widgetParamsReport);
    }

    @Override
    public final void reportWeatherWidgetClk(String eventId, final Map widgetParamsReport) {
        this.weatherDataManager.reportWeatherWidgetClk(eventId, widgetParamsReport);
    }

    @Override
    public final TravelWeatherAssist queryTravelWeatherAssistCardConfig() {
        if (context == null) {
            return null;
        }
        // Gives null when the TRAVEL_ASSISTANT_YOYO_CARD entry is missing or disabled; only an
        // enabled entry has its value parsed into TravelWeatherAssist.
        ConfigItemBean configItemBean = ConfigCache.getConfigItemBean("TRAVEL_ASSISTANT_YOYO_CARD");
        if (configItemBean == null || !configItemBean.isEnabled()) {
            return null;
        }
        return configItemBean.parseConfigValue(TravelWeatherAssist.class);
    }

    @Override
    public final CardRotationPlayConfigValue queryCarouselCardConfig() {
        if (context == null) {
            return null;
        }
        // Follows the same rule for the CARD_ROTATION_PLAY entry, which is parsed into
        // CardRotationPlayConfigValue.
        ConfigItemBean configItemBean = ConfigCache.getConfigItemBean("CARD_ROTATION_PLAY");
        if (configItemBean == null || !configItemBean.isEnabled()) {
            return null;
        }
        return configItemBean.parseConfigValue(CardRotationPlayConfigValue.class);
    }

    @Override
    public final List getThematicFeedInfoList() {
        if (context == null) {
            return new ArrayList(10);
        }
        // Each step must succeed for feeds to be returned: a stored location city that is shown in
        // the phone, then weather for that city, then a non-empty feed list; a failed step gives
        // an empty list.
        CityInfo locationCityInfo = weatherDataManager.queryLocationCityInfo();
        if (locationCityInfo != null && locationCityInfo.isShowInPhone) {
            WeatherInfo weatherInfo = weatherDataManager.queryWeatherInfo(locationCityInfo);
            if (weatherInfo != null) {
                // The city code passed to the feed lookup is the one that getCityCodeByType picks
                // from the weather by the weather's own location type.
                ArrayList<Feed> queryFeedInfoList = BuildersKt.getFeedInfo(context, BuildersKt.getCityCodeByType(weatherInfo, weatherInfo.mLocationType));
                if (queryFeedInfoList != null && !queryFeedInfoList.isEmpty()) {
                    // Filtering builds a new list that holds only the feeds for which
                    // isThematicFeedForWidget is true; the fetched list itself is left as it is.
                    return queryFeedInfoList.stream().filter(Feed::isThematicFeedForWidget).collect(Collectors.toList());
                }
                return new ArrayList(10);
            }
        }
        return new ArrayList(10);
    }
}
