/*
 * A single entry point for city, card, weather-cache and weather-request operations, forwarding
 * each call to one of three controllers built in the private constructor. getInstance lazily
 * creates one shared instance, preferring the application context so no activity context is held
 * by it. Beyond plain delegation, it picks which city to show (location city first, then home
 * city, then an empty CityInfo), deletes push feed rows through the content resolver, and submits
 * analytics events built from parameter maps.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.android.totemweather.aidl.OnWeatherRequestListener;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.push.Feed;

import java.util.List;
import java.util.Map;

public class WeatherDataManager {

    private static final String TAG = "WeatherDataManager";

    /**
     * volatile and created only inside the synchronized getInstance, so every thread sees the one
     * fully built instance.
     */
    private static volatile WeatherDataManager sInstance = null;

    private CityDataFacade mCityDataController;

    private WeatherRequestController mWeatherRequestController;

    private WeatherCacheController mWeatherDataController;

    /**
     * The city and request controllers come from their own getInstance calls, while the cache
     * controller is built here, giving one cache controller per process because this class is a
     * singleton.
     */
    private WeatherDataManager(Context context) {
        mCityDataController = CityDataFacade.getInstance(context);
        mWeatherRequestController = WeatherRequestController.getInstance(context);
        mWeatherDataController = new WeatherCacheController(context);
    }

    public void destroy() {

    }

    /**
     * Returns null for a null context; otherwise the first caller's context fixes the instance and
     * later contexts are ignored. If getApplicationContext returns null, the given context is used
     * directly.
     */
    public static synchronized WeatherDataManager getInstance(Context ctx) {
        if (ctx == null) {
            return null;
        }
        if (sInstance == null) {
            Context context = ctx.getApplicationContext();
            if (context == null) {
                sInstance = new WeatherDataManager(ctx);
            } else {
                sInstance = new WeatherDataManager(context);
            }
        }
        return sInstance;
    }

    /**
     * 获取默认的城市信息
     */
    public CityInfo queryDefaultCityInfo() {
        return mCityDataController.getDefaultCity();
    }

    /**
     * 获取当前桌面显示的城市信息
     */
    public CityInfo getDisplayCityInfo() {
        // The location city is used only when it exists and is a real city; a placeholder location
        // entry falls through to the home city.
        CityInfo locationCity = queryLocationCityInfo();
        if (locationCity != null && !locationCity.isNotRealCity()) {
            return locationCity;
        }
        CityInfo homeCity = queryHomeCityInfo();
        if (homeCity != null) {
            return homeCity;
        }
        // Never returns null: an empty CityInfo stands in when neither city exists.
        return new CityInfo();
    }

    /**
     * 插入CardInfo
     */
    public long addCardInfo(CardInfo cardInfo) {
        return mCityDataController.addCardInfo(cardInfo);
    }

    /**
     * 添加城市信息
     */
    public long addCityInfo(CityInfo cityInfo) {
        return mCityDataController.addCityInfo(cityInfo);
    }

    /**
     * 更新CardInfo
     */
    public int updateCardInfo(CardInfo cardInfo) throws RemoteException {
        return mCityDataController.updateCardInfo(cardInfo);
    }

    /**
     * 更新城市信息
     */
    public int updateCityInfo(CityInfo cityInfo) {
        return mCityDataController.updateCityInfo(cityInfo);
    }

    /**
     * Goes through saveCityInfo, not the updateCityInfo call used by updateCityInfo.
     */
    public int updatePreCityInfo(CityInfo cityInfo) {
        return mCityDataController.saveCityInfo(cityInfo);
    }

    /**
     * 从原有的城市名字获取到新名字
     */
    public String queryNameUpgradeCityName(String key) {
        // The key is an old city name and the result is the new name stored by addNameUpgradeCity.
        return mCityDataController.getStringValue(key);
    }

    /**
     * 更新城市名字映射，收集新老城市名的对应关系
     */
    public void addNameUpgradeCity(String preCityName, String nowCityName) {
        mCityDataController.saveKeyValue(preCityName, nowCityName);
    }

    /**
     * 删除城市信息
     */
    public int deleteCityInfo(CityInfo cityInfo) {
        return mCityDataController.deleteCityInfo(cityInfo);
    }

    /**
     * 添加天气信息
     */
    public long addWeatherInfo(WeatherInfo weatherInfo) {
        return mWeatherDataController.addWeatherInfo(weatherInfo);
    }

    /**
     * 更新天气信息
     */
    public int updateWeatherInfo(WeatherInfo weatherInfo, long id) {
        return mWeatherDataController.updateWeatherInfo(weatherInfo, id);
    }

    /**
     * 获取当前城市的温度单位，华氏或摄氏
     */
    public int queryTempUnit() {
        return mWeatherDataController.getTempUnit();
    }

    /**
     * 根据类型查询城市信息
     */
    public CityInfo queryCityInfoByType(String city, int type) {
        return mCityDataController.getCityInfoByName(city, type);
    }

    /**
     * 查询天气信息
     */
    public WeatherInfo queryWeatherInfo(CityInfo cityInfo) {
        return mWeatherDataController.queryWeatherInfo(cityInfo);
    }

    /**
     * 根据id查找城市信息
     */
    public CityInfo queryCityInfoById(long id) {
        return mCityDataController.findCityInfoById(id);
    }

    /**
     * 查找指定Cityid城市的信息
     */
    public CityInfo queryCityInfoByCityId(long cityId) {
        return mCityDataController.getCityInfoById(cityId);
    }

    /**
     * 根据不同的类型查询城市列表
     */
    public List<CityInfo> queryCityInfoList(int type) {
        return mCityDataController.getCityInfoList(type);
    }

    /**
     * 根据不同的类型查询城市列表
     */
    public List<CityInfo> queryCityOnline(int type, Bundle bundle, CityInfo cityInfo) {
        return mCityDataController.queryCityList(type, bundle, cityInfo);
    }

    /**
     * 获取City信息
     */
    public List<CityInfo> queryMonitorCityInfoList() {
        return mCityDataController.queryMonitorCityInfoList();
    }

    /**
     * 获取City信息
     */
    public List<CityInfo> queryDisplayCityInfoList(List<CityInfo> cityInfoList) {
        return mCityDataController.queryDisplayCityInfoList(cityInfoList);
    }

    /**
     * 获取双城小部件的城市列表
     */
    public List<CityInfo> queryDualWidgetCityListImpl() {
        return queryCityInfoList(13);
    }

    /**
     * 查询卡片信息列表
     */
    public List<CardInfo> queryCardInfoList() throws RemoteException {
        return mCityDataController.getAllCityInfo();
    }

    /**
     * 根据id查询卡片信息
     */
    public CardInfo queryCardInfoById(long id) throws RemoteException {
        return mCityDataController.getCardInfo(id);
    }


    /**
     * 查询我的位置状态
     */
    public int queryMyLocationStatus() {
        // The result comes from getCityCount; getWidgetShowCityInfo uses the location city only
        // when this returns 2.
        return mCityDataController.getCityCount();
    }

    /**
     * 查询首页城市
     */
    public CityInfo queryHomeCityInfo() {
        return mCityDataController.getLocalCity();
    }

    /**
     * 查询定位城市
     */
    public CityInfo queryLocationCityInfo() {
        return mCityDataController.getLocationCityInfo();
    }

    /**
     * 注册监听当前城市相关天气状况是否有更新
     */
    public void addWeatherRequestListener(OnWeatherRequestListener onWeatherRequestListener, String city) {
        mWeatherRequestController.addWeatherRequestListener(onWeatherRequestListener, city);
    }

    /**
     * 注销监听当前城市相关天气状况是否有更新
     */
    public void removeWeatherRequestListener(OnWeatherRequestListener onWeatherRequestListener, String city) {
        mWeatherRequestController.removeWeatherRequestListener(onWeatherRequestListener, city);
    }

    /**
     * 取消所有的监听事件
     */
    public void clearWeatherRequestListener() {
        mWeatherRequestController.unregisterAllListeners();
    }

    /**
     * 请求天气信息
     */
    public void requestWeatherInfo(final WeatherTaskInfo task) {
        Logger2.debug(TAG, "requestWeatherInfo , task = " + task);
        // Logs the task and hands it to the request controller; it does not wait for a result.
        mWeatherRequestController.submitTask(task);
    }

    /**
     * 终止查询当前城市的天气状况
     */
    public void stopRequestWeatherInfo(WeatherTaskInfo task) {
        mWeatherRequestController.cancelTask(task);
    }

    /**
     * 根据消息id删除推送消息
     */
    public void clearFeedByMessageId(Context context, long value) {
        if (context == null) {
            return;
        }
        int count = 0;
        try {
            // Deletes rows whose message_id equals the value, passed as a bound selection argument
            // rather than joined into the clause.
            count = context.getContentResolver().delete(Feed.CONTENT_URI, "message_id = ?",
                    new String[] { String.valueOf(value) });
        } catch (IllegalArgumentException e) {
            Logger2.error("BaseInfoUtils", "clearFeedInfo Exception->IllegalArgumentException");
        } catch (SecurityException e) {
            Logger2.error("BaseInfoUtils", "clearFeedInfo Exception->  SecurityException");
        }
        ExceptionLogger.logDebugWithInt("clearFeedInfo count = ", count, "BaseInfoUtils");
    }

    /**
     * 删除所有的城市信息
     */
    public int deleteAllCityInfo() {
        return mCityDataController.deleteAllCityInfo();
    }

    /**
     * 清除城市和天气缓存
     */
    public void clearCache() {
        // City data is cleared first, then the weather cache; WeatherApplication.clearCache calls
        // this so restored data is read afresh.
        mCityDataController.clearAllData();
        mWeatherDataController.clearCache();
    }

    /**
     * 删除天气信息
     */
    public void deleteWeatherInfo(long cityId) {
        mWeatherDataController.deleteWeatherInfo(cityId);
    }

    public void reportWeatherWidgetExpo(String eventId, Map<String, String> params) {
        AnalyticsEvent ani = new AnalyticsEvent(eventId);
        // Each map entry becomes a string parameter; params must not be null, since entrySet is
        // called on it.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            ani.putString(entry.getKey(), entry.getValue());
        }
        // Common parameters are added before the event is submitted in the background.
        ani.withCommonParams().submitInBackground();
    }

    public void reportWeatherWidgetClk(String eventId, Map<String, String> params) {
        AnalyticsEvent ani = new AnalyticsEvent(eventId);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            ani.putString(entry.getKey(), entry.getValue());
        }
        // Built the same way as reportWeatherWidgetExpo; only the event id the caller passes tells
        // the two apart.
        ani.withCommonParams().submitInBackground();
    }

    /**
     * 获取小部件显示的城市信息
     */
    public CityInfo getWidgetShowCityInfo() {
        CityInfo myLocationCity = null;
        // Unlike getDisplayCityInfo, the location city is considered only when
        // queryMyLocationStatus returns 2; any other status goes straight to the home city.
        if (queryMyLocationStatus() == 2) {
            myLocationCity = queryLocationCityInfo();
        }
        if (myLocationCity != null && !myLocationCity.isNotRealCity()) {
            Logger2.info(TAG, "Showwidget is myLocation");
            return myLocationCity;
        }
        CityInfo homeCity = queryHomeCityInfo();
        if (homeCity != null) {
            return homeCity;
        }
        // Never returns null: an empty CityInfo is returned when no home city exists.
        return new CityInfo();
    }

}
