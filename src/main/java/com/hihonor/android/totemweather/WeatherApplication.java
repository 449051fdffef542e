/*
 * Sets up each process of the app at startup and holds process-wide static state that other
 * classes reach through static accessors. The constructor stores the instance so the
 * getInstance-style accessors can return it. attachBaseContext builds a locale-adjusted context
 * whose resources getResources serves, and onConfigurationChanged rebuilds that context after
 * every configuration change. onCreate branches three ways, for the UI process, the WebView
 * process and any other process, each registering different listeners and background work, and it
 * captures lastConfig last, which onConfigurationChanged later diffs against. onTerminate stops
 * the worker thread, evicts caches and notifies the device-state listener.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.LocaleList;
import android.provider.Settings;
import android.webkit.WebView;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.totemweather.push.PushUtilInstance;
import com.hihonor.android.totemweather.receiver.DeviceStateListener;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TimeZone;

/**
 * application class
 *
 */
public class WeatherApplication extends Application {
    /**
     * The constant RECYCLE_NONE of type int.
     *
     */
    public static final int RECYCLE_NONE = 0;

    /**
     * The constant DEFAULT_VALUE of type int.
     *
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * The constant isInit of type boolean.
     *
     */
    private static boolean isInit;

    /**
     * The constant isWeatherRecycle of type boolean.
     *
     */
    private static boolean isWeatherRecycle;

    /**
     * When true, isBackgroundRecycle returns false whatever the system property says;
     * resetGotoWebUrl sets it back to false.
     */
    private static boolean isGotoWebUrl = false;

    /**
     * Shared through getUiHandler; onCreate creates it lazily only in the UI and WebView
     * processes, so it stays null in every other process.
     */
    private static Handler sHandler = null;

    /**
     * Set by the constructor, so the static accessors return null only before the framework
     * instantiates the application.
     */
    private static WeatherApplication application = null;

    /**
     * True while the backup service restores the app's data, between the provider's
     * "backup_recover_start" and "backup_recover_complete" calls.
     */
    private static volatile boolean isBackupRecovering = false;

    /**
     * Static and created only when null, so at most one listener object exists per process; it is
     * registered only in the UI and WebView processes.
     */
    private static Application.ActivityLifecycleCallbacks activityStatus;
    /**
     * Created only in the non-UI, non-WebView branch when the privacy check allows cloud requests;
     * onTerminate quits it.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;

    /**
     * Held weakly so the application does not keep the listener alive; onGotoFront casts it to
     * AppToFrontCallBack, so a registered listener must be of that type.
     */
    private WeakReference<AppToFrontListener> callBack;

    /**
     * Notified with true during onCreate and with false in onTerminate; stays null in the WebView
     * process, which never fetches it.
     */
    private DeviceStateListener receiver;

    /**
     * 缓存应用context的本地化context
     */
    private Context localeContext;

    /**
     * Baseline for diffing configuration changes; set at the end of onCreate and overwritten in
     * place after each change.
     */
    private Configuration lastConfig;

    static {
        // Read once when the class loads; any value above 0 enables background recycling, and the
        // default of 0 leaves it off.
        int recycleValue = SystemPropertiesEx.getInt("msc.config.weather_recycle", 0);
        ExceptionLogger.logDebugWithInt("isRecycleOnBackground weather_recycle:", recycleValue, "WeatherApplication");
        isWeatherRecycle = recycleValue > 0;
    }

    public WeatherApplication() {
        application = this;
    }

    /**
     * Called when the app comes back to the foreground.
     *
     */
    static void onGotoFront(WeatherApplication application, Activity activity) {
        Logger2.debug("WeatherApplication", "onGotoFront");
        // With no registered listener, or one that has been collected, nothing beyond the debug
        // log happens.
        WeakReference<AppToFrontListener> reference = application.callBack;
        AppToFrontListener callBack;
        if (reference == null) {
            callBack = null;
        } else {
            callBack = reference.get();
        }
        if (callBack != null) {
            AppToFrontCallBack homeCallback = (AppToFrontCallBack) callBack;
            Logger2.debug("WeatherHome", "onActivityFront activity = " + activity);
            Logger2.debug("WeatherEventHelper", "reportWeatherOnFront");
            AnalyticsEvent event = new AnalyticsEvent("8007000012");
            event.putString("startMode", "onActivityFront");
            AnalyticsEvent.reportEvent(event.withCommonParams());
            // Front actions run on the cached executor with mode 0, so the lifecycle callback
            // returns without waiting for them.
            WeatherExecutors.executeCached(new FrontActionRunnable(0, homeCallback, activity));
            // The ads state is reset only when the front activity is one of these three screens
            // and AdsExposureUtils reports a reset is due; the reset time is saved after the state
            // change and the counter increment.
            if ((activity instanceof WeatherHome || activity instanceof SecondPageActivity
                    || activity instanceof PrivacyPolicyActivity) && AdsExposureUtils.needResetExposure()) {
                homeCallback.weatherHome.onAdsStateChange(-1);
                EventTracker.INSTANCE.increment2(0, "ads_exposure_count");
                AdsExposureUtils.saveResetTime();
            }
        }
    }

    /**
     * Gets ui handler.
     *
     */
    static Handler getUiHandler() {
        return sHandler;
    }

    /**
     * Reset goto web url.
     *
     */
    static void resetGotoWebUrl() {
        isGotoWebUrl = false;
    }

    /**
     * Is background recycle.
     *
     */
    static boolean isBackgroundRecycle() {
        boolean result = false;
        // Both conditions must hold: for example, property value 1 with isGotoWebUrl false returns
        // true, while isGotoWebUrl true returns false even with the property set.
        if (!isGotoWebUrl && isWeatherRecycle) {
            Logger2.debug("WeatherApplication",
                    "isBackgroundRecycle return true.");
            result = true;
        } else {
            ExceptionLogger.logDebugWithBoolean(new StringBuilder("isBackgroundRecycle return as sIsGotoWebUrl:")
                    .append(isGotoWebUrl).append(" isBackgroundRecycle:"), isWeatherRecycle, "WeatherApplication");
        }
        return result;
    }

    /**
     * Gets instance.
     *
     */
    public static WeatherApplication getInstance() {
        return application;
    }

    /**
     * The application instance under the other names its callers use; see getInstance.
     */
    public static WeatherApplication getAppContext() {
        return application;
    }

    public static WeatherApplication getContext() {
        return application;
    }

    public static WeatherApplication getAppInstance() {
        return application;
    }

    public static WeatherApplication e() {
        return application;
    }

    /**
     * Drops the cached cities and weather, so data restored from a backup is read afresh.
     */
    public static void clearCache() {
        // Creates the WeatherDataManager singleton on first use with the application as context;
        // if the constructor had not run, getInstance would receive null and return null.
        WeatherDataManager.getInstance(application).clearCache();
    }

    public static boolean isBackupRecovering() {
        return isBackupRecovering;
    }

    public static void setBackupRecovering(boolean recovering) {
        // The field is volatile, so a value written here is seen by readers on other threads
        // without locking.
        isBackupRecovering = recovering;
    }

    /**
     * Is inited boolean.
     *
     */
    public static boolean isInited() {
        return isInit;
    }

    /**
     * Mark inited.
     *
     */
    public static void markInited() {
        // One-way flag: nothing in this class sets it back to false.
        isInit = true;
    }

    @Override
    protected final void attachBaseContext(Context base) {
        // 读取系统设置的语言
        Configuration sysConfig = base.getResources().getConfiguration();
        // Works on a copy so the system configuration object owned by base is left unchanged.
        Configuration overrideConfig = new Configuration(sysConfig);
        // LocaleHelper picks a locale from the default locale list; when it yields null, the first
        // locale of the system configuration is used instead.
        Locale current = LocaleHelper.resolveLocale(base, LocaleList.getDefault());
        if (current == null) {
            current = overrideConfig.getLocales().get(0);
        }
        // Setting the JVM default keeps Locale-dependent formatting consistent with the locale the
        // resources will load.
        Locale.setDefault(current);
        overrideConfig.setLocale(current);
        // 设置应用的语言，保存本地context
        localeContext = base.createConfigurationContext(overrideConfig);
        // super receives the original base, so only getResources goes through localeContext; every
        // other Context call keeps the system configuration.
        super.attachBaseContext(base);
    }

    /**
     * Sets callback.
     *
     */
    public final void registerAppToFrontCallback(AppToFrontListener callBack) {
        // Replaces any earlier listener; only one is kept at a time.
        this.callBack = new WeakReference<>(callBack);
    }

    /**
     * 优先使用本地化context的资源
     */
    @Override
    public final Resources getResources() {
        // localeContext is null only before attachBaseContext has run, and then the base resources
        // are returned.
        if (localeContext != null) {
            return localeContext.getResources();
        }
        return super.getResources();
    }

    /**
     * Clear callback.
     *
     */
    public final void unregisterAppToFrontCallback() {
        if (this.callBack != null) {
            this.callBack.clear();
            this.callBack = null;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on lastConfig having been set by onCreate before any configuration change
        // arrives.
        int diff = newConfig.diff(lastConfig);
        // A change of locale or of layout direction alone counts as a locale change, so either bit
        // triggers resolving the locale again.
        boolean isLocaleChanged =
                ((diff & ActivityInfo.CONFIG_LOCALE) != 0) || ((diff & ActivityInfo.CONFIG_LAYOUT_DIRECTION) != 0);
        if (isLocaleChanged) {
            Context context = getApplicationContext();
            Locale current = LocaleHelper.resolveLocale(context, newConfig.getLocales());
            if (current == null) {
                current = newConfig.getLocales().get(0);
            }
            Locale.setDefault(current);
            // newConfig itself is altered so that both the rebuilt context and the stored
            // lastConfig carry the resolved locale.
            newConfig.setLocale(current);
        }
        // 根据语言环境更新Context
        localeContext = this.createConfigurationContext(newConfig);
        // setTo copies the values into the existing object rather than keeping a reference to
        // newConfig.
        lastConfig.setTo(newConfig);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger2.debug("WeatherApplication", "onCreate");
        AppContext.init(getApplicationContext());
        AppUtils.setProcessType(this);
        try {
            // Gives each process its own WebView data directory; Android requires this before the
            // first WebView is used in a process that shares the app's data. Any failure is logged
            // and startup continues.
            WebView.setDataDirectorySuffix(Application.getProcessName());
        } catch (Throwable e) {
            ExceptionLogger.logThrowable(e, new StringBuilder("setMuteProcessEnable e : "), "WeatherApplication");
        }
        final EventTracker tracker = EventTracker.INSTANCE;
        EventTracker.setup(this);
        if (Preconditions.isChinaAds()) {
            WeatherUtils.createNotificationChannels(this);
        }
        // One-time migration: once the "pick_from_system" counter is incremented, later starts
        // skip this block.
        if (EventTracker.getInt2(tracker, "pick_from_system", 0) == 0) {
            int serviceMode;
            try {
                // -1 marks the System setting as absent, whether it is missing or the read failed.
                serviceMode = Settings.System.getInt(getContentResolver(),
                        "weather_secret_notify_remind", -1);
            } catch (Throwable e) {
                ExceptionLogger.logThrowable(e, new StringBuilder("checkIsFirstTime Throwable e"),
                        "WeatherApplication");
                serviceMode = -1;
            }
            // If System has no value, Secure is read with default 1 and saved as the privacy
            // status; otherwise the System value is copied into Secure and the privacy status is
            // not saved.
            if (serviceMode == -1) {
                try {
                    serviceMode = Settings.Secure.getInt(getContentResolver(),
                            "weather_secret_notify_remind", 1);
                } catch (Throwable e) {
                    ExceptionLogger.logThrowable(e, new StringBuilder("checkIsFirstTime System.getInt Throwable e"),
                            "WeatherApplication");
                    serviceMode = 1;
                }
                WeatherSettings.savePrivacyStatus(serviceMode, getApplicationContext());
            } else {
                Settings.Secure.putInt(getContentResolver(),
                        "weather_secret_notify_remind", serviceMode);
            }
            tracker.increment2(1, "pick_from_system");
            Logger2.debug("WeatherApplication", "checkIsFirstTime, pick from system, serviceMode:" + serviceMode);
        }
        // 加载支持隐私协议的版本号
        if (WeatherSettings.getBooleanFromSharedPrefs2(getApplicationContext(),
                "first_load_policy_version", true)) {
            // Runs only on the first load: the flag is then set false and DMP_EXPIRED_TIME is
            // reset to 0.
            Preconditions.checkPolicyVersion(getApplicationContext());
            WeatherSettings.setBooleanToSharedPrefs2(getApplicationContext(),
                    "first_load_policy_version", false);
            Settings.Secure.putInt(getApplicationContext().getContentResolver(),
                    "DMP_EXPIRED_TIME", 0);
        }
        TimeUtils2.getCityHelperHolder();
        // 获取隐私状态
        int secretStatus = WeatherSettings.getPrivacyStatusWithDefault(1, this);
        // Network setup runs only for privacy status 2 or 3, so the default of 1 skips it; the
        // single | evaluates both comparisons but gives the same result as ||.
        if ((secretStatus == 2) | (secretStatus == 3)) {
            Logger2.debug("NetworkManager", "init");
            if (AppUtils.isProcessUi()) {
                // NetworkHelper is initialized only in the UI process, while the serial action and
                // NetworkInitializer start in every process that reaches here.
                NetworkHelper.init(this);
            }
            WeatherExecutors.executeSerial(new ActionMessage(10));
            NetworkInitializer initializer = new NetworkInitializer(this);
            initializer.start();
        }
        ServiceLocator.getConfigManager().load();
        // the weather alarm rules every parser matches a vendor's alerts against (assets)
        CoroutineErrorHandler.getWeatherAlarmRepository().reloadFromApp();
        // The three branches below are exclusive: UI process, WebView process, and every other
        // process.
        if (AppUtils.isProcessUi()) {
            if (sHandler == null) {
                sHandler = new NoOpHandler();
            }
            if (activityStatus == null) {
                activityStatus = new ActivityLifecycleListener(this);
            }
            if (Preconditions.isChinaAds()) {
                CoroutineErrorHandler.getShared().start();
            }
            ((TabAssetsManager) TabAssetsManager.getLazyProvider().getValue()).loadTabAssetsAsync(this);
            if (activityStatus != null) {
                this.registerActivityLifecycleCallbacks(activityStatus);
            }
            Logger2.debug("WeatherApplication", "onCreate isUiProcess");
            receiver = DeviceStateListener.getInstance(this);
            if (receiver != null) {
                receiver.onStateChanged(true);
            }
            DeviceUtils.initDevice(getApplicationContext());
            // Download installer logs follow the app logger's level; 10 s is the shortest sync
            // delay the install tasks accept.
            GcDownloadInstaller.init(Logger2.level <= android.util.Log.DEBUG, 10000L);
            // 检查版本
            ConfigVersionChecker.checkInit();
        } else if (AppUtils.isWebViewProcess()) {
            if (sHandler == null) {
                sHandler = new NoOpHandler();
            }
            if (activityStatus == null) {
                activityStatus = new ActivityLifecycleListener(this);
            }
            if (activityStatus != null) {
                this.registerActivityLifecycleCallbacks(activityStatus);
            }
        } else {
            Logger2.debug("WeatherApplication", "onCreate service process");
            receiver = DeviceStateListener.getInstance(this);
            if (receiver != null) {
                receiver.onStateChanged(true);
            }
            AppUtils.sendWidgetConnectBroadcast(getApplicationContext());
            // reportSuccess is true only when the stored last report time falls on a different day
            // in the default time zone and fewer than 20 reports were counted; for example, last
            // report yesterday with count 5 gives true.
            if (!AppContext.isMainProcess() && receiver != null) {
                long lastTime = WeatherSettings.getLongFromSharedPrefs(this, "last_reporter_time");
                boolean reportSuccess = AppUtils.getDaysBetween(System.currentTimeMillis(), lastTime,
                        TimeZone.getDefault()) != 0;
                reportSuccess = (reportSuccess && (receiver.getReporterCount() < 20));
                WeatherExecutors.executeSerial(new ActionRunnable3(1, this, reportSuccess));
            }
            CrashHandler.getInstance().init();
            if (Preconditions.isChinaAds()) {
                CoroutineErrorHandler.getShared().start();
            }
            PushUtilInstance.getInstance().initPushToken(getApplicationContext());
            // 只有agree的情况下才允许请求
            if (!AppUtils.isMagicSdkAbove41()
                    && WeatherSettings.getPrivacyStatusWithDefault(1, getApplicationContext()) == 1) {
                // Below the SDK version check, privacy status 1 blocks the cloud config request
                // entirely.
                Logger2.debug("WeatherApplication", "secret disagree, can not request cloud config");
            } else {
                // The thread is reused while alive and recreated when missing or dead, so repeated
                // calls do not start extra threads.
                if (workerThread == null || !workerThread.isAlive()) {
                    workerThread = new HandlerThread("YoyoCardStyleWorker");
                    workerThread.start();
                    workerHandler = new Handler(workerThread.getLooper());
                }
                workerHandler.post(new DelayedTaskRunnable(this, 3));
            }
            ConfigVersionChecker.checkInit();
        }
        // Taken after all setup through getResources, which serves localeContext resources, so the
        // baseline carries the resolved locale.
        lastConfig = new Configuration(getResources().getConfiguration());
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        Logger2.debug("WeatherApplication", "onTerminate");
        if (workerThread != null) {
            // quitSafely lets messages that are already due run before the looper stops.
            workerThread.quitSafely();
            workerThread = null;
        }
        if (!AppUtils.isWebViewProcess()) {
            // Stopped in every process except WebView, matching the processes where onCreate could
            // have started it.
            CoroutineErrorHandler.getShared().stop();
        }
        // 数据任务相关的清理工作，并且只在UI进程里做清理工作
        if (AppUtils.isProcessUi()) {
            ((TabAssetsManager) TabAssetsManager.getLazyProvider().getValue()).cancel();
            IndexBeanFactory.getInstance().clear();
        }
        LruDrawableCache.getInstance().evictAll();
        BigIconCache.getInstance().clearCache();
        TimeUtils2.getCityHelperHolder();
        ServiceLocator.getConfigManager().unload();
        if (receiver != null) {
            // Mirrors the true sent during onCreate; the WebView process never sets receiver, so
            // it skips this.
            receiver.onStateChanged(false);
        }
    }
}
