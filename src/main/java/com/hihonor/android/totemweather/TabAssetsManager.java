/*
 * Parses a tab list embedded as JSON text into a WeatherVendorTabConfig with Gson and caches the
 * result in the manager. Loading can run on the caller's thread through loadTabAssets or
 * getOrLoadTabConfig, or be launched into the manager's own coroutine scope on the IO dispatcher
 * through loadTabAssetsAsync. The config field stays null until a parse succeeds and is set back
 * to null when a parse fails, and getOrLoadTabConfig parses again whenever it finds null. The
 * manager also holds a mutex, created unlocked, that is only handed out through an accessor.
 */
package com.hihonor.android.totemweather;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.secondpage.assets.WeatherVendorTabConfig;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * tab页资产管理，负责加载tab页配置信息
 */
public final class TabAssetsManager {
    /**
     * In the embedded JSON, the entry with tabIndex "0" is the one tagged alert.
     */
    public static final int DEFAULT_TAB_INDEX = 0;
    
    private static final LazyValue lazyProvider = LazyFactory.create(new InstanceProvider(4));

    /**
     * Created once per manager and used only by loadTabAssetsAsync; cancel() ends it.
     */
    private final CoroutineScope scope;
    
    /**
     * Null until a parse succeeds, and null again after a parse throws.
     */
    private WeatherVendorTabConfig tabConfig;
    
    /**
     * Created unlocked; nothing in this class locks or unlocks it, and it is exposed only through
     * getLoadingFlag.
     */
    private Mutex loadingFlag;

    private TabAssetsManager() {
        scope = BuildersKt.createScope(Dispatchers.getIO().plus(BuildersKt.createSupervisorJob())
            .plus(new WeatherExceptionHandler(AllergyConstants.EXCEPTION_HANDLER_KEY, 3)));

        loadingFlag = MutexKt.Mutex(false);
    }

    /**
     * Each call builds a separate manager with its own scope, mutex and cached config.
     */
    public static TabAssetsManager create() {
        return new TabAssetsManager();
    }

    public static LazyValue getLazyProvider() {
        return lazyProvider;
    }
    
    /**
     * Static accessors like this one read a given manager's fields without going through an
     * instance method.
     */
    public static WeatherVendorTabConfig getTabConfig(TabAssetsManager manager){
        return manager.tabConfig;
    }
    
    public static Mutex getLoadingFlag(TabAssetsManager manager){
        return manager.loadingFlag;
    }
    
    /**
     * Runs the parse on the caller's thread; it is not launched into the manager's scope.
     */
    public static void loadTabAssets(TabAssetsManager manager, Context context){
        manager.syncLoadTagAssets(context);
    }
    
    /**
     * With a null context it logs and returns, leaving any earlier tabConfig in place. Otherwise
     * it parses the embedded text, which involves no network or file access.
     */
    private void syncLoadTagAssets(Context context) {
        if (context == null) {
            Logger2.c("TabAssetsManager","syncLoadTagAssets context is null");
            return;
        }

        try {
            // Holds 22 entries whose tabIndex values are the strings "0" to "21" in ascending
            // order. multiLanguageEnable is false for indexes 0 to 3 and 6 and true for all the
            // rest. Gson fills the result by matching these keys to the field names of the target
            // class.
            tabConfig = new Gson().fromJson("""
                {
                	"TAB_CONFIG": [
                		{
                			"tabName": "天气预警",
                			"tabIndex": "0",
                			"tabTag": "alert",
                			"multiLanguageEnable": false
                		},
                		{
                			"tabName": "台风路径",
                			"tabIndex": "1",
                			"tabTag": "typhoon",
                			"multiLanguageEnable": false
                		},
                		{
                			"tabName": "天气资讯",
                			"tabIndex": "2",
                			"tabTag": "news",
                			"multiLanguageEnable": false
                		},
                		{
                			"tabName": "赏花地图",
                			"tabIndex": "3",
                			"tabTag": "flower",
                			"multiLanguageEnable": false
                		},
                		{
                			"tabName": "逐小时天气",
                			"tabIndex": "4",
                			"tabTag": "current_weather",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "每日天气",
                			"tabIndex": "5",
                			"tabTag": "daily_weather",
                			"multiLanguageEnable": true
                		},
                        {
                			"tabName": "出行助手",
                			"tabIndex": "6",
                			"tabTag": "travel_assistant",
                			"multiLanguageEnable": false
                		},
                		{
                			"tabName": "多天预报",
                			"tabIndex": "7",
                			"tabTag": "15d_weather",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "空气质量",
                			"tabIndex": "8",
                			"tabTag": "air_quality",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "紫外线指数",
                			"tabIndex": "9",
                			"tabTag": "uv_rays",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "体感温度",
                			"tabIndex": "10",
                			"tabTag": "feeling_temp",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "风力风向",
                			"tabIndex": "11",
                			"tabTag": "wind",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "降水地图",
                			"tabIndex": "12",
                			"tabTag": "rainMap",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "日出日落",
                			"tabIndex": "13",
                			"tabTag": "sunrise_sunset",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "湿度",
                			"tabIndex": "14",
                			"tabTag": "humidity",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "能见度",
                			"tabIndex": "15",
                			"tabTag": "visibility",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "气压",
                			"tabIndex": "16",
                			"tabTag": "air_pressure",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "潮汐",
                			"tabIndex": "17",
                			"tabTag": "tidal",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "生活指数",
                			"tabIndex": "18",
                			"tabTag": "life_index",
                			"multiLanguageEnable": true
                		},
                        {
                			"tabName": "过敏指数",
                			"tabIndex": "19",
                			"tabTag": "allergy",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "月相",
                			"tabIndex": "20",
                			"tabTag": "moon_phase",
                			"multiLanguageEnable": true
                		},
                		{
                			"tabName": "云量",
                			"tabIndex": "21",
                			"tabTag": "cloud_cover",
                			"multiLanguageEnable": true
                		}
                	]
                }
            """, WeatherVendorTabConfig.class);
        } catch (Throwable e) {
            // Throwable is caught, so any failure during parsing ends here and never reaches the
            // caller.
            Logger2.e("TabAssetsManager","CoroutineExceptionHandler" + " Exception + " + e.getMessage());
            // Clearing the field means a later getOrLoadTabConfig call will parse again.
            tabConfig = null;
        }
    }

    /**
     * Only the coroutine scope is cancelled. Synchronous loading still works afterwards, because
     * it does not use the scope.
     */
    public void cancel() {
        BuildersKt.cancel(scope);
    }
    
    /**
     * Loads on the caller's thread only when no config is cached. It can still return null if the
     * application is null or the parse fails, and in that case every later call parses again.
     */
    public WeatherVendorTabConfig getOrLoadTabConfig(Application application){
        if(tabConfig == null){
            syncLoadTagAssets(application);
        }
        return tabConfig;
    }

    /**
     * Returns at once; the TabAssetsLoadCoroutine built from this context and manager runs later
     * inside the manager's scope.
     */
    public void loadTabAssetsAsync(Context context) {
        TabAssetsLoadCoroutine loadTask = new TabAssetsLoadCoroutine(context, this, null);
        
        BuildersKt.launch(scope, null, loadTask, 3);
    }
}
