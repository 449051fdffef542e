/*
 * Processes the outcome of weather request tasks that run in a shared request pool, and forwards
 * each outcome to an optional listener. For a task that brings weather data, it updates the stored
 * city record, decides whether to fetch or reuse allergy data, and saves the weather to the cache.
 * It then records settings, statistics and widget broadcasts, copies the weather between the
 * location and home city when they share a city code, and finally tells the listener. For a failed
 * task, it turns the task state into a status flag, stores that flag on the cached weather,
 * broadcasts it, and may queue a follow-up task. Callers submit and cancel tasks through this
 * executor, which registers itself with the pool when it is built.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.android.app.HiEventEx;
import com.hihonor.android.app.HiViewEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.totemweather.datamodel.data.configvalue.AllergyConfigElement;
import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.NotificationAlarmInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.entity.WeatherTyphoon;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.learn.LearnManager;
import com.hihonor.android.totemweather.location.TotemLocation;
import com.hihonor.android.totemweather.push.Feed;
import com.hihonor.android.totemweather.push.PushUtilInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

/**
 * Registered with the request pool in the constructor and also passes each result on to its own
 * listener. It therefore implements both the task callback and the request listener interfaces.
 */
public final class WeatherRequestExecutor implements WeatherTaskCallback, WeatherRequestListener {
    private static final String TAG = "WeatherRequestExecutor";

    /**
     * Holds the application context when one is available, otherwise the context that was passed
     * in. It stays null if the constructor got null, which is why many branches below test it
     * before sending broadcasts or reading preferences.
     */
    private Context context;

    /**
     * Shared city manager, used for silent city record updates and for looking up monitored cities
     * on the failure path.
     */
    private CityManager cityManager;

    /**
     * Shared weather cache. It is read to get the previous weather and written with the new or
     * failed status; tasks with the "travelAssistant" host never write to it.
     */
    private WeatherCacheManager weatherStore;

    /**
     * Shared pool that runs, and can cancel, the submitted weather tasks.
     */
    private WeatherRequestCachePool taskDao;

    /**
     * Optional downstream listener. It may stay null, and then onRequestSuccess and onRequestFail
     * do nothing.
     */
    private WeatherRequestListener listener;

    /**
     * Prefers the application context so that the executor does not hold on to a short-lived one.
     * It falls back to the given context if getApplicationContext returns null.
     */
    public WeatherRequestExecutor(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            if (this.context == null) {
                this.context = context;
            }
        }
        this.cityManager = CityManager.getInstance();
        this.weatherStore = WeatherCacheManager.getInstance();
        this.taskDao = WeatherRequestCachePool.getInstance(this.context);
        // Registers this executor with the pool, so the pool's task callbacks reach the success
        // and failure handlers below.
        this.taskDao.setListener(this);
    }

    /**
     * Replaces any earlier listener. Passing null turns off forwarding.
     */
    public void setListener(WeatherRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTaskStarted(WeatherTaskInfo weatherTaskInfo) {
        Logger2.debug(TAG, "notifyTaskSuccess："
            + " host =" + weatherTaskInfo.getTaskHost()
            + " onTaskSuccess cityCode = " + weatherTaskInfo.getCityCode());
        WeatherInfo weatherInfo = weatherTaskInfo.getWeatherInfo();
        // A task without weather info or without city info ends here silently: nothing is saved,
        // broadcast or forwarded to the listener.
        if (weatherInfo == null) {
            Logger2.debug(TAG, "weatherInfo = null");
            return;
        }
        final CityInfo cityInfo = weatherTaskInfo.getCityInfo();
        if (cityInfo == null) {
            Logger2.debug(TAG, "cityInfo == null, city code has been change, discard the weather info");
            return;
        }
        LearnManager.getInstance(context).onTaskSuccess(weatherTaskInfo);
        // The previous cached weather is read before the new weather is saved further down. Its
        // city code is logged here and later passed to reportDeviceInfo as the old code.
        WeatherInfo oldWeatherInfo = weatherStore.getWeatherInfo(context, cityInfo);
        LogUtils.appendAndLogInfo(new StringBuilder("cityInfo = ").append(weatherInfo.mCityCode)
                .append(", oldWeatherCityCode = "), oldWeatherInfo.mCityCode, TAG);
        // An empty city code in the new weather means it cannot be stored against a city. The task
        // is set to state 8 and sent through the failure handler instead.
        if (TextUtils.isEmpty(weatherInfo.mCityCode)) {
            Logger2.error(TAG, "weatherInfo.mCityCode is null, so success to notifyTaskFail,");
            weatherTaskInfo.setTaskState(8);
            onTaskFinished(weatherTaskInfo);
            return;
        }
        int updateItervalTime = WeatherSettings.getUpdateIntervalTime(context);
        Context applicationContext = context.getApplicationContext();
        String requestCityCode = cityInfo.getCityCode();
        long updateInterval = updateItervalTime;
        try {
            // Builds the event payload with the city code turned into an integer and the interval
            // quoted as a string. For example, an interval of 60 produces "updateInterval":"60".
            // The event is reported only on devices whose magic SDK level is at least 25 and only
            // under a Chinese locale.
            String eventJson = String.format("{\"cityCode\":%d, \"updateInterval\":\"%s\"} ",
                    Integer.valueOf(AppUtils.stringToInt(0, requestCityCode)), Long.valueOf(updateInterval));
            if (Build.VERSION.MAGIC_SDK_INT >= 25) {
                HiEventEx event = TextUtils.isEmpty(eventJson) ? new HiEventEx(990150080)
                        : HiViewEx.byJson(990150080, eventJson);
                if (DeviceEnv.isChineseLocale) {
                    HiViewEx.report(event.putAppInfo(applicationContext));
                }
            }
        } catch (NumberFormatException e) {
            Logger2.error("WeatherReporter", "reportCardRequestWeather catch NumberFormatException");
        }
        String hostType = weatherTaskInfo.getTaskHost();
        long cityId = weatherTaskInfo.getCityId();
        // For the "add" host the city is inserted first, and the returned id replaces the task's
        // id. That new id is what the change broadcast and the location/home mirroring below
        // compare against.
        if ("add".equals(hostType)) {
            cityId = WeatherDataManager.getInstance(context).addCityInfo(cityInfo);
        }
        // For the "pre_add" host the city is marked as type 20 before its pre-added record is
        // updated.
        if ("pre_add".equals(hostType)) {
            cityInfo.setCityType(20);
            WeatherDataManager.getInstance(context).updatePreCityInfo(cityInfo);
        }
        // Captured once and reused later for the location alarm block, the widget block and the
        // process-recycle check.
        boolean isLocationCityInfo = cityInfo.isLocationCity();
        if (isLocationCityInfo) {
            WeatherInfo locationOldWeatherInfo = weatherStore.getWeatherInfo(context, cityInfo);
            String newWeatherCityCode = BuildersKt.getCityCode(weatherInfo);
            String newWeatherAreaName = BuildersKt.getCountryName(weatherInfo);
            String cityAreaName = BuildersKt.getCountryName(cityInfo);
            Logger2.debug(TAG, StringUtils.builderOf("newWeatherCityCode=", newWeatherCityCode,
                    ",oldWeatherCityCode=").append(cityInfo.getCityCode()).toString());
            // For the location city, the diagnostic check runs only when the cached and new
            // weather share a city code and the city's name and country match the new weather.
            // These comparisons gate that call and logging only; they do not stop the save further
            // down.
            if (TextUtils.equals(BuildersKt.getCityCode(locationOldWeatherInfo), newWeatherCityCode)) {
                if (TextUtils.equals(BuildersKt.getCityName(cityInfo), BuildersKt.getCityName(weatherInfo))
                        && TextUtils.equals(cityAreaName, newWeatherAreaName)) {
                    isReadyToUpdateWeatherInfo(weatherInfo, locationOldWeatherInfo);
                } else {
                    Logger2.debug(TAG, "refreshMyLocationCityNameInLearnManager");
                }
            }
        } else {
            isReadyToUpdateWeatherInfo(weatherInfo, oldWeatherInfo);
        }
        // Valid task coordinates are copied onto the location city as strings. This happens before
        // the city is compared with its stored record, so a new position counts as a change.
        if (cityInfo.isLocationCity()) {
            final boolean isValidlocation = TotemLocation.isValidLocaiton(weatherTaskInfo.mLon,
                    weatherTaskInfo.mLat);
            if (isValidlocation) {
                cityInfo.mCityLon = String.valueOf(weatherTaskInfo.mLon);
                cityInfo.mCityLat = String.valueOf(weatherTaskInfo.mLat);
            }
        }
        String updateHost = weatherTaskInfo.getTaskHost();
        // The stored record is read before updateCityInfoFromWeather changes cityInfo. The
        // comparison then sets the database state against the updated in-memory city, and a silent
        // update happens only if they differ.
        CityInfo storedCityInfo = WeatherDataManager.getInstance(context).queryCityInfoById(cityInfo.getCityId());
        CityListUtils.updateCityInfoFromWeather(context, cityInfo, weatherInfo);
        if (!CityListUtils.isSameCityInfo(storedCityInfo, cityInfo)) {
            // This is true only when a stored record exists, so the blanking below never touches
            // null. For an "add" task whose city code changed, the stored copy's code is cleared
            // before the silent update.
            boolean isCityCodeChanged = storedCityInfo != null
                    && !TextUtils.equals(storedCityInfo.getCityCode(), cityInfo.getCityCode());
            if ("add".equals(updateHost) && isCityCodeChanged) {
                storedCityInfo.mCityCode = "";
            }
            cityManager.updateCityInfoSilently(context, storedCityInfo, cityInfo);
        }
        Logger2.debug(TAG, "updateCityInfo,CityCode =" + cityInfo.getCityCode());
        // The city's weather id is stamped on the new weather so that the saved entry is linked to
        // this city.
        long weatherId = BuildersKt.getWeatherId(cityInfo);
        BuildersKt.setWeatherId(weatherInfo, weatherId);
        boolean isNeedGetAllergyRequest;
        // No allergy request is made for a task that is still locating or was canceled, or that
        // has an empty host. One is also skipped unless the allergy config switch is on or the host
        // is "allergy_push", the weather info is not default data, and the build is China-ads with
        // a Shanghai time-zone city (the same gates as the home allergy card).
        if (!weatherTaskInfo.isLocating() && !weatherTaskInfo.isCanceled()) {
            String allergyHost = weatherTaskInfo.getTaskHost();
            if (!TextUtils.isEmpty(allergyHost)
                    && (ConfigDataHelper.isSwitchOn() || "allergy_push".equals(allergyHost))) {
                WeatherInfo taskWeatherInfo = weatherTaskInfo.getWeatherInfo();
                if (taskWeatherInfo != null && !taskWeatherInfo.isDefaultInvalidData()) {
                    if (Preconditions.isChinaAds() && AppUtils.isShanghaiTimeZone(taskWeatherInfo)) {
                        Context appContext = AppContextHolder.getContext();
                        // Cached daily allergy beans for this city. An empty list means nothing is
                        // known yet, so a request is needed.
                        List<? extends AllergyInfoBaseBean> dailyList = WeatherCacheManager.getAllergyDaily(
                                appContext, weatherTaskInfo.getCityId());
                        if (dailyList.isEmpty()) {
                            Logger2.debug("GetAllergyUseCase", "decideNeedAllergyReq taskInfo listDaily invalid");
                            isNeedGetAllergyRequest = true;
                        } else {
                            List<AllergyInfoBaseBean> validList = new ArrayList<>();
                            for (AllergyInfoBaseBean bean : dailyList) {
                                // Only beans with a non-negative timestamp and a type listed by
                                // AllergyHelper.getAllergyTypes are considered. If none pass,
                                // the map stays empty and a request is made.
                                if (bean.getTimeStamp() >= 0L && bean.getAllergyType() != null
                                        && Arrays.asList(AllergyHelper.getAllergyTypes())
                                        .contains(bean.getAllergyType())) {
                                    validList.add(bean);
                                }
                            }
                            // The beans are sorted with AllergyBeanComparator and then grouped by
                            // type in a LinkedHashMap. Each type's list keeps the sorted order, so
                            // index 0 is the first bean of that type under the comparator.
                            List<AllergyInfoBaseBean> sortedList = new ArrayList<>(validList);
                            sortedList.sort(new AllergyBeanComparator());
                            LinkedHashMap<String, List<AllergyInfoBaseBean>> typeMap = new LinkedHashMap<>();
                            for (AllergyInfoBaseBean bean : sortedList) {
                                String allergyType = bean.getAllergyType();
                                List<AllergyInfoBaseBean> typeList = typeMap.get(allergyType);
                                if (typeList == null) {
                                    typeList = new ArrayList<>();
                                    typeMap.put(allergyType, typeList);
                                }
                                typeList.add(bean);
                            }
                            if (!typeMap.isEmpty()) {
                                // The second element of the key pair from
                                // AllergyHelper.getHourAndDayKeys for the current time is the
                                // forecast-time key that a bean must match to count as current.
                                String fcTime = (String) AllergyHelper.getHourAndDayKeys(System.currentTimeMillis())
                                        .getSecond();
                                List<Integer> alertLevels = Arrays.asList(AllergyHelper.getAllergyLevels());
                                // a request is only skipped when some type already has today's data at an alert level
                                boolean hasCurrentData = false;
                                for (List<AllergyInfoBaseBean> typeList : typeMap.values()) {
                                    if (typeList == null || typeList.isEmpty()) {
                                        Logger2.debug("GetAllergyUseCase", "decideNeedAllergyReq list empty");
                                        continue;
                                    }
                                    // Suppose type A's first bean has fcTime equal to the key and
                                    // a level in the alert list. Then hasCurrentData becomes true
                                    // and no request is made. If no type's first bean passes both
                                    // checks, needReq is true.
                                    AllergyInfoBaseBean firstBean = typeList.get(0);
                                    if (Objects.equals(firstBean.getFcTime(), fcTime)
                                            && alertLevels.contains(firstBean.getAllergyLevel())) {
                                        hasCurrentData = true;
                                        break;
                                    }
                                }
                                isNeedGetAllergyRequest = !hasCurrentData;
                                LogUtils.logInfoConcat("decideNeedAllergyReq needReq ", isNeedGetAllergyRequest,
                                        "GetAllergyUseCase");
                            } else {
                                Logger2.debug("GetAllergyUseCase", "decideNeedAllergyReq taskInfo mapDaily invalid");
                                isNeedGetAllergyRequest = true;
                            }
                        }
                    } else {
                        Logger2.debug("GetAllergyUseCase", "decideNeedAllergyReq taskInfo version invalid");
                        isNeedGetAllergyRequest = false;
                    }
                } else {
                    Logger2.debug("GetAllergyUseCase", "decideNeedAllergyReq taskInfo weatherInfo invalid");
                    isNeedGetAllergyRequest = false;
                }
            } else {
                LogUtils.logInfoConcat("decideNeedAllergyReq taskInfo host ", allergyHost, "GetAllergyUseCase");
                isNeedGetAllergyRequest = false;
            }
        } else {
            Logger2.debug("GetAllergyUseCase", "decideNeedAllergyReq taskInfo state wrong");
            isNeedGetAllergyRequest = false;
        }
        // Request path: a new GetAllergyUseCase is attached to the task, and the allergy config
        // elements are tried in order. Whatever the request returns is stored on the task at the
        // end, including null, which replaces any earlier allergy info.
        if (isNeedGetAllergyRequest) {
            weatherTaskInfo.setGetAllergyUseCase(new GetAllergyUseCase());
            AllergyInfo requestedAllergyInfo = null;
            List<AllergyConfigElement> configElements = ConfigDataHelper.getAllergyConfigList();
            if (configElements != null && !configElements.isEmpty()) {
                Logger2.error("GetAllergyUseCase",
                        "getAllergySwitch:" + ConfigDataHelper.isSwitchOn() + "----getAllergyVoteSwitch:"
                        + ConfigDataHelper.isVoteSwitchOn() + "----getAllergyGraphSwitch:"
                        + ConfigDataHelper.isGraphSwitchOn());
                for (AllergyConfigElement element : configElements) {
                    AllergyParser allergyParser = null;
                    // Outside China-ads builds the parser stays null for each element, so the loop
                    // only logs and no request is made.
                    if (Preconditions.isChinaAds()) {
                        // An element is valid only if it is non-null, has a positive vendor id and
                        // non-empty API key, service URL and CP id, and has switch status 1. The
                        // first failing check decides the log line.
                        boolean isConfigValid;
                        if (element == null) {
                            Logger2.error("AllergyFactory", "checkConfigValid config is null ");
                            isConfigValid = false;
                        } else if (element.getVendorId() <= 0) {
                            Logger2.error("AllergyFactory", "checkConfigValid vendorId is invalid ");
                            isConfigValid = false;
                        } else if (TextUtils.isEmpty(element.getApiKey())) {
                            Logger2.error("AllergyFactory", "checkConfigValid getApiKey is invalid ");
                            isConfigValid = false;
                        } else if (TextUtils.isEmpty(element.getServiceUrl())) {
                            Logger2.error("AllergyFactory", "checkConfigValid getServiceUrl is invalid ");
                            isConfigValid = false;
                        } else if (TextUtils.isEmpty(element.getCpId())) {
                            Logger2.error("AllergyFactory", "checkConfigValid getCpId is invalid ");
                            isConfigValid = false;
                        } else {
                            isConfigValid = element.getSwitchStatus() == 1;
                        }
                        // only vendor 10002 gets a parser
                        if (isConfigValid && element.getVendorId() == 10002) {
                            allergyParser = new AllergyParser(element);
                        }
                    }
                    if (allergyParser != null) {
                        Logger2.error("GetAllergyUseCase",
                                "requestAllergyData----level2:" + weatherInfo.mCityCodeLevel2 + "-----level3:"
                                + weatherInfo.mCityCodeLevel3);
                        // Picks the city code for the allergy request in this order: weather level
                        // 3, weather level 2, then the task city's level 3 and level 2. If all
                        // four are empty it stays empty.
                        String allergyCityCode;
                        if (!TextUtils.isEmpty(weatherInfo.mCityCodeLevel3)) {
                            allergyCityCode = weatherInfo.mCityCodeLevel3;
                        } else if (!TextUtils.isEmpty(weatherInfo.mCityCodeLevel2)) {
                            allergyCityCode = weatherInfo.mCityCodeLevel2;
                        } else {
                            allergyCityCode = "";
                        }
                        if (TextUtils.isEmpty(allergyCityCode) && weatherTaskInfo.getCityInfo() != null) {
                            if (!TextUtils.isEmpty(weatherTaskInfo.getCityInfo().cityCodeLevel3)) {
                                allergyCityCode = weatherTaskInfo.getCityInfo().cityCodeLevel3;
                            } else if (!TextUtils.isEmpty(weatherTaskInfo.getCityInfo().cityCodeLevel2)) {
                                allergyCityCode = weatherTaskInfo.getCityInfo().cityCodeLevel2;
                            }
                        }
                        if (TextUtils.isEmpty(allergyCityCode) || TextUtils.isEmpty(weatherInfo.mCityLon)
                                || TextUtils.isEmpty(weatherInfo.mCityLat)) {
                            Logger2.error("GetAllergyUseCase", "requestAllergyData data invalid");
                        }
                        // The URL is built from the chosen code and the weather coordinates.
                        String cityLon = weatherInfo.mCityLon;
                        String cityLat = weatherInfo.mCityLat;
                        String allergyUrl = allergyParser.buildUrl(allergyCityCode, cityLon, cityLat);
                        // The first element that gives a usable URL ends the loop, whether or not
                        // its response is null. A null or empty URL logs and moves on to the next
                        // element.
                        if (allergyUrl != null && !TextUtils.isEmpty(allergyUrl)) {
                            String requestHost = weatherTaskInfo.getTaskHost();
                            requestedAllergyInfo = allergyParser.requestAllergyInfo(allergyUrl, requestHost);
                            if (requestedAllergyInfo != null) {
                                // The code used for the request is stored on the result.
                                requestedAllergyInfo.setCityCodeDCM(allergyCityCode);
                            }
                            break;
                        }
                        Logger2.error("GetAllergyUseCase", "allergy url invalid");
                    } else {
                        Logger2.error("GetAllergyUseCase", "allergyParser is null >> " + (allergyParser == null) + " ");
                    }
                }
            } else {
                Logger2.error("GetAllergyUseCase", "allergyConfigElements is empty");
            }
            weatherTaskInfo.setAllergyInfo(requestedAllergyInfo);
        } else {
            // No request needed: allergy info is rebuilt from cached data. A null result leaves
            // the task's current allergy info as it was.
            AllergyInfo allergyInfo = WeatherUtils.assembleAllergyInfo(context, weatherTaskInfo.getCityId());
            if (allergyInfo != null) {
                weatherTaskInfo.setAllergyInfo(allergyInfo);
            }
        }
        // Attaches the allergy info to the weather and picks which allergy type the cards show.
        // When isAfterTenOClock holds, the top type is recomputed and stored under
        // "yoyo_allergy_card_type". Otherwise the stored type is reused if there is one, and the
        // top type is computed and stored only when none is stored.
        if (weatherTaskInfo.getAllergyInfo() != null) {
            EventTracker eventTracker = EventTracker.getInstance();
            AllergyInfo allergyInfo = weatherTaskInfo.getAllergyInfo();
            weatherInfo.setAllergyInfo(allergyInfo);
            String typeString = eventTracker.getString("yoyo_allergy_card_type", "");
            if (DateUtils2.isAfterTenOClock()) {
                ArrayList cardInfos = allergyInfo == null ? null : AllergyCardInfoUtil
                        .createAllergyCards(allergyInfo,
                                AllergyCardInfoUtil.getTopAllergyType(allergyInfo, null));
                weatherInfo.mAllergyCardInfo = cardInfos;
                eventTracker.put(AllergyCardInfoUtil
                        .getTopAllergyType(allergyInfo, null), "yoyo_allergy_card_type");
            } else {
                if (!TextUtils.isEmpty(typeString)) {
                    ArrayList cardInfos = allergyInfo == null || TextUtils.isEmpty(typeString) ? null
                            : AllergyCardInfoUtil.createAllergyCards(allergyInfo, typeString);
                    weatherInfo.mAllergyCardInfo = cardInfos;
                } else {
                    ArrayList cardInfos = allergyInfo == null ? null
                            : AllergyCardInfoUtil.createAllergyCards(allergyInfo,
                                    AllergyCardInfoUtil.getTopAllergyType(allergyInfo, null));
                    weatherInfo.mAllergyCardInfo = cardInfos;
                    eventTracker.put(AllergyCardInfoUtil
                            .getTopAllergyType(allergyInfo, null), "yoyo_allergy_card_type");
                }
            }
        }
        // The weather is marked with status 1 before it is saved. The success broadcasts below
        // also pass 1, while the failure path passes its computed indicator.
        weatherInfo.mStatus = 1;
        // sort the alarms when there are at least two
        ArrayList<WeatherAlarm> alarms = weatherInfo.mWeatherAlarms;
        // Lists with fewer than two alarms are left as they are.
        if (null != alarms && alarms.size() >= 2) {
            alarms.sort(new AlarmTimeComparator2());
        }
        Logger2.debug(TAG, "onTaskSuccess status = " + weatherInfo.mStatus + " cityCode = " + weatherInfo.mCityCode);
        // A life-index handler on the task, if any, gets the new city and weather and then resets
        // its day info.
        if (weatherTaskInfo.getLifeIndexHandler() != null) {
            weatherTaskInfo.getLifeIndexHandler().setNewCityAndWeather(cityInfo, weatherInfo);
            weatherTaskInfo.getLifeIndexHandler().resetWeatherDayInfo();
        }
        // Tasks with the "travelAssistant" host never write to the shared cache. The same rule
        // applies on the failure path and in the mirroring below.
        if (!"travelAssistant".equals(hostType)) {
            weatherStore.saveWeatherInfo(context, weatherInfo);
        }

        if (isLocationCityInfo) {
            Logger2.debug(TAG, "send location alarm");
            long lastUpdateTime;
            // The previous update time is read before it is overwritten with now. A value of 0,
            // meaning nothing was recorded or there is no context, forces the city statistics
            // check further down.
            if (context == null) {
                lastUpdateTime = 0L;
            } else {
                lastUpdateTime = context.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0)
                        .getLong("mylocation_last_update_time", 0L);
            }
            long updateTime = System.currentTimeMillis();
            if (context != null) {
                SharedPreferences.Editor editor = context.getSharedPreferences(
                        "com.hihonor.android.totemweather_preferences", 0).edit();
                editor.putLong("mylocation_last_update_time", updateTime);
                editor.apply();
            }
            // The last device location is recorded as the one that got weather. Other processes
            // are then told to clear their location cache, but only when
            // WeatherSettings.getPrivacyStatus returns false.
            Location location = DeviceUtils.getLastLocation();
            if (location != null) {
                Logger2.debug(TAG, "update RequestWeatherSuccessLocation for last location");
                DeviceUtils.setRequestWeatherSuccessLocation(location);
                int processType = AppUtils.getProcessType();
                if (context != null && !WeatherSettings.getPrivacyStatus(context)) {
                    Intent intent = new Intent("clear other process location cache");
                    intent.putExtra("sourceProcessType", processType);
                    try {
                        context.sendBroadcast(intent,
                                "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
                    } catch (Exception e) {
                        ExceptionLogger.log(e, new StringBuilder("send ClearOtherProcessLocationCache "),
                                "NotifyBroadcast");
                    }
                } else {
                    Logger2.debug("NotifyBroadcast", "must agree weather privacy policy, retrun");
                }
            } else {
                Logger2.debug(TAG, "location is null so district do not set");
            }
            // In the China region, the cell id is hashed with SHA-256 and compared with the hash
            // stored under "sim_location_info", which defaults to "unknown". A different hash is
            // stored and counts as a change. An empty cell id also counts as a change, but nothing
            // is stored for it.
            if (WeatherStatUtils.isChinaRegion) {
                String simLocation = WeatherStatUtils.getCellId(context);
                boolean isSimLocationChanged;
                if (!TextUtils.isEmpty(simLocation)) {
                    String encodedSimLocation = BuildersKt.getSha256(simLocation);
                    if (encodedSimLocation.equals(
                            WeatherSettings.getStringFromSharedPrefs(context, "sim_location_info", "unknown"))) {
                        Logger2.debug(TAG, "Sim Location is not changed");
                        isSimLocationChanged = false;
                    } else {
                        WeatherSettings.setStringToSharedPrefs(context, "sim_location_info", encodedSimLocation);
                        isSimLocationChanged = true;
                    }
                } else {
                    isSimLocationChanged = true;
                }
                // City statistics are considered when the cell id changed or no earlier update
                // time exists. Weather coordinates are used, falling back to the device location
                // when the weather's latitude or longitude is empty.
                if (isSimLocationChanged || lastUpdateTime == 0L) {
                    String latitude = TextUtils.isEmpty(BuildersKt.getCityLat(weatherInfo)) && location != null
                            ? String.valueOf(location.getLatitude()) : BuildersKt.getCityLat(weatherInfo);
                    String longitude = TextUtils.isEmpty(BuildersKt.getCityLon(weatherInfo)) && location != null
                            ? String.valueOf(location.getLongitude()) : BuildersKt.getCityLon(weatherInfo);
                    String cityName = weatherInfo.getCityName();
                    String provinceName = weatherInfo.mProvinceName;
                    Logger2.debug("HwWeatherStat", "onStatCity");
                    if (context != null && !WeatherSettings.getPrivacyStatus(context)
                            && AppUtils.isStatisticsServiceEnabled(AppContextHolder.getContext())) {
                        SharedPreferences reporterPrefs = context.getSharedPreferences(
                                "com.hihonor.android.totemweather_reporter", 0);
                        // The "is_reporter" flag makes this report one-shot. Once it is sent, both
                        // flags are set to true, and later passes skip the report until the flag
                        // is cleared elsewhere.
                        boolean isReporter = reporterPrefs.getBoolean("is_reporter", false);
                        LogUtils.logInfoConcat("IS_REPORTER isReporter ", isReporter, "HwWeatherStat");
                        if (!isReporter) {
                            WeatherStatUtils.reportCityInfoEvent(context,
                                    new StringBuffer(1024).append("{cityName:").append(cityName)
                                    .append(",provinceName:").append(provinceName).append(",latitude:")
                                    .append(latitude).append(",longitude:").append(longitude)
                                    .append(",isGPS:yes}").toString());
                            WeatherStatUtils.reportAnalytics(context);
                            SharedPreferences.Editor editor = reporterPrefs.edit();
                            editor.putBoolean("is_reporter", true).apply();
                            editor.putBoolean("repeat_reporter", true).apply();
                        }
                    }
                }
            }
        } else if (cityInfo.isHomeCity()) {
            // For the home city, its code is written to preferences only when it is non-empty and
            // differs from the stored one, which avoids needless writes.
            String homeCityCode = BuildersKt.getCityCode(cityInfo);
            if (!TextUtils.isEmpty(homeCityCode)
                    && !homeCityCode.equals(WeatherSettings.getStringFromSharedPrefs(context, "home_city_code", null))) {
                WeatherSettings.setStringToSharedPrefs(context, "home_city_code", homeCityCode);
            }
        } else {
            Logger2.debug(TAG, "cityInfo is neither locationCity nor homeCity");
        }
        // Publishes "<cityCode>&<current millis>" to the system settings for the location city
        // and/or the home city. If either write throws, both settings are reset to null.
        try {
            if (cityInfo.isLocationCity()) {
                String locationCityValue = cityInfo.getCityCode() + "&" + System.currentTimeMillis();
                WeatherSettings.setSystemSetting("weather_location_city_info", locationCityValue);
            }
            if (cityInfo.isHomeCity()) {
                WeatherSettings.setSystemSetting("weather_home_city_info",
                        cityInfo.getCityCode() + "&" + System.currentTimeMillis());
            }
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "notifyLocationOrHomeCitySuccess -> IllegalArgumentException");
            WeatherSettings.setSystemSetting("weather_location_city_info", null);
            WeatherSettings.setSystemSetting("weather_home_city_info", null);
        } catch (Exception e) {
            Logger2.error(TAG, "notifyLocationOrHomeCitySuccess -> Exception");
            WeatherSettings.setSystemSetting("weather_location_city_info", null);
            WeatherSettings.setSystemSetting("weather_home_city_info", null);
        }
        // Asks the other processes to clear their caches without forcing it, tagged with this
        // process type. This is sent only when getPrivacyStatus returns false and is guarded by
        // the weather clock provider permission.
        int processType = AppUtils.getProcessType();
        if (context != null && !WeatherSettings.getPrivacyStatus(context)) {
            Logger2.debug("NotifyBroadcast", "sendClearCache isForceClear false processType " + processType);
            Intent intent = new Intent("clear_cache");
            intent.putExtra("isForceClear", false);
            intent.putExtra("sourceProcessType", processType);
            try {
                context.sendBroadcast(intent,
                        "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("send sendClearCache "), "NotifyBroadcast");
            }
        } else {
            Logger2.debug("NotifyBroadcast", "must agree weather privacy policy, retrun");
        }
        // Tells listeners that this city's weather changed, with indicator 1. For "add" tasks,
        // cityId is the id returned by the insert above.
        Preconditions.sendWeatherChangeBroadcast(context, hostType, cityId, 1);
        // Widget updates for radar, warnings, typhoons, allergy and feeds happen only in China-ads
        // builds, for a location city shown in the phone, with Chinese language and a Chinese
        // region.
        if (Preconditions.isChinaAds() && isLocationCityInfo && cityInfo.isShowInPhone()
                && BuildersKt.isZh() && BuildersKt.isChinaRegion(Locale.getDefault().getCountry())) {
            // Radar is wanted when the first minute forecast has a non-zero radar type. An empty
            // or null list means radar off.
            ArrayList<WeatherMinuteForecast> shortTermForecasts = weatherInfo.getMinuteForecastInfos();
            boolean isNeedToShowWidgetOfRadar;
            if (shortTermForecasts != null && shortTermForecasts.size() != 0) {
                WeatherMinuteForecast firstForecast = shortTermForecasts.get(0);
                Logger2.debug("RadarUtils", "weatherMinuteForecast.getRadarType() = " + firstForecast.getRadarType());
                isNeedToShowWidgetOfRadar = firstForecast.getRadarType() != 0;
            } else {
                isNeedToShowWidgetOfRadar = false;
            }
            if (isNeedToShowWidgetOfRadar) {
                if (this.context != null) {
                    boolean isRadarInfoModify = false;
                    if (shortTermForecasts != null && shortTermForecasts.size() != 0) {
                        // The radar-on broadcast and the radar-off alarm fire only when the first
                        // forecast's epoch time differs from the stored "short_term_epoch_time".
                        // For example, a stored 100 and a new 160 store 160 and notify, while a
                        // repeated 160 does nothing.
                        long epoch = Long.parseLong(shortTermForecasts.get(0).getEpochtime());
                        long epochTimeDB = EventTracker.getInstance()
                                .getLong("short_term_epoch_time", 0L);
                        isRadarInfoModify = epoch != epochTimeDB;
                        if (isRadarInfoModify) {
                            EventTracker.getInstance().put(epoch, "short_term_epoch_time");
                        }
                    }
                    if (isRadarInfoModify) {
                        long onTime = System.currentTimeMillis();
                        String shortTermTitle;
                        String shortTermContent;
                        if (shortTermForecasts == null || shortTermForecasts.size() == 0) {
                            shortTermTitle = "";
                            shortTermContent = "";
                        } else {
                            WeatherMinuteForecast shortWeatherForecast = shortTermForecasts.get(0);
                            if (shortWeatherForecast != null) {
                                shortTermTitle = shortWeatherForecast.getRadarTypeDesc();
                                shortTermContent = shortWeatherForecast.getSummary();
                            } else {
                                shortTermTitle = "";
                                shortTermContent = "";
                            }
                        }
                        if (context != null) {
                            Intent radarOnIntent = new Intent("com.hihonor.android.totemweather.action.WIDGET_RADAR_ON");
                            radarOnIntent.putExtra("radar_on_time", onTime);
                            radarOnIntent.putExtra("short_term_title", shortTermTitle);
                            radarOnIntent.putExtra("short_term_content", shortTermContent);
                            try {
                                radarOnIntent.putExtras(new Bundle());
                                context.sendBroadcast(radarOnIntent,
                                        "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
                            } catch (Exception e) {
                                ExceptionLogger.log(e, new StringBuilder("send notifyRadarOn "), "NotifyBroadcast");
                            }
                        }
                        // After radar-on, the alarm scheduled through WeatherDetailFactory carries
                        // the radar-off action.
                        WeatherDetailFactory.getInstance().startAlarm(context,
                                new Intent("com.hihonor.android.totemweather.action.WIDGET_RADAR_OFF"));
                    }
                }
            } else {
                if (this.context != null) {
                    // No radar is wanted, so the widget is told to turn radar off.
                    Preconditions.sendRadarOffBroadcast(this.context);
                }
            }
            // Warning notice: nothing is sent if alarm notifications are off, or if the YOYO alarm
            // switch and the capsule for this alarm are both on. Otherwise the title and content
            // are built, the observation time is stored, and the level, type and time are sent as
            // JSON.
            if (WeatherInfoUtils.hasActiveAlarm(weatherInfo)) {
                Context appContext = AppContextHolder.getContext();
                WeatherAlarm alarm = WeatherInfoUtils.getFirstAlarm(weatherInfo);
                if (appContext != null && alarm != null) {
                    if (!CoroutineErrorHandler.getWeatherAlarmRepository().getAlarmSwitch().isAlarmNotificationEnable()) {
                        Logger2.debug(TAG, "checkToNotifyWeatherWarningOn: isAlarmNotificationEnable = false");
                    } else if (CoroutineErrorHandler.getWeatherAlarmRepository().getAlarmSwitch().isAlarmYOYOEnable()
                            && ((WarningCapsuleManager) WarningCapsuleManager.getLazyInstance().getValue()).isCapsuleEnable(alarm)) {
                        Logger2.debug(TAG,
                                "checkToNotifyWeatherWarningOn: isAlarmYOYOEnable && isCapsuleEnable= true");
                    } else {
                        String warningTitle = alarm.getAlarmTypeTitle()
                                + appContext.getString(R.string.twc_weather_alarm);
                        String warningContent = alarm.getAlarmTypeContent();
                        Long observationTime = alarm.getAlarmTypeObservationTime();
                        EventTracker.getInstance().put(observationTime, "warning_weather_epoch_time");
                        NotificationAlarmInfo notificationAlarmInfo = new NotificationAlarmInfo();
                        notificationAlarmInfo.mLevel = alarm.mLevel;
                        notificationAlarmInfo.mAlarmType = alarm.mAlarmType;
                        notificationAlarmInfo.mObservationtime = observationTime;
                        Preconditions.sendWeatherWarningOnBroadcast(appContext, warningTitle, warningContent,
                                new Gson().toJson(notificationAlarmInfo).toString());
                    }
                }
            }
            // A typhoon counts as showable unless its online status is "E". Only a "typhoon_push"
            // task turns the widget on; other hosts leave it alone, and no showable typhoon sends
            // the off broadcast.
            WeatherTyphoon weatherTyphoon = WeatherInfoUtils.getFirstTyphoon(weatherInfo);
            boolean isNeedToShowWidgetOfTyphoon = (weatherTyphoon != null)
                    && !"E".equals(weatherTyphoon.getOnlineStatus());
            if (isNeedToShowWidgetOfTyphoon) {
                if ("typhoon_push".equals(hostType)) {
                    if (this.context != null) {
                        Intent typhoonOnIntent = new Intent("com.hihonor.android.totemweather.action.WIDGET_TYPHOON_ON");
                        try {
                            typhoonOnIntent.putExtras(new Bundle());
                            context.sendBroadcast(typhoonOnIntent,
                                    "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
                        } catch (Exception e) {
                            ExceptionLogger.log(e, new StringBuilder("send notifyTyphoonOn "), "NotifyBroadcast");
                        }
                    }
                }
            } else {
                Preconditions.sendTyphoonOffBroadcast(this.context);
            }
            // The allergy card is pushed only for the "allergy_push" host, when a severe allergy
            // is present and isAfterTenOClock is false. In that case the top type is stored before
            // the broadcast.
            AllergyInfo allergyInfo = weatherInfo.getAllergyInfo();
            if (this.context != null && allergyInfo != null) {
                if ("allergy_push".equals(hostType)) {
                    if (!AllergyCardInfoUtil.hasSevereAllergy(allergyInfo)) {
                        Logger2.warn(TAG, "AllergyCard can not show");
                    } else if (DateUtils2.isAfterTenOClock()) {
                        Logger2.warn(TAG, "AllergyCard push host deal time is after 10AM ");
                    } else {
                        EventTracker.getInstance().put(AllergyCardInfoUtil
                                .getTopAllergyType(allergyInfo, null), "yoyo_allergy_card_type");
                        Preconditions.sendAllergyOnBroadcast(context, "yoyo_allergy_first_issue");
                    }
                }
            }
            // When a topic feed exists for period 3 and the glow quality is below 4, that feed is
            // removed by its message id.
            Feed feed = weatherInfo.getTopicFeedInPeriod(3);
            if (feed != null && weatherInfo.mGlowQuality < 4) {
                WeatherDataManager.getInstance(AppContextHolder.getContext())
                        .clearFeedByMessageId(AppContextHolder.getContext(), feed.messageId);
            }
            // Device info is reported with the old cached city code next to the new data.
            PushUtilInstance.getInstance().reportDeviceInfo(cityInfo, weatherInfo, oldWeatherInfo.mCityCode);
        }

        // When the stored location and home cities have weather with the same city code (compared
        // without case), the new weather is cloned, given the other city's weather id, saved and
        // broadcast for that city. For example, a task for location id 5 with home id 9 saves a
        // copy for 9 and broadcasts id 9.
        if (cityInfo.isLocationCity() || cityInfo.isHomeCity()) {
            WeatherDataManager weatherDBManager = WeatherDataManager.getInstance(context);
            CityInfo currentLocCityInfo = weatherDBManager.queryLocationCityInfo();
            CityInfo homeCityInfo = weatherDBManager.queryHomeCityInfo();
            if (currentLocCityInfo != null && homeCityInfo != null) {
                String currentLocatedCityCode =
                        BuildersKt.getCityCode(
                                weatherDBManager.queryWeatherInfo(
                                        currentLocCityInfo));
                String homeCityCode =
                        BuildersKt.getCityCode(
                                weatherDBManager.queryWeatherInfo(
                                        homeCityInfo));
                if (currentLocatedCityCode != null
                        && currentLocatedCityCode.equalsIgnoreCase(homeCityCode)) {
                    long locationCityId = currentLocCityInfo.getCityId();
                    long homeCityIds = homeCityInfo.getCityId();
                    WeatherInfo newWeatherInfo = weatherInfo.clone();
                    // 判断一致后更新本地天气，更新我的位置属性时同步更新本地天气
                    if (cityId == locationCityId) {
                        Logger2.debug(TAG, "update location city, at the same time update home city");
                        weatherId = BuildersKt.getWeatherId(homeCityInfo);
                        BuildersKt.setWeatherId(newWeatherInfo, weatherId);
                        if (!"travelAssistant".equals(hostType)) {
                            weatherStore.saveWeatherInfo(context, newWeatherInfo);
                        }
                        Preconditions.sendWeatherChangeBroadcast(context, hostType, homeCityIds, 1);
                    } else if (cityId == homeCityIds) {
                        Logger2.debug(TAG, "update home city, at the same time update location city");
                        weatherId = BuildersKt.getWeatherId(currentLocCityInfo);
                        BuildersKt.setWeatherId(newWeatherInfo, weatherId);
                        if (!"travelAssistant".equals(hostType)) {
                            weatherStore.saveWeatherInfo(context, newWeatherInfo);
                        }
                        Preconditions.sendWeatherChangeBroadcast(context, hostType, locationCityId, 1);
                    } else {
                        Logger2.warn(TAG, "locationCity and homeCity are same,"
                                + " but do not at the same update");
                    }
                }
            }
        }

        // The listener is told only after every save and broadcast above, and before the process
        // may be killed below.
        onRequestSuccess(weatherTaskInfo);

        // Outside Chinese locales, a location update in the main process may recycle memory. If at
        // least 240000 ms (4 minutes) have passed since the last kill and the UI process is not
        // running, the time is saved and this process is killed.
        if (!DeviceEnv.isChineseLocale && AppUtils.isProcessMain() && isLocationCityInfo) {
            long currentTime = System.currentTimeMillis();
            long lastTime = WeatherSettings.getLongFromSharedPrefs(context, "last_kill_service_process_time");
            if ((currentTime - lastTime) >= 240000L
                    && !AppUtils.isWeatherUiProcessRunning(context)) {
                if (context != null) {
                    SharedPreferences.Editor editor = context.getSharedPreferences(
                            "com.hihonor.android.totemweather_preferences", 0).edit();
                    editor.putLong("last_kill_service_process_time", currentTime);
                    // commit is synchronous, so the kill time is on disk before killProcess ends
                    // the process. An async apply could be lost.
                    editor.commit();
                }
                Logger2.debug(TAG, "notifyTaskSuccess kill for recycle memery");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    @Override
    public void onTaskFinished(WeatherTaskInfo weatherTaskInfo) {
        Logger2.debug(TAG, "onTaskFailed weathertaskInfo = " + weatherTaskInfo
            .toString());
        // The default is 1024. State 10 gives 2048. State 5 gives 16 or 32 when offline, depending
        // on isDataEnabled, or 1024 when online. State 2 gives 128 if the GPS or network provider
        // is enabled, else 64.
        int taskFailIndicator = 1024;
        switch (weatherTaskInfo.getTaskState()) {
            case 10:
                taskFailIndicator = 2048;
                break;
            case 5:
                boolean isNetConnected = BuildersKt.isNetworkOnline(context);
                LogUtils.logInfoConcat("isNetAvaialble=", isNetConnected, TAG);
                if (!isNetConnected) {
                    taskFailIndicator = BuildersKt.isDataEnabled(context)
                            ? 32
                            : 16;
                } else {
                    Logger2.debug(TAG, "WEATHER_TASK_CONNECT_FAIL");
                    taskFailIndicator = 1024;
                }
                break;
            case 2:
                LocationManager lm = null;
                Object object =
                        context != null ? context.getSystemService((Context.LOCATION_SERVICE)) : null;
                if (object instanceof LocationManager) {
                    lm = (LocationManager) object;
                }
                if (lm != null && (lm.isProviderEnabled("gps") || lm.isProviderEnabled("network"))) {
                    taskFailIndicator = 128;
                } else {
                    taskFailIndicator = 64;
                }
                break;
            default:
                break;
        }
        CityInfo cityInfo = null;
        String hostType = weatherTaskInfo.getTaskHost();
        long cityId = weatherTaskInfo.getCityId();
        List<CityInfo> cityInfoList = cityManager.getMonitorCityInfo(context);
        // Looks for the task's city among the monitored cities. If it is missing, the city was
        // removed or changed, and only an "add" task still gets a failure broadcast so that its
        // caller learns the result.
        Optional<CityInfo> cityInfoOptional =
                cityInfoList.stream().filter(new CityIdPredicate(cityId, 2)).findFirst();
        if (cityInfoOptional.isPresent()) {
            cityInfo = cityInfoOptional.get();
        }
        if (cityInfo == null) {
            if ("add".equals(hostType)) {
                Preconditions.sendWeatherChangeBroadcast(context, hostType, cityId, taskFailIndicator);
            } else {
                Logger2.debug(TAG, "city code has been change, discard the weather info");
            }
            return;
        }
        WeatherInfo weatherInfo = weatherStore.getWeatherInfo(context, cityInfo);
        Logger2.debug(TAG, "onTaskFailed status = " + weatherInfo.mStatus);
        // The indicator is applied through checkToSaveWeatherStatus on the cached weather, which
        // is then saved unless the host is "travelAssistant".
        weatherInfo.checkToSaveWeatherStatus(taskFailIndicator);
        if (!"travelAssistant".equals(hostType)) {
            weatherStore.saveWeatherInfo(context, weatherInfo);
        }
        Preconditions.sendWeatherChangeBroadcast(context, hostType, cityId, taskFailIndicator);
        onRequestFail(weatherTaskInfo);

        // After an automatic location task, or a "force_change" or "cellid_change" task, task 8 is
        // queued with the service agent.
        if ((weatherTaskInfo.isLocationTask() && "auto".equals(hostType))
                || "force_change".equals(hostType)
                || "cellid_change".equals(hostType)) {
            WeatherServiceAgent.getInstance(context).enqueueTask(8);
        }
    }

    /**
     * Logs when the old weather is missing or has no day forecasts, or when the new observation
     * time is older. It does not change either object.
     */
    private static boolean isReadyToUpdateWeatherInfo(WeatherInfo weatherInfo, WeatherInfo oldWeatherInfo) {
        if (oldWeatherInfo == null || oldWeatherInfo.getDayForecastCount() <= 0) {
            Logger2.debug(TAG, "isReadyToUpdateWeatherInfo->old weather is not exist or error");
            return true;
        } else if (weatherInfo.mObservationTime < oldWeatherInfo.mObservationTime) {
            Logger2.error(TAG, "There has an error , new weather information's observe time is old");
            return true;
        }
        return true;
    }

    /**
     * Hands the task to the shared pool; its result arrives through the callbacks above.
     */
    public void requestWeatherInfo(WeatherTaskInfo weatherTaskInfo) {
        Logger2.debug(TAG, "requestWeatherInfo weatherTaskInfo = " + weatherTaskInfo);
        taskDao.submit(weatherTaskInfo);
    }

    /**
     * Asks the pool to cancel this task.
     */
    public void stopRequestWeatherInfo(WeatherTaskInfo weatherTaskInfo) {
        Logger2.debug(TAG, "stopRequestWeatherInfo");
        taskDao.cancelTask(weatherTaskInfo);
    }

    @Override
    public void onRequestSuccess(WeatherTaskInfo weatherTaskInfo) {
        if (listener != null) {
            listener.onRequestSuccess(weatherTaskInfo);
        }
    }

    @Override
    public void onRequestFail(WeatherTaskInfo weatherTaskInfo) {
        if (listener != null) {
            listener.onRequestFail(weatherTaskInfo);
        }
    }
}
