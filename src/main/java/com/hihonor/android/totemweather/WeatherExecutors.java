/*
 * Holds the app's background execution as static state: a single-thread executor, a one-thread
 * scheduled pool, a cached pool, a shared WorkerPool and lazily started HandlerThread loopers. It
 * also handles the import of default cities. loadDefaultCityConfig saves the customised city
 * config path and adds default cities that are not yet monitored, once on first run and again when
 * an operator key exists and the path has changed. The looper getters are synchronized, so each
 * thread is created at most once until it is quit.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.android.cust.HwCustUtils;
import com.hihonor.android.totemweather.entity.CityInfo;

import velrivo.src.com.hihonor.android.totemweather.provider.VelriVoCityLoadManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class WeatherExecutors {
    /**
     * Runs tasks one at a time in submission order, serving executeSingle and submitSingle.
     */
    private static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(1);
    private static ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    private static final WorkerPool serialExecutor;
    private static HandlerThread backgroundThread;
    private static HandlerThread timeoutThread;
    private static HandlerThread locationThread;
    private static HandlerThread globalThread;

    static {
        // 双重检查获取共享的 WorkerPool 实例
        WorkerPoolCompanion lock = WorkerPool.lock;
        WorkerPool pool = WorkerPool.getInstance();
        if (pool == null) {
            synchronized (lock) {
                pool = WorkerPool.getInstance();
                if (pool == null) {
                    // Uses a seconds unit and an unbounded LinkedBlockingQueue; setInstance
                    // publishes the pool, so later callers of WorkerPool.getInstance share it.
                    pool = new WorkerPool(TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                    WorkerPool.setInstance(pool);
                }
            }
        }
        serialExecutor = pool;
    }

    /** Runs r on the main thread. */
    public static void post(Runnable r) {
        // A fresh Handler is built on each call; posting works from any thread because the Handler
        // targets the main looper.
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void executeCached(Runnable r) {
        cachedExecutor.execute(r);
    }

    public static ExecutorService getCachedExecutor() {
        return cachedExecutor;
    }

    public static Future submitCached(Callable c) {
        return cachedExecutor.submit(c);
    }

    public static void scheduleDelayed(Runnable r, long delay, TimeUnit unit) {
        // The scheduled pool has a single thread, so a long-running task delays every other task
        // scheduled on it.
        scheduledExecutor.schedule(r, delay, unit);
    }

    public static void executeSerial(Runnable r) {
        serialExecutor.execute(r);
    }

    public static void executeSingle(Runnable r) {
        singleExecutor.execute(r);
    }

    public static Future submitSingle(Runnable r) {
        return singleExecutor.submit(r);
    }

    public static void loadDefaultCityConfig() {
        Context context = AppContextHolder.getContext();
        HwCustUtils.createObj(VelriVoCityLoadManager.class, new Object[0]);
        WeatherSettings.getBooleanFromSharedPrefs(context, "has_load_city_config", false);
        if (!WeatherSettings.getBooleanFromSharedPrefs(context, "has_load_default_city_config", false)) {
            // The first-run flag is written before the sync, so a sync cut short by a crash is not
            // retried as a first run.
            WeatherSettings.setBooleanToSharedPrefs(context, "has_load_default_city_config", true);
            String configPath = getCustomDefaultCityAbsolutePath();
            WeatherSettings.setStringToSharedPrefs(context, "default_city_config_path", configPath);
            syncCityList(context, false);
        }
        // With an operator key present, a resync runs on every call, but syncCityList adds cities
        // only when the stored config path differs from the current one.
        if (!TextUtils.isEmpty(HwCfgFilePolicy.getOpKey())) {
            syncCityList(context, true);
        }
    }

    private static void syncCityList(Context context, boolean isResynced) {
        // 重新同步时，仅在城市配置文件路径变化后才添加默认城市
        if (!isResynced || !compareCityConfig(context)) {
            List<CityInfo> cityInfoList = WeatherDataManager.getInstance(context).queryMonitorCityInfoList();
            List<CityInfo> defCityList = WeatherUtil.getInstance().loadDefaultCities(context);
            if (defCityList.size() > 0) {
                // Default city 0 becomes the preferred shown city even if it is already monitored.
                WeatherSettings.setStringToSharedPrefs(context, "default_show_precity", ((CityInfo) defCityList.get(0)).mCityCode);
                // Entries are indexed by position in the default list, so cities already present
                // leave a 0. Example: defaults A, B, C with B monitored give {idA, 0, idC}.
                long[] addIds = new long[defCityList.size()];
                for (CityInfo city : defCityList) {
                    if (!CityListUtils.containsCity(city, cityInfoList)) {
                        // A clone is added with city type 2 and the original's time zone, which
                        // leaves the loaded default list unchanged.
                        CityInfo cityDup = city.clone();
                        BuildersKt.setCityType(2, cityDup);
                        String timeZone = city.mTimeZone;
                        if (cityDup != null) {
                            cityDup.mTimeZone = timeZone;
                        }
                        addIds[defCityList.indexOf(city)] = WeatherDataManager.getInstance(context).addCityInfo(cityDup);
                    }
                }
                // The broadcast is sent even when every default city was already present, with
                // every entry 0.
                Preconditions.sendCityInfoAddBroadcast(context, addIds);
            }
        }
    }

    private static boolean compareCityConfig(Context context) {
        // As a side effect, has_load_city_config is set to true before the comparison.
        WeatherSettings.setBooleanToSharedPrefs(context, "has_load_city_config", true);
        String configPath = getCustomDefaultCityAbsolutePath();
        return TextUtils.equals(configPath, WeatherSettings.getStringFromSharedPrefs(context, "default_city_config_path", ""));
    }

    /**
     * Returns the canonical path of the customised default_city_setting.xml, or empty text when
     * the config class is missing, no file is found or path resolution fails.
     */
    private static String getCustomDefaultCityAbsolutePath() {
        WeatherUtil.getInstance();
        File cfgFile;
        try {
            cfgFile = HwCfgFilePolicy.getCfgFile("xml/default_city_setting.xml", 0);
        } catch (NoClassDefFoundError e) {
            Logger2.logError("CityConfigLoader", "getCfgFileByFileDir NoClassDefFoundError");
            cfgFile = null;
        }
        String configPath = "";
        if (cfgFile != null) {
            try {
                configPath = cfgFile.getCanonicalPath();
            } catch (IOException e) {
                Logger2.logError("WeatherBackgroundWorker", "getCustomDefaultCityAbsolutePath IOException");
            }
        }
        return configPath;
    }

    /**
     * Starts the thread on the first call; getLooper then waits until the thread has prepared its
     * looper.
     */
    public static synchronized Looper getBackgroundLooper() {
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("weather_background_worker");
            backgroundThread.start();
        }
        return backgroundThread.getLooper();
    }

    public static synchronized Looper getTimeoutLooper() {
        if (timeoutThread == null) {
            timeoutThread = new HandlerThread("weather_location_timeout_worker");
            timeoutThread.start();
        }
        return timeoutThread.getLooper();
    }

    public static synchronized void quitTimeoutThread() {
        if (timeoutThread != null) {
            // Clearing the field makes the next getTimeoutLooper start a fresh thread; messages
            // sent to handlers on the old looper are no longer delivered.
            timeoutThread.quit();
            timeoutThread = null;
        }
    }

    public static synchronized Looper getLocationLooper() {
        if (locationThread == null) {
            locationThread = new HandlerThread("location_background_worker");
            locationThread.start();
        }
        return locationThread.getLooper();
    }

    public static synchronized Looper getGlobalLooper() {
        if (globalThread == null) {
            globalThread = new HandlerThread("weather_global_worker");
            globalThread.start();
        }
        return globalThread.getLooper();
    }
}
