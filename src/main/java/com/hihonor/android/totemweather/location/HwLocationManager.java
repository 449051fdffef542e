/*
 * Coordinates device location for the app as a single shared instance: callers register observers,
 * and the first observer starts a locate that uses a fresh cached fix, then a recent last-known
 * fix, and otherwise starts every TotemLocation task on GPS or network. Tasks and listeners in
 * this package report back through the static accessors at the bottom, which route into
 * notifyLocateSuccess, notifyLocateFail and the provider-state helpers. A success is sent to a
 * snapshot of the observers and cancels any pending retry. The first failure starts a
 * LowPowerNetworkLocation fallback. A failure while that fallback exists notifies the observers,
 * stops all tasks and, unless the locate was itself a retry, schedules a retry on the main looper
 * one minute later. Separately, a passive-provider listener is registered and removed on the
 * location looper held by mHandler, and screen broadcasts are handled by a DeviceStateReceiver.
 */
package com.hihonor.android.totemweather.location;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.AdminInfo;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.ConfigDataHelper;
import com.hihonor.android.totemweather.DeviceUtils;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LocationUtils;
import com.hihonor.android.totemweather.MarkerInterface4;
import com.hihonor.android.totemweather.ResultCallback3;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.datamodel.data.configvalue.LocationConfigParam;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HwLocationManager {
    private static final String METHOD = "method";

    private static final String TAG = "HwLocationManager";

    private static final long TIME_OUT = 10000;

    /**
     * Delay in milliseconds before the retry message fires: 60000 ms is one minute.
     */
    private static final long REFRESH_RETRY_TIME = 60000;

    /**
     * What-code of the only message the retry handler uses; add, remove and exists all check this
     * code, so at most one retry is pending at a time.
     */
    private static final int MSG_REFRESH_RETRY = 10000;

    private static final int CELL_TYPE = 3;

    private static final int WIFI_TYPE = 2;

    private static final int GPS_TYPE = 1;

    private static final int MOCK_TYPE = 0;

    /**
     * Number of decimal places kept when coordinates are turned into an admin-info cache key.
     */
    private static final int LON_LAT_SCALE = 3;

    /**
     * Created lazily under the class lock in getInstance, so the constructor's registrations run
     * once per process.
     */
    private static HwLocationManager sInstance;

    /**
     * Value of SystemClock.elapsedRealtime() in milliseconds at the last GPS start; 0 means GPS
     * has not been started since the process began.
     */
    private static long sLastGpsStartTime = 0L;

    public static final int TYPE_FAIL_DEFAULT = 1;

    public static final int TYPE_ALL_DISABLE = 2;

    /**
     * Locate tasks added by initLocations; every start, stop and failure count walks this list in
     * order.
     */
    private List<TotemLocation> mLocationList;

    private Context mContext;

    /**
     * Guarded by this instance's lock; it is copied before each notification so callbacks can add
     * or remove observers without a ConcurrentModificationException.
     */
    private List<ResultCallback3> mAppLocationObserver;

    private LocationManager mLocationManager;

    /**
     * Runs on the location looper; passive-listener registration and removal are posted here
     * rather than run on the caller's thread.
     */
    private Handler mHandler;

    /**
     * Bound to the main looper, so the retry fires on the main thread no matter which thread
     * scheduled it.
     */
    private Handler mRetryHandler;

    private MarkerInterface4 mLocationListener;

    private PassiveLocationListener mHwLocationListener;

    private String mTaskHost;

    private HashMap<String, AdminInfo> mCacheAdminInfos;

    /**
     * Starts true; when set false, startLocation skips GPS and uses only network tasks.
     */
    private boolean mIsStillStateChange = true;

    /**
     * Set by markRetryLocate for a retry pass; while it is true a final failure schedules no
     * further retry. Every success and every final failure clear it.
     */
    private boolean mIsRetryLocate = false;

    private DeviceStateReceiver mBroadcastReiceiver;

    /**
     * One fixed Runnable that re-runs startLocationListener, handed out by
     * getDelayRefreshRunnable.
     */
    private final Runnable mDelayRefreshRunnable = this::restartListenerTask;

    /**
     * Loaded during construction; its locate timeout is given to every ProviderLocation and to the
     * low-power fallback.
     */
    public LocationConfigParam locationConfigParam;

    /**
     * Non-null while the failure fallback is running; stopLocation nulls it, so the next failure
     * after a stop starts a new fallback instead of ending the locate.
     */
    private LowPowerNetworkLocation lowPowerNetworkLocation;

    /**
     * constructor
     */
    private HwLocationManager() {
        // The handlers and mLocationListener must exist before initLocations, which posts to
        // mHandler and passes mLocationListener into each ProviderLocation.
        mCacheAdminInfos = new HashMap<>(16);
        mAppLocationObserver = new ArrayList<>(10);
        mLocationList = new ArrayList<>(10);
        mHandler = new Handler(WeatherExecutors.getLocationLooper());
        mRetryHandler = new LastLocationRetryHandler(this, Looper.getMainLooper());
        mLocationListener = new ManagerLocationCallback(this);
        initLocations();
    }

    /**
     * get instance
     *
     * @return HwLocationManager
     */
    public static synchronized HwLocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new HwLocationManager();
        }
        return sInstance;
    }

    /**
     * Used as method references by the forEach calls in startLocation.
     */
    private static void startGpsTask(TotemLocation location) {
        location.start("gps");
    }

    private static void startNetworkTask(TotemLocation location) {
        location.start("network");
    }

    // 注册被动位置监听，接收其他应用的定位结果
    private void registerPassiveTask() {
        // Passive updates at a two-minute interval (1000 × 60 × 2 = 120000 ms), delivered to
        // mHwLocationListener.
        LocationUtils.requestLocationUpdates(mLocationManager,
            LocationManager.PASSIVE_PROVIDER, 1000L * 60 * 2, mHwLocationListener);
    }

    private void restartListenerTask() {
        Logger2.d(TAG, "mDelayRefreshRunnable.startLocationListener");
        HwLocationManager.this.startLocationListener();
    }

    /**
     * True when GPS was never started or was last started over two hours ago; e.g. start at
     * 1,000,000 ms and now 8,300,000 ms gives 7,300,000 > 7,200,000, so true.
     */
    static boolean checkGpsInTimeRange() {
        // two hours in milliseconds
        if (sLastGpsStartTime == 0L || SystemClock.elapsedRealtime() - sLastGpsStartTime > 7.2E06) {
            return true;
        }
        return false;
    }

    /**
     * The final failure path. Observers are told under the lock, but stopLocation runs after the
     * lock is released. A retry is scheduled only when this locate was not already a retry.
     */
    private void endLocateFail(int type, String code, int from, String message) {
        synchronized (this) {
            for (ResultCallback3 observer : new ArrayList<>(mAppLocationObserver)) {
                observer.onWeatherUpdate(type, from, code, message);
            }
        }
        stopLocation();
        if (!mIsRetryLocate) {
            addRetryHandlerMsg();
        }
        mIsRetryLocate = false;
    }

    /**
     * When no observer remains, the tasks are stopped instead of reporting. In either case the
     * pending retry is cancelled, because a fix has arrived.
     */
    private synchronized void notifyLocateSuccess(String provider, double latitude, double longtitude) {
        ArrayList<ResultCallback3> arrayList = new ArrayList<>(mAppLocationObserver);

        if (arrayList.isEmpty()) {
            Logger2.d(TAG, "appLocationObserver is empty, so stop location!");
            stopLocation();
        } else {
            Logger2.d(TAG, "notifyLocateSuccess provider = " + provider);
            for (ResultCallback3 observer : arrayList) {
                if (observer != null) {
                    observer.onLocationUpdate(latitude, longtitude, provider);
                } else {
                    Logger2.w(TAG, "Encountered null observer in mAppLocationObserver");
                }
            }
        }
        removeRetryHandlerMsg();
        mIsRetryLocate = false;
    }

    private void notifyLocateFail(int type, String code, int from, String message) {
        // Two-stage failure: the first report starts the low-power network fallback, and only a
        // report while it exists ends the locate. The fallback shares mLocationListener, so its
        // result comes back through the same callbacks.
        if(lowPowerNetworkLocation ==null){
            lowPowerNetworkLocation = new LowPowerNetworkLocation(mLocationManager, mLocationListener, locationConfigParam.getLocationTimeout());
            lowPowerNetworkLocation.start(LocationManager.NETWORK_PROVIDER);
        }else{
            endLocateFail(type, code, from, message);
        }
    }

    /**
     * Every task is asked to start its second attempt for the given provider, whatever that task's
     * own provider is.
     */
    private void notifyLocateFailProgress(String provider) {
        for (TotemLocation totemLocation : mLocationList) {
            totemLocation.startSecondLocation(provider);
        }
    }

    private synchronized void putAdminInfoCache(double latitude, double longtitude,
        AdminInfo adminInfoCache) {
    }

    /**
     * Truncates toward zero to three decimals, so 39.91678, 116.39749 gives "39.916_116.397" and
     * -12.3459 gives -12.345. new BigDecimal(double) uses the exact binary value, so 1.001, stored
     * as 1.000999…, truncates to 1.0.
     */
    private String generateLocationKey(double latitude, double longtitude) {
        double latitudeNoneOutlier = new BigDecimal(latitude).setScale(
            LON_LAT_SCALE, RoundingMode.DOWN).doubleValue();
        double longtitudeNoneOutlier = new BigDecimal(longtitude).setScale(
            LON_LAT_SCALE, RoundingMode.DOWN).doubleValue();
        return latitudeNoneOutlier + "_" + longtitudeNoneOutlier;
    }

    /**
     * Only tasks whose provider matches are changed; TextUtils.equals also matches when both
     * providers are null.
     */
    private void setLocationToFailedState(String provider) {
        for (TotemLocation location : mLocationList) {
            if (TextUtils.equals(location.getProvider(), provider)) {
                Logger2.d(TAG, "setLocationToFailedState->provider:" + provider);
                location.setState(3);
            }
        }
    }

    private void resetLocationState() {
        for (TotemLocation location : mLocationList) {
            location.setState(0);
        }
    }

    /**
     * @param location Location
     * @return Location
     */
    private Location getLastKnowLocationImpl(Location location) {
        // Accepts a fix only when its age in nanoseconds is above 0 and below 6e10 (60 s). A fix
        // 30 s old (3e10) is returned, a fix 90 s old is dropped, and a fix with a timestamp in
        // the future is also dropped.
        if (location == null) {
            return null;
        }

        double timeTest = (double) (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos());
        if (timeTest <= 0.0 || timeTest >= 6e10) {
            return null;
        }
        Logger2.d(TAG, "lastKnowLocation, provider = " + location.getProvider());
        return location;
    }


    /**
     * get last cache location
     *
     * @return Location, or null if none is available or it is too old
     */
    public Location getLastKnowLocation() {
        // Returns null without a LocationManager or without every location permission. The network
        // fix is preferred, and the GPS fix is read only if the network fix is missing or older
        // than 60 s. Any exception is logged and gives null.
        if (mLocationManager == null || !FloatFormatter.hasAllLocationPermissions(AppContext.getContext())) {
            return null;
        }
        Location location = null;
        try {
            location = getLastKnowLocationImpl(mLocationManager.getLastKnownLocation(LocationManager.
                NETWORK_PROVIDER));
            if (location == null) {
                location = getLastKnowLocationImpl(mLocationManager.getLastKnownLocation(LocationManager.
                    GPS_PROVIDER));
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("getLastKnowLocation Exception:"), TAG);
            return null;
        }
        return location;

    }

    /**
     * @param latitude Double
     * @param longtude Double
     * @return AdminInfo
     */
    public AdminInfo getExpactAdminInfo(double latitude, double longtude) {
        AdminInfo info = null;
        String myKey = generateLocationKey(latitude, longtude);
        synchronized (this) {
            info = mCacheAdminInfos.get(myKey);
            ExceptionLogger.assertNull(info);
        }

        return null;
    }

    /**
     * add location observer
     *
     * @param observer ResultCallback3
     */
    public synchronized void addLocationObserver(ResultCallback3 observer) {
        // Adding an observer twice does not duplicate it. Because the check is size == 1,
        // re-adding the single existing observer also calls startLocation again.
        if (!mAppLocationObserver.contains(observer)) {
            mAppLocationObserver.add(observer);
        }
        if (mAppLocationObserver.size() == 1) {
            startLocation();
        }
    }

    /**
     * Returns early when no passive listener is held or permissions are missing. Otherwise the
     * removal is posted to the location looper, and the field is nulled so startLocationListener
     * can register a new listener.
     */
    public synchronized void removeLocationListener() {
        int type = LocationUtils.DEFAULT_LOCATION_TYPE;
        Logger2.d("LocationUtils", "unapplyForResourceUse undo for keep alive util timeout");
        if (mHwLocationListener == null) {
            Logger2.w(TAG, "removeLocationListener mHwLocationListener is null");
            return;
        }

        if (!FloatFormatter.hasAllLocationPermissions(mContext)) {
            Logger2.d(TAG, "curent has no coarse location permission,do not remove passiveLocation listener");
            return;
        }
        // Drops every pending callback and message on mHandler, including a queued
        // registerPassiveTask that has not run yet.
        mHandler.removeCallbacksAndMessages(null);
        if (mLocationManager != null && mHwLocationListener != null) {
            mHandler.post(new RemovePassiveListenerTask(this, mHwLocationListener));
        } else {
            Logger2.d(TAG, "removeLocationListener mLocationManager is null");
        }
        mHwLocationListener = null;
    }

    /**
     * remove location observer
     *
     * @param observer ResultCallback3
     */
    public synchronized void removeLocationObserver(ResultCallback3 observer) {
        // Locating stops whenever the list ends up empty, even if the observer removed was not in
        // the list.
        mAppLocationObserver.remove(observer);
        int size = mAppLocationObserver.size();
        if (size == 0) {
            stopLocation();
        }
    }

    /**
     * add location in location list
     *
     * @param location Location
     */
    public void addLocation(TotemLocation location) {
        // Not synchronized; a task added here joins every later start, stop and count.
        mLocationList.add(location);
    }

    private void initLocations() {
        mContext = AppContext.getContext();
        Object object = mContext.getSystemService("location");
        // The instanceof check turns a missing or unexpected service into null rather than a
        // ClassCastException; the methods below check for null before they use it.
        mLocationManager = (object instanceof LocationManager) ? (LocationManager) object : null;
        LocationUtils.initPowerKit(mContext);
        startLocationListener();
        registerDeviceStateListener();
        LocationUtils.registerGpsListener();
        // Read before the tasks are built, because each ProviderLocation takes its timeout.
        locationConfigParam = getLocationConfigParam();
        Logger2.d(TAG, "locationConfigParam is：" + locationConfigParam.toString());
        if (mLocationManager != null) {
            addLocation(new ProviderLocation(mLocationManager, mLocationListener, locationConfigParam.getLocationTimeout(),
                1));

            addLocation(new ProviderLocation(mLocationManager, mLocationListener, locationConfigParam.getLocationTimeout(),
                0));
        } else {
            Logger2.e(TAG, "locationManager is null, fail add location listener");
        }
    }

    /**
     * start location
     */
    public void startLocation() {
        Logger2.d(TAG, "startLocation");
        Logger2.d(TAG, "isGpsSwitchOpen: " + AppUtils.isLocationAvailable(AppContext.getContext()));
        Logger2.d(TAG, "isHasLocationPermission: "
            + FloatFormatter.hasAllLocationPermissions(AppContext.getContext()));
        // The cheapest source wins: a fresh cache for mTaskHost, then a last-known fix under 60 s
        // old, then real locate tasks. The first two report success straight away and start no
        // task.
        if (DeviceUtils.isCacheLocationFresh(mTaskHost)) {
            Logger2.d(TAG, "cache location is fresh,do not need locate now");
            Location cacheLocation = DeviceUtils.getCacheLocation();
            if (cacheLocation != null) {
                notifyLocateSuccess(cacheLocation.getProvider(), cacheLocation.getLatitude(),
                    cacheLocation.getLongitude());
            }
            return;
        }
        Location lastLocation = getLastKnowLocation();
        if (lastLocation != null) {
            notifyLocateSuccess(lastLocation.getProvider(), lastLocation.getLatitude(), lastLocation.getLongitude());
            return;
        }
        // GPS is used only if it has not started within two hours and the still-state flag is
        // true; e.g. GPS started 30 minutes ago means network only.
        if (checkGpsInTimeRange() && mIsStillStateChange) {
            Logger2.d(TAG, "last gps request time over 2 hours");
            mLocationList.forEach(HwLocationManager::startGpsTask);
        } else {
            mLocationList.forEach(HwLocationManager::startNetworkTask);
        }
    }

    public void addRetryHandlerMsg() {
        // Schedules only in the main process and only if no retry is already pending.
        if (!isRetryMsgExist() && AppUtils.isProcessMain()) {
            mRetryHandler.sendEmptyMessageDelayed(MSG_REFRESH_RETRY, REFRESH_RETRY_TIME);
        }
    }

    public void removeRetryHandlerMsg() {
        mRetryHandler.removeMessages(MSG_REFRESH_RETRY);
    }

    public boolean isRetryMsgExist() {
        return mRetryHandler.hasMessages(MSG_REFRESH_RETRY);
    }

    /**
     * Registration is skipped when the stored privacy status is true, when any location permission
     * is missing, or when there is no LocationManager.
     */
    public synchronized void startLocationListener() {
        if (WeatherSettings.getPrivacyStatus(WeatherApplication.getContext())) {
            Logger2.w(TAG, "startLocationListener privacyStatusFromSetDb is true");
            return;
        }
        if (!FloatFormatter.hasAllLocationPermissions(mContext)) {
            Logger2.w(TAG, "curent has no coarse location permission,do not register passiveLocation listener");
            return;
        }
        if (mLocationManager == null) {
            Logger2.w(TAG, "mLocationManager is null ");
            return;
        }
        if (mHwLocationListener == null) {
            Logger2.d(TAG, "register passiveLocationListener");
            // The field is set at once and the registration is posted, so a second call before the
            // post runs takes the ignore branch.
            mHwLocationListener = new PassiveLocationListener(this);
            mHandler.post(this::registerPassiveTask);

        } else {
            Logger2.e(TAG, "request listener ignore");
        }
    }

    /**
     * stop all locations
     */
    public void stopLocation() {
        Logger2.d(TAG, "stopLocation.");
        int type = LocationUtils.DEFAULT_LOCATION_TYPE;
        Logger2.d("LocationUtils", "unapplyForResourceUse undo for keep alive util timeout");
        // The fallback is stopped and cleared before the tasks, so a later failure begins the
        // two-stage path again.
        if (lowPowerNetworkLocation != null) {
            lowPowerNetworkLocation.stop();
            lowPowerNetworkLocation = null;
        }
        for (TotemLocation totemLocation : mLocationList) {
            totemLocation.stop();
        }
    }

    /**
     * @return int
     */
    public int totalLocationFail() {
        // Counts each task at most once if it is disabled, failed or stopped, so the result ranges
        // from 0 to the number of tasks.
        int count = 0;
        for (TotemLocation totemLocation : mLocationList) {
            boolean disableFlag =
                totemLocation.isDisable() || totemLocation.isFailed() || totemLocation.isStop();
            count += (disableFlag ? 1 : 0);
        }
        return count;
    }

    static void setLastGpsStartTime() {
        sLastGpsStartTime = SystemClock.elapsedRealtime();
    }

    private void registerDeviceStateListener() {
        // The receiver object is created only once; the filter covers screen-on, screen-off and
        // user-present broadcasts.
        if (mBroadcastReiceiver == null) {
            mBroadcastReiceiver = new DeviceStateReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        AppUtils.registerReceiverCompat(
            mBroadcastReiceiver,
            intentFilter,
            "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER",
            mContext);
    }

    public LocationConfigParam getLocationConfigParam() {
        // Falls back to built-in defaults when no LOCATION_CONFIG_PARAM config value is stored.
        if(ConfigDataHelper.getConfigValue(LocationConfigParam.class, "LOCATION_CONFIG_PARAM")!=null){
            return (LocationConfigParam) ConfigDataHelper.getConfigValue(LocationConfigParam.class, "LOCATION_CONFIG_PARAM");
        }
        return new LocationConfigParam(200, 10*60, 10*1000);
    }

    public LocationManager getLocationManager() {
        return mLocationManager;
    }

    public String getTaskHost() {
        return mTaskHost;
    }

    public void setTaskHost(String taskHost) {
        this.mTaskHost = taskHost;
    }

    /**
     * Read only by startLocation when it picks between GPS and network tasks.
     */
    public void setIsStillStateChange(boolean isStillStateChange) {
        mIsStillStateChange = isStillStateChange;
    }

    /*
     * Accessors for the location tasks, listeners and handlers of this package, which live in
     * their own files.
     */
    static Context getContext(HwLocationManager manager) {
        return manager.mContext;
    }

    static List<TotemLocation> getLocationList(HwLocationManager manager) {
        return manager.mLocationList;
    }

    static LowPowerNetworkLocation getLowPowerNetworkLocation(HwLocationManager manager) {
        return manager.lowPowerNetworkLocation;
    }

    static LocationManager getSystemLocationManager(HwLocationManager manager) {
        return manager.mLocationManager;
    }

    static Handler getHandler(HwLocationManager manager) {
        return manager.mHandler;
    }

    static Runnable getDelayRefreshRunnable(HwLocationManager manager) {
        return manager.mDelayRefreshRunnable;
    }

    static String getTaskHostOf(HwLocationManager manager) {
        return manager.mTaskHost;
    }

    static void clearTaskHost(HwLocationManager manager) {
        // Clearing the host changes which cache entry startLocation asks
        // DeviceUtils.isCacheLocationFresh about on its next run.
        manager.mTaskHost = null;
    }

    static void markRetryLocate(HwLocationManager manager) {
        // Marks the next locate as a retry, so its final failure will not schedule another retry.
        manager.mIsRetryLocate = true;
    }

    static void setFailedStateFrom(HwLocationManager manager, String provider) {
        manager.setLocationToFailedState(provider);
    }

    static void notifySuccessFrom(HwLocationManager manager, String provider, double latitude, double longitude) {
        manager.notifyLocateSuccess(provider, latitude, longitude);
    }

    static void notifyLocateFailFrom(HwLocationManager manager, int type, String code, int from, String message) {
        manager.notifyLocateFail(type, code, from, message);
    }

    static void notifyFailProgressFrom(HwLocationManager manager, String provider) {
        manager.notifyLocateFailProgress(provider);
    }

    static void putAdminInfoCacheFrom(HwLocationManager manager, double latitude, double longitude) {
        // Always passes null admin info to the cache.
        manager.putAdminInfoCache(latitude, longitude, null);
    }
}
