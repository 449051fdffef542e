/*
 * Drives the weather widget cards and the shared-element animation that opens WeatherHome from a
 * card. Static methods rebuild a card's RemoteViews with a click PendingIntent carrying the chosen
 * city and, when isSharedTransitionEnabled allows, shared-element names. They also keep per-size
 * lists of widget ids as JSON integer arrays in PreferenceStore. The single instance from
 * getInstance installs either a plain SharedTransition or a WeatherSharedTransition on the
 * activity. It holds the transition flags, bitmap, city and weather that package helpers reach
 * through the static accessors, and publishes ShareAnimationState through LiveData. A main-looper
 * handler debounces messages 100 and 110 by 1500 ms, and release clears the handler, the
 * transition and the held state.
 */
package com.hihonor.android.totemweather;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.totemweather.card.carmin.CarMinCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallDesCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallTomorrowCardWeatherHomeView;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.view.indicate.HomeIndicator;
import com.hihonor.transitionengine.transition.SharedTransition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public final class WeatherTransitionManager {
    private static final String TAG = "WeatherTransitionManager";
    /**
     * Created on the first getInstance call without locking; all callers share its fields.
     */
    private static WeatherTransitionManager instance;

    /**
     * Stays true until disableDefaultTransition; setupSharedElementTransition installs the custom
     * WeatherSharedTransition only when it is false.
     */
    private boolean defaultTransition = true;
    private CityInfo cityInfo;
    private WeatherInfo weatherInfo;
    private Handler handler;
    /**
     * Set only on the custom path of setupSharedElementTransition, so it stays null while the
     * default transition is used.
     */
    private WeatherSharedTransition transition;

    /**
     * Written by package helpers through setTransitioning and read by isExitTransition; resetState
     * and release clear it together with transitionReady, transitionEntered and bitmap.
     */
    private boolean transitioning = false;
    private boolean transitionReady;
    private boolean transitionEntered = false;
    private Bitmap bitmap;
    /**
     * Ids collected by addPendingWidgetId; stays null until the first call on MAGIC_SDK_INT 41 or
     * later.
     */
    private ArrayList pendingWidgetIds = null;
    /**
     * Final, so observers registered once keep receiving states across release calls.
     */
    private final MutableLiveData<ShareAnimationState> liveData = new MutableLiveData<>();

    public WeatherTransitionManager() {
        new Bundle();
    }

    /**
     * Looks up the card's city first; an exception from the lookup is logged and swallowed,
     * leaving the widget as it was.
     */
    public static void updateAppWidget2(Context context, int i, String str) {
        try {
            updateAppWidgetWithCity(context, i, str, queryCityInfo(i, context));
        } catch (Exception e) {
            Logger2.error(TAG, "updateAppWidget error");
        }
    }

    public static void updateAppWidgetWithCity(Context context, int i, String str, CityInfo cityInfo) {
        KeyguardManager keyguardManager;
        boolean locked;
        // While the device is locked the card is left untouched; a missing KeyguardManager counts
        // as unlocked.
        if ((keyguardManager = (KeyguardManager) context.getSystemService("keyguard")) == null || !keyguardManager.isDeviceLocked()) {
            locked = false;
        } else {
            Logger2.debug("WidgetError", "user unlocked phone");
            locked = true;
        }
        if (locked) {
            return;
        }
        try {
            // Below MAGIC_SDK_INT 41 no views are pushed at all.
            if (Build.VERSION.MAGIC_SDK_INT < 41) {
                return;
            }
            Intent intent = new Intent(context, WeatherHome.class);
            intent.putExtra("widgetType", str);
            // Without a city the extra is an empty String rather than a Long, so the receiver sees
            // a different type.
            intent.putExtra("goto_cityId", cityInfo == null ? "" : (Serializable) Long.valueOf(cityInfo.getCityId()));
            intent.putExtra("isFromWidget", true);
            if (Preconditions.isChinaAds()) {
                Logger2.info(TAG, "updateAppWidget-isChinaFlavour = true， startFrom:3");
                intent.putExtra("key_startup_from", 3);
            } else {
                Logger2.info(TAG, "updateAppWidget-isChinaFlavour = false， startFrom:5");
                intent.putExtra("key_startup_from", 5);
            }
            intent.putExtra("key_widget_from", "widgetProvider");
            // The small, medium and large keys map to the 2x2, 4x2 and 4x4 layouts; any other key,
            // the mini key included, falls to 2x1.
            RemoteViews cardWeather2x1 = TextUtils.equals(str, "weather_card_key_small") ? new RemoteViews(context.getPackageName(), R.layout.card_weather_2x2) : TextUtils.equals(str, "weather_card_key_medium") ? new RemoteViews(context.getPackageName(), R.layout.card_weather_4x2) : TextUtils.equals(str, "weather_card_key_large") ? new RemoteViews(context.getPackageName(), R.layout.card_weather_4x4) : new RemoteViews(context.getPackageName(), R.layout.card_weather_2x1);
            // Shared-element names are attached only when a city is known and the transition is
            // enabled; the mini card adds no city name element.
            if (cityInfo != null && isSharedTransitionEnabled()) {
                ShareElementUtils.putSharedElement(intent, R.id.current_temprature, "hn_transition_weather_temp");
                ShareElementUtils.putSharedElement(intent, R.id.temprature_unit, "hn_transition_weather_unit");
                if (!TextUtils.equals(str, "weather_card_key_mini")) {
                    ShareElementUtils.putSharedElement(intent, R.id.city_name, "hn_transition_weather_city");
                }
                ShareElementUtils.putSharedElement(intent, R.id.weather_card_layout, "transition_root");
                intent.putExtra("honor.share_elements_transition_enable", "true");
            }
            // Using the widget id as request code keeps each widget's PendingIntent distinct, so
            // one card's intent does not replace another's.
            cardWeather2x1.setOnClickPendingIntent(R.id.weather_card_layout, PendingIntent.getActivity(context, i, intent, 201326592));
            AppWidgetManager.getInstance(context).updateAppWidget(i, cardWeather2x1);
        } catch (Throwable th) {
            StringBuildLog.appendErrorAndWarn(th, new StringBuilder("updateAppWidget error"), TAG);
        }
    }

    /**
     * Chooses the city a card should show, falling back step by step. A RemoteException is logged,
     * and the city chosen so far, possibly null, is returned.
     */
    private static CityInfo queryCityInfo(int i, Context context) {
        CityInfo cityInfoListMore = null;
        try {
            WeatherDataManager weatherDataManager = WeatherDataManager.getInstance(context);
            CardInfo cardInfoById = weatherDataManager.queryCardInfoById(i);
            if (cardInfoById == null) {
                Logger2.info(TAG, "updateAppWidget cardInfo null");
                return null;
            }
            WeatherChangeListener weatherChangeListener = (WeatherChangeListener) WidgetDataManager.getInstance().getCardInfoInLauncher().get(i);
            WidgetDataServiceManager weatherDataServiceManager = WidgetDataServiceManager.getInstance(context);
            if (weatherDataServiceManager == null) {
                Logger2.info(TAG, "updateAppWidget mWeatherDataManager null");
                return null;
            }
            // A card without a valid city or weather id (below 1) gets its card info re-created
            // and starts the fallback chain from null.
            if (cardInfoById.getCityId() < 1 || cardInfoById.getWeatherId() < 1) {
                if (weatherChangeListener != null && (weatherChangeListener instanceof SmallDesCardWeatherHomeView)) {
                    CardInfoHelper.ensureCardInfoWithType(i, context);
                } else {
                    CardInfoHelper.ensureCardInfo(context, i);
                }
                cityInfoListMore = null;
            } else if (weatherChangeListener == null || !(weatherChangeListener instanceof SmallTomorrowCardWeatherHomeView)) {
                cityInfoListMore = weatherDataServiceManager.queryCityInfoByIdLocal(context, cardInfoById.getCityId());
            } else {
                CityInfo locationCityInfo = weatherDataServiceManager.queryLocationCityInfo();
                if (locationCityInfo != null && !TextUtils.isEmpty(locationCityInfo.getDisplayName(context))) {
                    cityInfoListMore = locationCityInfo;
                } else {
                    cityInfoListMore = null;
                }
            }
            // Des cards need a city of type 16: the first of that list, else the next city from
            // CityDataFacade.
            if (weatherChangeListener != null && (weatherChangeListener instanceof SmallDesCardWeatherHomeView)) {
                if (cityInfoListMore == null || cityInfoListMore.getCityType() != 16) {
                    Logger2.info(TAG, "Query desCity Infolist.");
                    List queryCityInfoListCard = weatherDataServiceManager.queryCityInfoListCard(16, context);
                    if (queryCityInfoListCard != null && queryCityInfoListCard.size() > 0) {
                        cityInfoListMore = (CityInfo) queryCityInfoListCard.get(0);
                    } else {
                        cityInfoListMore = CityDataFacade.getInstance(context).getNextCity();
                        Logger2.info(TAG, "desCity Infolist is null");
                    }
                }
            } else {
                // A location city with an empty display name is swapped for the type 10 or 2 entry
                // of the type 13 list when that list is not empty. pickCityInfo may return null
                // there, which leads on to the type 14 search below.
                if (cityInfoListMore == null) {
                    cityInfoListMore = weatherDataServiceManager.queryLocationCityInfo();
                    if (cityInfoListMore != null && TextUtils.isEmpty(cityInfoListMore.getDisplayName(context))) {
                        List queryCityInfoList = weatherDataServiceManager.queryCityInfoList(13, context);
                        if (queryCityInfoList.size() > 0) {
                            cityInfoListMore = pickCityInfo(queryCityInfoList);
                        }
                    }
                }
                // Car cards accept only a location city; anything else is replaced by the next
                // city.
                if (weatherChangeListener != null && (weatherChangeListener instanceof CarMinCardWeatherHomeView) && (cityInfoListMore == null || !cityInfoListMore.isLocationCity())) {
                    cityInfoListMore = CityDataFacade.getInstance(context).getNextCity();
                }
                if (cityInfoListMore == null) {
                    List queryCityInfoList2 = weatherDataServiceManager.queryCityInfoList(14, context);
                    if (queryCityInfoList2 != null && queryCityInfoList2.size() > 0) {
                        cityInfoListMore = pickCityInfo(queryCityInfoList2);
                    }
                }
            }
        } catch (RemoteException e) {
            Logger2.error(TAG, "getCityInfo error");
        }
        return cityInfoListMore;
    }

    /**
     * Returns the first entry of type 10 or 2 in list order; for example, types [5, 2, 10] give
     * the type 2 entry. An empty list or no match gives null.
     */
    private static CityInfo pickCityInfo(List list) {
        if (list.size() <= 0) {
            return null;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            CityInfo cityInfo = (CityInfo) it.next();
            if (cityInfo.getCityType() == 10 || cityInfo.getCityType() == 2) {
                return cityInfo;
            }
        }
        return null;
    }

    public static WeatherTransitionManager getInstance() {
        if (instance == null) {
            instance = new WeatherTransitionManager();
        }
        return instance;
    }

    /**
     * release sets the handler to null, so each method that posts calls this first to re-create it
     * on the main looper.
     */
    private void ensureHandler() {
        if (this.handler != null) {
            return;
        }
        this.handler = new WeatherRefreshHandler(this, Looper.getMainLooper());
    }

    /**
     * Checks in order: a foldable device whose foldable state is not 2, a tablet, and
     * MAGIC_SDK_INT below 41 each disable the transition. Then the store is initialised if needed,
     * and a failed init disables it. The final test needs MAGIC_SDK_INT strictly above 41, so a
     * device at exactly 41 passes the early check but still gets false. Above 41 the cloud flag
     * decides, defaulting to false.
     */
    public static boolean isSharedTransitionEnabled() {
        if (HwFoldScreenManagerEx.getFoldableState() != 2 && AppConfig2.getInstance().isFoldableDevice()) {
            return false;
        }
        if (DeviceEnv.isTablet) {
            return false;
        }
        if (Build.VERSION.MAGIC_SDK_INT < 41) {
            return false;
        }
        PreferenceStore preferenceStore;
        try {
            preferenceStore = PreferenceStore.instance;
            if (TextUtils.isEmpty(PreferenceStore.getStorePath())) {
                PreferenceStore.init(WeatherApplication.getInstance().getApplicationContext());
            }
        } catch (Exception e) {
            Logger2.error(TAG, "Init MMKV fail");
            return false;
        }
        return Build.VERSION.MAGIC_SDK_INT > 41 && preferenceStore.getBoolean("cloud_support_transition", false);
    }

    /**
     * Several ids replace the stored list outright. A single id is stored alone when nothing is
     * stored yet. Otherwise new ids not yet stored go in front of the stored ones. Example: stored
     * [7, 9] with ids [3] gives [3, 7, 9], ids [7] leave [7, 9], and an empty array with nothing
     * stored writes nothing.
     */
    public static void saveWidgetIds(String dataKey, int[] widgetIds) {
        if (widgetIds.length > 1) {
            List list2 = (List) Arrays.stream(widgetIds).boxed().collect(Collectors.toList());
            PreferenceStore.putString(dataKey, new Gson().toJson(list2));
            return;
        }
        String string = PreferenceStore.getString(dataKey);
        if (TextUtils.isEmpty(string) && widgetIds.length == 1) {
            List list3 = (List) Arrays.stream(widgetIds).boxed().collect(Collectors.toList());
            PreferenceStore.putString(dataKey, new Gson().toJson(list3));
            return;
        }
        if (!TextUtils.isEmpty(string)) {
            List list = (List) new Gson().fromJson(string, new IntegerListTypeToken2().getType());
            ArrayList arrayList = new ArrayList();
            for (int i : widgetIds) {
                if (!list.contains(i)) {
                    arrayList.add(Integer.valueOf(i));
                }
            }
            arrayList.addAll(list);
            PreferenceStore.putString(dataKey, new Gson().toJson(arrayList));
        }
    }

    /**
     * The loop keeps the last matching index, and only that entry is removed, by index: [4, 8, 4]
     * minus 4 gives [4, 8]. An emptied list deletes the key instead of storing an empty array.
     */
    public static void removeWidgetId(int appWidgetId, String str) {
        String string = PreferenceStore.getString(str);
        if (TextUtils.isEmpty(string)) {
            return;
        }
        List list = (List) new Gson().fromJson(string, new IntegerListTypeToken3().getType());
        int i = 0;
        boolean found = false;
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (((Integer) list.get(i2)).intValue() == appWidgetId) {
                found = true;
                i = i2;
            }
        }
        if (found) {
            list.remove(i);
        }
        if (list.isEmpty()) {
            PreferenceStore.remove(str);
        } else {
            PreferenceStore.putString(str, new Gson().toJson(list));
        }
    }

    /**
     * Returns whatever Gson parses from the stored string; containsWidgetId treats a null result
     * as no match.
     */
    public static List loadWidgetIds(String str) {
        return (List) new Gson().fromJson(PreferenceStore.getString(str), new IntegerListTypeToken().getType());
    }

    /**
     * Keys are checked in the order mini, small, medium, large, and "" is returned when none
     * matches. The test looks for the id among the stored JSON integer list entries.
     */
    public static String findWidgetCardKey(int i) {
        String string = PreferenceStore.getString("weather_card_key_mini");
        if (!TextUtils.isEmpty(string) && containsWidgetId("weather_card_key_mini", i)) {
            return "weather_card_key_mini";
        }
        String string2 = PreferenceStore.getString("weather_card_key_small");
        if (!TextUtils.isEmpty(string2) && containsWidgetId("weather_card_key_small", i)) {
            return "weather_card_key_small";
        }
        String string3 = PreferenceStore.getString("weather_card_key_medium");
        if (!TextUtils.isEmpty(string3) && containsWidgetId("weather_card_key_medium", i)) {
            return "weather_card_key_medium";
        }
        String string4 = PreferenceStore.getString("weather_card_key_large");
        if (!TextUtils.isEmpty(string4) && containsWidgetId("weather_card_key_large", i)) {
            return "weather_card_key_large";
        }
        return "";
    }

    private static boolean containsWidgetId(String key, int i) {
        List list = loadWidgetIds(key);
        return list != null && list.contains(Integer.valueOf(i));
    }

    public boolean isTransitionEntered() {
        return this.transitionEntered;
    }

    /**
     * True while the shared-element transition runs as a return (exit) transition: the transition
     * reports its direction through the holder's setVisible(isReturn).
     */
    public boolean isExitTransition() {
        return this.transitioning;
    }

    /**
     * An enter transition that already ran is not played again: observers get the ended state
     * (views visible, no phase flag), as after onTransitionEnd. Must run on the main thread.
     */
    public void resumeTransition() {
        Logger2.d(TAG, "resumeTransition");
        this.liveData.setValue(new ShareAnimationState());
    }

    /**
     * The default path never stores a transition, so each call re-installs it; a custom
     * transition, once created, is kept.
     */
    public void initTransition(final Activity activity) {
        if (this.transition == null && isSharedTransitionEnabled()) {
            setupSharedElementTransition(activity);
        }
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    /**
     * Takes effect only when called before setupSharedElementTransition; nothing sets the flag
     * back to true.
     */
    public void disableDefaultTransition() {
        this.defaultTransition = false;
    }

    /**
     * Stores z into cityTransitionSkipped; the call is ignored until setupSharedElementTransition
     * has created the custom transition. The mini card shares no city name view, so its
     * transition skips the city element.
     */
    public void setMiniCard(boolean z) {
        WeatherSharedTransition weatherSharedTransition = this.transition;
        if (weatherSharedTransition != null) {
            weatherSharedTransition.cityTransitionSkipped = z;
        }
    }

    /**
     * Both text views null means no animation, even with an indicator. Otherwise the given views
     * start at alpha 0, and one 500 ms animator from 0 to 1 drives them through the two listeners,
     * which receive the views including any nulls.
     */
    public void fadeInViews(final TextView textView, final TextView textView2, final HomeIndicator homeIndicator) {
        if (textView == null && textView2 == null) {
            return;
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(500L);
        if (textView != null) {
            textView.setAlpha(0.0f);
        }
        if (textView2 != null) {
            textView2.setAlpha(0.0f);
        }
        if (homeIndicator != null) {
            homeIndicator.setAlpha(0.0f);
        }
        ofFloat.addUpdateListener(new AnimatorUpdateHandler(this, textView, textView2, homeIndicator));
        ofFloat.addListener(new ViewAlphaResetListener(textView, textView2, homeIndicator));
        ofFloat.start();
    }

    /**
     * There are three outcomes. Enabled with the default flag installs a 500 ms SharedTransition
     * and returns before the cloud task. Enabled with the custom flag stores a
     * WeatherSharedTransition wired to this manager's listener and callbacks. Disabled installs
     * the plain SharedTransition.
     */
    public void setupSharedElementTransition(final Activity activity) {
        ensureHandler();
        if (isSharedTransitionEnabled()) {
            if (this.defaultTransition) {
                SharedTransition sharedTransition = new SharedTransition(activity);
                sharedTransition.setDuration(500);
                sharedTransition.setMainTransitionName("share_chart_line");
                activity.getWindow().setSharedElementEnterTransition(sharedTransition);
                return;
            } else {
                WeatherSharedTransition weatherSharedTransition = new WeatherSharedTransition(activity);
                this.transition = weatherSharedTransition;
                weatherSharedTransition.addListener(new WeatherTransitionListener(this));
                activity.getWindow().setSharedElementEnterTransition(this.transition);
                this.transition.setWidgetCallback(new OwnerDelegate(this));
                this.transition.getSharedElementCallback().setHnTransitionListener(new OwnerDelegate(this));
            }
        } else {
            SharedTransition sharedTransition2 = new SharedTransition(activity);
            sharedTransition2.setDuration(500);
            sharedTransition2.setMainTransitionName("share_chart_line");
            activity.getWindow().setSharedElementEnterTransition(sharedTransition2);
        }
        // Reached by the custom and disabled paths; since the custom path needs MAGIC_SDK_INT
        // above 41, it always posts the CloudTransitionSwitchTask.
        if (Build.VERSION.MAGIC_SDK_INT >= 41) {
            ensureHandler();
            this.handler.post(new CloudTransitionSwitchTask(this));
        }
    }

    /**
     * Debounces message 100. Each call cancels the pending one and re-sends it 1500 ms later, so a
     * burst of calls yields a single message 1.5 s after the last.
     */
    public void scheduleUpdate() {
        ensureHandler();
        if (this.handler.hasMessages(100)) {
            this.handler.removeMessages(100);
        }
        this.handler.sendEmptyMessageDelayed(100, 1500L);
    }

    /**
     * Ignored below MAGIC_SDK_INT 41. An id already pending is not added twice, and message 110 is
     * debounced the same way as message 100 in scheduleUpdate.
     */
    public void addPendingWidgetId(int i) {
        if (Build.VERSION.MAGIC_SDK_INT < 41) {
            return;
        }
        if (this.pendingWidgetIds == null) {
            this.pendingWidgetIds = new ArrayList();
        }
        if (this.pendingWidgetIds.isEmpty() || !this.pendingWidgetIds.contains(Integer.valueOf(i))) {
            this.pendingWidgetIds.add(Integer.valueOf(i));
        }
        ensureHandler();
        if (this.handler.hasMessages(110)) {
            this.handler.removeMessages(110);
        }
        this.handler.sendEmptyMessageDelayed(110, 1500L);
    }

    public void updateIfWeatherTop(Context context) {
        if (!isSharedTransitionEnabled()) {
            return;
        }
        // Only the first app task's top activity is checked; a null or empty task list, missing
        // task info or missing class name counts as not on top.
        List<ActivityManager.AppTask> appTasks = ((ActivityManager) context.getSystemService("activity")).getAppTasks();
        boolean weatherOnTop = false;
        if (appTasks != null && !appTasks.isEmpty()) {
            ActivityManager.RecentTaskInfo taskInfo = appTasks.get(0).getTaskInfo();
            ComponentName componentName = taskInfo != null ? taskInfo.topActivity : null;
            if (componentName != null && !TextUtils.isEmpty(componentName.getClassName())) {
                weatherOnTop = componentName.getClassName().equals(WeatherHome.class.getName());
            }
        }
        if (!weatherOnTop) {
            return;
        }
        ensureHandler();
        this.handler.post(new CardRefreshRunnable(this, context));
    }

    /**
     * Unlike release, keeps the handler, the transition, and the city and weather info.
     */
    public void resetState() {
        this.transitioning = false;
        this.transitionEntered = false;
        this.bitmap = null;
        this.transitionReady = false;
    }

    public void release() {
        // Pending messages are removed before the handler reference is dropped; after that they
        // could no longer be cancelled from here.
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(100);
            this.handler.removeMessages(110);
        }
        WeatherSharedTransition weatherSharedTransition = this.transition;
        if (weatherSharedTransition != null) {
            weatherSharedTransition.cityTransitionSkipped = false;
        }
        this.transitionReady = false;
        this.handler = null;
        this.transition = null;
        this.transitioning = false;
        this.transitionEntered = false;
        this.bitmap = null;
        this.weatherInfo = null;
        this.cityInfo = null;
    }

    public CityInfo getCityInfo() {
        return this.cityInfo;
    }

    public WeatherInfo getWeatherInfo() {
        return this.weatherInfo;
    }

    public MutableLiveData<ShareAnimationState> getLiveData() {
        return this.liveData;
    }

    public boolean isCurrentCity(long j) {
        CityInfo cityInfo = this.cityInfo;
        return cityInfo != null && cityInfo.getCityId() == j;
    }

    public boolean isDefaultTransition() {
        return this.defaultTransition;
    }

    /**
     * Static accessors give package helpers read and write access to the private transition state.
     */
    static boolean isTransitionReady(WeatherTransitionManager weatherTransitionManager) {
        return weatherTransitionManager.transitionReady;
    }

    static boolean isTransitioning(WeatherTransitionManager weatherTransitionManager) {
        return weatherTransitionManager.transitioning;
    }

    static Bitmap getBitmap(WeatherTransitionManager weatherTransitionManager) {
        return weatherTransitionManager.bitmap;
    }

    static void markTransitionEntered(WeatherTransitionManager weatherTransitionManager) {
        weatherTransitionManager.transitionEntered = true;
    }

    static void markTransitionReady(WeatherTransitionManager weatherTransitionManager) {
        weatherTransitionManager.transitionReady = true;
    }

    static void setTransitioning(WeatherTransitionManager weatherTransitionManager, boolean transitioning) {
        weatherTransitionManager.transitioning = transitioning;
    }

    static void setBitmap(WeatherTransitionManager weatherTransitionManager, Bitmap bitmap) {
        weatherTransitionManager.bitmap = bitmap;
    }

    /**
     * Cloud switch changed: the placed cards get their click intents rebuilt, since
     * isSharedTransitionEnabled decides whether those carry shared elements.
     */
    static void updateTransitionSupport(WeatherTransitionManager weatherTransitionManager, WeatherApplication weatherApplication) {
        weatherTransitionManager.ensureHandler();
        weatherTransitionManager.handler.post(new CardRefreshRunnable(weatherTransitionManager, weatherApplication));
    }

    /**
     * The manager argument is not used; the lookup is the static queryCityInfo.
     */
    static CityInfo queryCityInfoFor(WeatherTransitionManager weatherTransitionManager, Context context, int i) {
        return queryCityInfo(i, context);
    }

    /**
     * Buckets pending ids by their widget provider class, dropping ids without provider info or
     * with another provider. Each non-empty bucket overwrites its stored list instead of merging.
     * For example, pending [12, 30] from the small and large providers store [12] and [30],
     * leaving the mini and medium keys as they were.
     */
    static void savePendingWidgetIds(WeatherTransitionManager weatherTransitionManager) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        try {
            Iterator it = weatherTransitionManager.pendingWidgetIds.iterator();
            while (it.hasNext()) {
                Integer num = (Integer) it.next();
                AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(WeatherApplication.getInstance().getApplicationContext()).getAppWidgetInfo(num.intValue());
                if (appWidgetInfo != null) {
                    ComponentName componentName = appWidgetInfo.provider;
                    if (componentName != null) {
                        if (TextUtils.equals(componentName.getClassName(), "com.hihonor.android.totemweather.card.mini.MiniCardWeatherProvider")) {
                            arrayList.add(num);
                        } else if (TextUtils.equals(componentName.getClassName(), "com.hihonor.android.totemweather.card.small.SmallCardWeatherProvider")) {
                            arrayList2.add(num);
                        } else if (TextUtils.equals(componentName.getClassName(), "com.hihonor.android.totemweather.card.medium.MediumCardWeatherProvider")) {
                            arrayList3.add(num);
                        } else if (TextUtils.equals(componentName.getClassName(), "com.hihonor.android.totemweather.card.large.LargeCardWeatherProvider")) {
                            arrayList4.add(num);
                        }
                    }
                }
            }
            if (!arrayList.isEmpty()) {
                PreferenceStore.putString("weather_card_key_mini", new Gson().toJson(arrayList));
            }
            if (!arrayList2.isEmpty()) {
                PreferenceStore.putString("weather_card_key_small", new Gson().toJson(arrayList2));
            }
            if (!arrayList3.isEmpty()) {
                PreferenceStore.putString("weather_card_key_medium", new Gson().toJson(arrayList3));
            }
            if (!arrayList4.isEmpty()) {
                PreferenceStore.putString("weather_card_key_large", new Gson().toJson(arrayList4));
            }
            // Cleared only when every lookup succeeded; after an exception the ids stay pending
            // for the next run.
            weatherTransitionManager.pendingWidgetIds.clear();
        } catch (Exception e) {
            Logger2.warn(TAG, "providerInfo fail");
        }
        // Runs even when saving failed, and refreshes cards only if WeatherHome is on top.
        weatherTransitionManager.updateIfWeatherTop(WeatherApplication.getInstance().getApplicationContext());
    }
}
