/*
 * Coordinates the carousel animation of small weather cards for the location city. registerCard
 * and updateCardConfig record cards in two ConcurrentHashMaps, and updateCardConfig also keeps the
 * latest location weather and the play-rule config. Visibility, enable, time and edit-mode events
 * either cancel the carousel or queue checks on a lazily started background HandlerThread.
 * Location-city query results are posted back to a main-looper handler, where the shared start
 * task is posted with a 2000 ms delay. playCount, lastPlayTime and paused are shared between these
 * callbacks and the package-level accessors.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.small.SmallCardWeatherHomeView;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CardRotationPlayConfigValue;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.DispatchRunnable;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherChangeListener;
import com.hihonor.android.totemweather.ActionRunnable3;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.WeatherInfoUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SmallCardCarouselManager {
    private static final String TAG = "SmallCardWeatherHomeViewManager";

    /**
     * Single shared instance; getInstance replaces it when called with a null context.
     */
    private static SmallCardCarouselManager instance;

    /**
     * Every post and cancel of the start task goes through this main-looper handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps registered cards to the weather and city they show. ConcurrentHashMap rejects null keys
     * and values, so registerCard throws NullPointerException if any argument is null.
     */
    private ConcurrentHashMap<WeatherChangeListener, WeatherInfo> weatherInfoByCard = new ConcurrentHashMap<>();

    private ConcurrentHashMap<WeatherChangeListener, CityInfo> cityInfoByCard = new ConcurrentHashMap<>();

    /**
     * Last config passed to updateCardConfig. When it or its play rule is null, onTimeChanged
     * clears both maps and updateEditMode does nothing.
     */
    private CardRotationPlayConfigValue cardConfig;

    private Context context;

    /**
     * Created on first need by startQueryThread and quit when getInstance is called with a null
     * context.
     */
    private HandlerThread queryThread;

    private Handler queryHandler;

    /**
     * Weather of the location city, set by updateCardConfig only when the card's city is the
     * location city. Its city code is compared with each queried location city.
     */
    private WeatherInfo weatherInfo;

    /**
     * Play counter, written through setPlayCount. onEditModeChanged compares it with twice the
     * rule's pause times.
     */
    private int playCount = 0;

    /**
     * Epoch milliseconds of the last recorded play. 0 means none, and onCityChanged resets only
     * after a non-zero value.
     */
    private long lastPlayTime = 0;

    /**
     * Set while edit mode is on; while it is true, onTimeChanged stops the carousel instead of
     * querying.
     */
    private Boolean paused = false;

    private SmallCardCarouselManager(Context context) {
        this.context = context;
    }

    public static SmallCardCarouselManager getInstance(Context context) {
        // A null context tears down the current instance: its pending start task is cancelled and
        // its query thread quit. A fresh instance on the app context then replaces it, so later
        // calls see reset counters and empty maps.
        if (context == null) {
            if (instance != null) {
                instance.mainHandler.removeCallbacks(instance.startAnimTask);
                if (instance.queryThread != null) {
                    instance.queryThread.quit();
                }
            }
            instance = new SmallCardCarouselManager(AppContextHolder.getAppContext());
            return instance;
        }
        if (instance == null) {
            // Built lazily on the application context when one is available, so the singleton does
            // not hold the caller's context. Later non-null contexts are ignored.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                instance = new SmallCardCarouselManager(context);
            } else {
                instance = new SmallCardCarouselManager(applicationContext);
            }
        }

        return instance;
    }

    private void startQueryThread() {
        // Queries go to this thread's looper so they stay off the main thread.
        this.queryThread = new HandlerThread("CityInfoQueryThread");
        this.queryThread.start();
        this.queryHandler = new Handler(this.queryThread.getLooper());
    }

    private void scheduleAnim() {
        // Removing first means repeated calls leave one pending start, 2000 ms after the latest
        // call.
        mainHandler.removeCallbacks(startAnimTask);
        Logger2.debug(TAG, "startAnim");
        mainHandler.postDelayed(startAnimTask, 2000L);
    }

    /**
     * One shared task instance, so removeCallbacks cancels exactly the runs posted with
     * postDelayed.
     */
    private Runnable startAnimTask = new CarouselTask(this, 1);

    private void stopAllAnim() {
        // Only cards whose recorded city is the location city are stopped.
        for (Map.Entry<WeatherChangeListener, CityInfo> entry : cityInfoByCard.entrySet()) {
            WeatherChangeListener cardView = entry.getKey();
            CityInfo cityInfo = entry.getValue();
            if (cityInfo.isLocationCity()) {
                Logger2.debug(TAG, "stopAnim");
                cardView.stopCarouselAnim();
            }
        }
    }

    // 启动轮播
    public final void onVisibilityChanged(boolean visible) {
        // Hiding cancels a pending start and stops location-city animations. Showing re-evaluates
        // the rules through scheduleCarousel.
        if (!visible) {
            mainHandler.removeCallbacks(startAnimTask);
            stopAllAnim();
        } else {
            scheduleCarousel();
        }
    }

    /**
     * 更新轮播周期
     *
     */
    private void scheduleCarousel() {
        // Cancels and stops when there is no location weather, no config, or WidgetDataManager
        // reports the full-service mode off.
        if (weatherInfo == null || cardConfig == null || !WidgetDataManager.getInstance().isWeatherSecretOn()) {
            Logger2.debug(TAG, "no current weather info or carousel card config or not is fullServiceMode");
            mainHandler.removeCallbacks(startAnimTask);
            stopAllAnim();
            return;
        }

        // The rule's hours are converted to milliseconds. For example, playAfterHours 1.5 gives
        // 5,400,000 ms, so a play recorded 3,600,000 ms ago cancels the carousel. With
        // lastPlayTime 0, the elapsed time is the whole epoch time and the check passes.
        long currentTime = System.currentTimeMillis();
        // 未超过规则设置的时间取消轮播
        if (cardConfig.getPlayRule() != null && currentTime - lastPlayTime
                < (long) (cardConfig.getPlayRule().getPlayAfterHours() * 60.0F * 60.0F * 1000.0F)) {
            mainHandler.removeCallbacks(startAnimTask);
            stopAllAnim();
            return;
        }
        if (queryHandler == null) {
            startQueryThread();
        }
        // Once every check passes, the work goes to the query thread as CarouselTask 0 instead of
        // running here.
        queryHandler.post(new CarouselTask(this, 0));
    }

    public final void updateEditMode(boolean isEditMode) {
        if (cardConfig == null || cardConfig.getPlayRule() == null) {
            Logger2.debug(TAG, "edit mode: card carousel cardConfig is null");
            return;
        }
        if (queryHandler == null) {
            startQueryThread();
        }
        // Edit-mode work also goes to the query thread. Nothing is queued when there is no play
        // rule.
        queryHandler.post(new ActionRunnable3(6, this, isEditMode));
    }

    // 启用或关闭轮播
    public final void onCarouselEnabled(boolean isOn) {
        // Turning the carousel off cancels a pending start; animations already playing are not
        // stopped here.
        if (isOn) {
            scheduleCarousel();
        } else {
            mainHandler.removeCallbacks(startAnimTask);
        }
    }

    // 定位城市不一致时停止轮播，超过规则时长后重置计数并重新触发轮播
    public static void onCityChanged(SmallCardCarouselManager smallCardCarouselManager, CityInfo cityInfo) {
        long currentTime = System.currentTimeMillis();
        Handler mainHandler = smallCardCarouselManager.mainHandler;
        // A missing city, missing weather or a different city code means the stored weather is not
        // for the queried location city, so the carousel is cancelled and stopped.
        if (cityInfo == null || smallCardCarouselManager.weatherInfo == null || !TextUtils
            .equals(smallCardCarouselManager.weatherInfo.mCityCode, cityInfo.getCityCode())) {
            mainHandler.removeCallbacks(smallCardCarouselManager.startAnimTask);
            smallCardCarouselManager.stopAllAnim();
            return;
        }
        // 超过规则设定的时长后重置计数并重新触发轮播
        if (smallCardCarouselManager.lastPlayTime > 0 && currentTime - smallCardCarouselManager.lastPlayTime
            >= (long) (smallCardCarouselManager.cardConfig.getPlayRule().getPlayAfterHours() * 60.0F * 60.0F
            * 1000.0F)) {
            // With playAfterHours 2 the threshold is 7,200,000 ms. A play recorded 7,300,000 ms
            // ago clears both counters and posts the start task again after 2000 ms.
            smallCardCarouselManager.playCount = 0;
            smallCardCarouselManager.lastPlayTime = 0;
            mainHandler.removeCallbacks(smallCardCarouselManager.startAnimTask);
            mainHandler.postDelayed(smallCardCarouselManager.startAnimTask, 2000L);
        }
    }

    // 查询定位城市后在主线程检查城市变化
    public static void queryLocationCityForTimeChange(SmallCardCarouselManager smallCardCarouselManager) {
        // The location query runs on whichever thread calls this method. Its result is wrapped in
        // WidgetTask 2 and posted, so the follow-up runs on the main looper.
        CityInfo cityInfo = WeatherDataManager.getInstance(AppContextHolder.getAppContext()).queryLocationCityInfo();
        smallCardCarouselManager.mainHandler.post(new WidgetTask(2, smallCardCarouselManager, cityInfo));
    }

    // 编辑模式下暂停轮播，退出编辑模式后恢复轮播
    public static void onEditModeChanged(SmallCardCarouselManager smallCardCarouselManager, CityInfo cityInfo,
        boolean isEditMode) {
        Handler mainHandler = smallCardCarouselManager.mainHandler;
        // Same city-code check as onCityChanged; a mismatch cancels and stops whatever the edit
        // mode.
        if (cityInfo == null || smallCardCarouselManager.weatherInfo == null || !TextUtils
            .equals(smallCardCarouselManager.weatherInfo.mCityCode, cityInfo.getCityCode())) {
            mainHandler.removeCallbacks(smallCardCarouselManager.startAnimTask);
            smallCardCarouselManager.stopAllAnim();
            return;
        }
        if (isEditMode) {
            // Entering edit mode records the pause, so onTimeChanged keeps the carousel stopped.
            smallCardCarouselManager.paused = true;
            mainHandler.removeCallbacks(smallCardCarouselManager.startAnimTask);
            smallCardCarouselManager.stopAllAnim();
            return;
        }
        smallCardCarouselManager.paused = false;
        CardRotationPlayConfigValue config = smallCardCarouselManager.cardConfig;
        // Leaving edit mode restarts the carousel only while plays remain below twice the rule's
        // pause times, and a count of 0 does not restart it. An odd count is rounded down to even.
        // For example, with pauseTimes 3 the limit is 6, and a playCount of 3 becomes 2, after
        // which the start task is posted again after 2000 ms.
        if (config != null && config.getPlayRule() != null
            && smallCardCarouselManager.playCount < config.getPlayRule().getPauseTimes() * 2) {
            int count = smallCardCarouselManager.playCount;
            if (count != 0) {
                if (count % 2 != 0) {
                    count--;
                    smallCardCarouselManager.playCount = count;
                }
                mainHandler.removeCallbacks(smallCardCarouselManager.startAnimTask);
                mainHandler.postDelayed(smallCardCarouselManager.startAnimTask, 2000L);
            }
        }
    }

    // 查询定位城市后在主线程处理编辑模式变化
    public static void queryLocationCityForEditMode(SmallCardCarouselManager smallCardCarouselManager,
        boolean isEditMode) {
        // Works like the time-change query, but the result and the edit-mode flag go to a
        // DispatchRunnable on the main looper.
        CityInfo cityInfo = WeatherDataManager.getInstance(AppContextHolder.getAppContext()).queryLocationCityInfo();
        smallCardCarouselManager.mainHandler.post(
            new DispatchRunnable(smallCardCarouselManager, 2, cityInfo, isEditMode));
    }

    /**
     * These static accessors give other classes in the package access to private state.
     * getCityInfoByCard and getCityInfoMap return the same map.
     */
    static int getPlayCount(SmallCardCarouselManager smallCardCarouselManager) {
        return smallCardCarouselManager.playCount;
    }

    static CardRotationPlayConfigValue getCardConfig(SmallCardCarouselManager smallCardCarouselManager) {
        return smallCardCarouselManager.cardConfig;
    }

    static ConcurrentHashMap<WeatherChangeListener, CityInfo> getCityInfoByCard(
        SmallCardCarouselManager smallCardCarouselManager) {
        return smallCardCarouselManager.cityInfoByCard;
    }

    static WeatherInfo getWeatherInfo(SmallCardCarouselManager smallCardCarouselManager) {
        return smallCardCarouselManager.weatherInfo;
    }

    static ConcurrentHashMap<WeatherChangeListener, CityInfo> getCityInfoMap(
            SmallCardCarouselManager smallCardCarouselManager) {
        return smallCardCarouselManager.cityInfoByCard;
    }

    static Handler getMainHandler(SmallCardCarouselManager smallCardCarouselManager) {
        return smallCardCarouselManager.mainHandler;
    }

    static void setPlayCount(SmallCardCarouselManager smallCardCarouselManager, int playCount) {
        smallCardCarouselManager.playCount = playCount;
    }

    static void setLastPlayTime(SmallCardCarouselManager smallCardCarouselManager, long lastPlayTime) {
        smallCardCarouselManager.lastPlayTime = lastPlayTime;
    }

    // 定位城市与当前天气一致且没有卡片在轮播时，按配置的卡片类型触发轮播
    static void startAnimIfNeeded(SmallCardCarouselManager smallCardCarouselManager, CityInfo cityInfo) {
        // When the app lacks location permission for a location city and WidgetDataManager reports
        // the location-permission switch on, nothing is started or stopped.
        if (!WidgetUtils.checkLocationPermission(smallCardCarouselManager.context) && cityInfo != null
            && cityInfo.isLocationCity() && WidgetDataManager.getInstance().isLocationPermissionOn()) {
            Logger2.debug(TAG, "no location permission");
            return;
        }
        // Precondition: weatherInfo must already be set by updateCardConfig, because its city code
        // is read here without a null check.
        if (cityInfo == null
            || !TextUtils.equals(smallCardCarouselManager.weatherInfo.mCityCode, cityInfo.getCityCode())) {
            Logger2.debug(TAG, "not current location weather info");
            smallCardCarouselManager.mainHandler.removeCallbacks(smallCardCarouselManager.startAnimTask);
            smallCardCarouselManager.stopAllAnim();
            return;
        }
        // Any registered card that is still animating blocks a new start, so animations do not
        // overlap.
        for (Map.Entry<WeatherChangeListener, WeatherInfo> entry
            : smallCardCarouselManager.weatherInfoByCard.entrySet()) {
            WeatherChangeListener cardView = entry.getKey();
            if (cardView.isCarouselAniming()) {
                return;
            }
        }

        // Card types are tried in order 1 to 4, and the first enabled type whose weather condition
        // holds schedules the start. Type 4 needs no condition. Every branch schedules the same
        // task, so the order only decides which conditions get evaluated.
        CardRotationPlayConfigValue cardConfig = smallCardCarouselManager.cardConfig;
        WeatherInfo weatherInfo = smallCardCarouselManager.weatherInfo;
        if (isCardTypeEnabled(cardConfig, "1") && WeatherInfoUtils.hasActiveAlarm(weatherInfo)) {
            smallCardCarouselManager.scheduleAnim();
            return;
        }
        if (isCardTypeEnabled(cardConfig, "2") && weatherInfo.canShowTemperatureRaiseOrFallCardForWidget(cityInfo)) {
            smallCardCarouselManager.scheduleAnim();
            return;
        }
        if (isCardTypeEnabled(cardConfig, "3") && weatherInfo.canShowGlowCardForWidget(cityInfo)) {
            smallCardCarouselManager.scheduleAnim();
            return;
        }
        if (isCardTypeEnabled(cardConfig, "4")) {
            smallCardCarouselManager.scheduleAnim();
        }
    }

    /**
     * The argument is not read; the answer comes from WidgetDataManager's singleton.
     */
    static boolean isWeatherSecretOn(SmallCardCarouselManager smallCardCarouselManager) {
        return WidgetDataManager.getInstance().isWeatherSecretOn();
    }

    // 更新时间
    public final void onTimeChanged() {
        // Without a play rule the registered cards are forgotten. A later registerCard is needed
        // before stopAllAnim or startAnimIfNeeded see them again.
        if (cardConfig == null || cardConfig.getPlayRule() == null) {
            Logger2.debug(TAG, "time change:card carousel cardConfig is null");
            if (!weatherInfoByCard.isEmpty() || !cityInfoByCard.isEmpty()) {
                weatherInfoByCard.clear();
                cityInfoByCard.clear();
            }
            return;
        }
        // A carousel paused by edit mode stays stopped on each time tick.
        if (paused) {
            mainHandler.removeCallbacks(startAnimTask);
            stopAllAnim();
            return;
        }
        if (queryHandler == null) {
            startQueryThread();
        }
        // Otherwise the refresh is queued on the query thread as RefreshTask 1.
        queryHandler.post(new RefreshTask(this, 1));
    }

    // 记录卡片的天气信息和城市信息
    public final void registerCard(WeatherChangeListener cardView, WeatherInfo weatherInfo, CityInfo cityInfo) {
        // Both maps are written together so each card has matching weather and city entries. A
        // repeat call replaces them.
        weatherInfoByCard.put(cardView, weatherInfo);
        cityInfoByCard.put(cardView, cityInfo);
    }

    // 更新轮播规则
    public final void updateCardConfig(WeatherChangeListener cardView, WeatherInfo weatherInfo, CityInfo cityInfo,
        CardRotationPlayConfigValue configValue) {
        // Null weather, city or config leaves everything unchanged.
        if (weatherInfo == null
            || cityInfo == null || configValue == null) {
            return;
        }
        // Exact class comparison, so subclasses of SmallCardWeatherHomeView and other card views
        // are ignored.
        if (cardView.getClass() == SmallCardWeatherHomeView.class) {
            if (cityInfo.isLocationCity()) {
                this.weatherInfo = weatherInfo;
            }
            this.cardConfig = configValue;
            // Reads the card's previously registered city. If registerCard has already stored the
            // new city for this card, the two values match and nothing is stopped. A card that was
            // on the location city and now shows another city has its carousel stopped.
            CityInfo oldCityInfo = cityInfoByCard.get(cardView);
            if (oldCityInfo == null || !oldCityInfo.isLocationCity()
                || cityInfo.isLocationCity()) {
                return;
            }
            cardView.stopCarouselAnim();
        }
    }

    // 解绑：删除轮播卡片
    public final void unregisterCard(WeatherChangeListener cardView) {
        // Removes the card from both maps; removing an unknown card does nothing.
        weatherInfoByCard.remove(cardView);
        cityInfoByCard.remove(cardView);
    }

    public static boolean isCardTypeEnabled(CardRotationPlayConfigValue cardConfig, String cardType) {
        // A null or empty type list enables no type.
        if (cardConfig == null || cardConfig.getCardType() == null || cardConfig.getCardType().isEmpty()) {
            return false;
        }

        // Entries are compared exactly. For example, "1,3" enables "3", but "13" does not enable
        // "1", and " 3" with a space does not match "3".
        String[] enabledCardTypes = cardConfig.getCardType().split(",");
        for (String enabledType : enabledCardTypes) {
            if (enabledType.equals(cardType)) {
                return true;
            }
        }
        return false;
    }

}
