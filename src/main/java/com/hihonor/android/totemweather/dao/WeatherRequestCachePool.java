/*
 * Queues weather refresh tasks in one process-wide pool, runs them on a worker executor, and turns
 * each task into a weather result by asking the configured vendors in order. A task that needs a
 * position is parked in the locating queue while a location request is registered on a
 * single-thread executor. The location success or failure callbacks then stamp coordinates or a
 * state on the parked tasks and push them back through addTask. handleTask chooses between parking
 * the task, stopping on a network or state check, and the vendor loops. requestWeather builds one
 * vendor's parser from the task and runs it through the request-limit interceptor, and
 * fetchWeatherInfo maps the parse outcome onto a task state code. When every vendor fails, the
 * loops fall back to a default vendor or reset the vendor-list time and run handleTask again;
 * finished tasks go to a single listener, which can trigger a delayed retry message.
 */
package com.hihonor.android.totemweather.dao;

import com.hihonor.android.totemweather.LogUtils;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.os.Build;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.ConnectionTimeoutException;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.WeatherParseException;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemsVersion;
import com.hihonor.android.totemweather.datamodel.data.WhiteConfigBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CommonSwitch;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.entity.secondview.WeatherTidalInfo;
import com.hihonor.android.totemweather.CloudConnectTask;
import com.hihonor.android.totemweather.ResultCallback3;
import com.hihonor.android.totemweather.CloudConfigLoader;
import com.hihonor.android.totemweather.ConfigDataHelper;
import com.hihonor.android.totemweather.TimeUtils2;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.WeatherReqLimitInterceptor;
import com.hihonor.android.totemweather.SplashHelper;
import com.hihonor.android.totemweather.CaiyunWeatherParser;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.WeatherFailEventCache;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.location.HwLocationManager;
import com.hihonor.android.totemweather.location.TotemLocation;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.parser.weatherevent.WeatherRequestEvenBean;
import com.hihonor.android.totemweather.parser.weatherevent.WeatherRequestTaskBean;
import com.hihonor.android.totemweather.parser.weatherevent.bean.ReqLimitParam;
import com.hihonor.android.totemweather.DeviceUtils;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.WeatherTaskCallback;
import com.hihonor.android.totemweather.AnalyticsEvent;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.LocationUtils;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherInfoSupplier;
import com.hihonor.android.totemweather.exception.WeatherTaskCancelException;
import com.hihonor.android.totemweather.HttpConnectionException;

import io.reactivex.rxjava3.core.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * Serves as both the location callback (ResultCallback3) and the task callback
 * (WeatherTaskCallback), so the locating flow and task progress report straight back into the
 * pool; getInstance keeps it to one instance per process.
 */
public final class WeatherRequestCachePool implements ResultCallback3, WeatherTaskCallback {
    /**
     * Created lazily by getInstance; the Context from the first call is kept, and later arguments
     * are ignored.
     */
    private static WeatherRequestCachePool instance;
    /**
     * Receives onTaskStarted and onTaskFinished; while it is null both callbacks return at once,
     * so no retry counter change and no retry message happen.
     */
    private WeatherTaskCallback listener;
    /**
     * Set true on the first white-config request in handleTask; until then the request is made on
     * every China-ads task, even when the cached config is still valid.
     */
    private boolean whiteConfigRequested;
    /**
     * Written only through setLocating; here it is read only as a flag passed to the
     * location-refresh analytics report.
     */
    private boolean isLocating;
    /**
     * Guards the locating queue when tasks are added, stamped, drained, cancelled or cleared, so
     * onLocationSuccess cannot stamp tasks while dispatchLocatingTasks is draining them. Polling
     * pendingTasks uses the pool's own monitor instead.
     */
    private final Object lock = new Object();
    /**
     * Every requestWeather call passes through this interceptor together with the ReqLimitParam
     * built from the parser; only when it is null does the request go straight to
     * fetchWeatherInfo.
     */
    private WeatherReqLimitInterceptor requestChain = new WeatherReqLimitInterceptor();
    /**
     * Bound to the main looper; onTaskFinished posts message 10001 here, with the finished task as
     * its payload, to ask for a delayed retry.
     */
    private Handler handler = new WeatherTaskRetryHandler(this, Looper.getMainLooper());
    private Context context;
    /**
     * Receives one WeatherTaskRunnable per addTask call.
     */
    private ExecutorService executor;
    /**
     * Runs LocationRegisterTask submissions one after another, so registrations from several tasks
     * do not overlap.
     */
    private ExecutorService singleExecutor;
    /**
     * Tasks waiting for the worker; filled by addTask and drained by pollPendingTask.
     */
    private ConcurrentLinkedQueue<WeatherTaskInfo> pendingTasks;
    /**
     * Tasks parked until a location callback arrives; emptied in one step by
     * dispatchLocatingTasks.
     */
    private ConcurrentLinkedQueue<WeatherTaskInfo> locatingTasks;
    /**
     * cancelTask checks it to decide whether a task must be flagged rather than dequeued; exposed
     * through getRunningTasks, while this class itself only reads and clears it.
     */
    private ConcurrentLinkedQueue<WeatherTaskInfo> runningTasks;

    /**
     * Private, so instances come only from getInstance. The queues are concurrent, so the size,
     * contains and iteration calls made outside lock never throw on concurrent change.
     */
    private WeatherRequestCachePool(Context context) {
        this.context = context;
        this.executor = AppUtils.createThreadPool(1, 60);
        this.singleExecutor = Executors.newSingleThreadExecutor();
        this.pendingTasks = new ConcurrentLinkedQueue<>();
        this.locatingTasks = new ConcurrentLinkedQueue<>();
        this.runningTasks = new ConcurrentLinkedQueue<>();
    }

    /**
     * Null-safe wrapper used for every state change in this class, so callers can pass a task that
     * may be missing.
     */
    private static void setTaskState(WeatherTaskInfo weatherTaskInfo, int i) {
        if (weatherTaskInfo == null) {
            return;
        }
        weatherTaskInfo.setTaskState(i);
    }

    // Package helpers used by the task runnables and the retry handler.
    static Context getContext(WeatherRequestCachePool pool) {
        return pool.context;
    }

    /**
     * Returns the live queue itself, not a copy, and as a raw type.
     */
    static ConcurrentLinkedQueue getRunningTasks(WeatherRequestCachePool pool) {
        return pool.runningTasks;
    }

    /**
     * The only writer of isLocating.
     */
    static void setLocating(WeatherRequestCachePool pool, boolean locating) {
        pool.isLocating = locating;
    }

    /**
     * Goes through addTask so the synchronized enqueue and the worker scheduling stay together.
     */
    static void enqueueTask(WeatherRequestCachePool pool, WeatherTaskInfo weatherTaskInfo) {
        pool.addTask(weatherTaskInfo);
    }

    /**
     * Polls while holding the pool monitor, the same one that synchronized addTask holds, so a
     * poll never runs between addTask's enqueue and its runnable submission. Returns null when the
     * queue is empty.
     */
    static WeatherTaskInfo pollPendingTask(WeatherRequestCachePool pool) {
        WeatherTaskInfo weatherTaskInfo;
        synchronized (pool) {
            weatherTaskInfo = pool.pendingTasks.poll();
        }
        return weatherTaskInfo;
    }

    /**
     * The pool argument is not used; delegates to the static fetchWeatherInfo so the caller also
     * gets its task-state mapping.
     */
    static WeatherInfo requestWithParser(WeatherRequestCachePool pool, AbstractWeatherParser weatherParser,
            WeatherTaskInfo weatherTaskInfo) {
        return fetchWeatherInfo(weatherTaskInfo, weatherParser);
    }

    /**
     * Tries the other vendors for tidal data after the main vendor's tidal result failed. i is the
     * vendor to skip and i2 counts attempts; recursion stops once i2 exceeds list.size(). Each
     * listed vendor whose id differs from i is tried in order until one succeeds. For example,
     * with vendors [A, B, C] and a start after A failed, B is tried, then C.
     */
    private void downgradeHomeTidal(WeatherTaskInfo weatherTaskInfo, WeatherInfo weatherInfo, List<ApiInfo> list, int i, int i2) {
        // The bound is checked only on entry. With three vendors and a start count of 2, the call
        // with 2 runs, a recursive call with 3 runs, and one with 4 returns here.
        if (i2 > list.size()) {
            Logger2.warn("WeatherRequestCachePool", "HomeTidalDowngrade num > apiInfoList.size return");
            return;
        }
        // Visits every vendor except the one whose id equals i, and returns at the first vendor
        // whose tidal result passes isTidalResultFailed.
        for (int i3 = 0; i3 < list.size(); i3++) {
            ApiInfo apiInfo = list.get(i3);
            if (i == apiInfo.getVenderId()) {
                continue;
            } else {
                // Each vendor gets a fresh parser set up from the task much as requestWeather
                // does, but without the mcp, travelAssistant and force_change coordinate
                // overrides, the Caiyun adCode, or the coordinate fallback for non-location tasks.
                AbstractWeatherParser createWeatherParser = WeatherUtils.createWeatherParser(this.context, apiInfo);
                double[] taskInfoLocation = weatherTaskInfo.getTaskInfoLocation();
                // Index 0 is used as latitude and index 1 as longitude, matching the lat and lon
                // names in requestWeather.
                double d = taskInfoLocation[0];
                double d2 = taskInfoLocation[1];
                String cityCode = weatherTaskInfo.getCityCode();
                createWeatherParser.setUnusedIndex("home".equals(weatherTaskInfo.getTaskHost()) ? 2 : 1);
                CityInfo cityInfo = weatherTaskInfo.getCityInfo();
                int locationType = getCurrentLocationType(cityInfo);
                createWeatherParser.setRequestUrl(weatherTaskInfo.getTaskHost());
                // Picks the request key in priority order. A located task sends its city code when
                // present, plus coordinates. Otherwise a city code alone is sent, otherwise
                // coordinates when both are non-zero, otherwise, for a task in state 2, the city
                // code from the stored weather record.
                if (weatherTaskInfo.isLocatedSuccess()) {
                    if (!TextUtils.isEmpty(cityCode)) {
                        createWeatherParser.setCityCode(cityCode);
                        createWeatherParser.setVendorType(locationType);
                    }
                    // The passive host sends coordinates with type 4; every other host uses plain
                    // setCoordinates.
                    if ("passive".equals(weatherTaskInfo.getTaskHost())) {
                        createWeatherParser.setTypedCoordinates(4, d, d2);
                    } else {
                        createWeatherParser.setCoordinates(d, d2);
                    }
                } else if (!TextUtils.isEmpty(cityCode)) {
                    createWeatherParser.setCityCode(cityCode);
                    createWeatherParser.setVendorType(locationType);
                } else if (Double.compare(d, 0.0) != 0 && Double.compare(d2, 0.0) != 0) {
                    if ("passive".equals(weatherTaskInfo.getTaskHost())) {
                        createWeatherParser.setTypedCoordinates(4, d, d2);
                    } else {
                        createWeatherParser.setCoordinates(d, d2);
                    }
                } else if (weatherTaskInfo.getTaskState() == 2) {
                    Logger2.error("WeatherRequestCachePool", "handleTaskImpl locate fail task city code" + cityCode);
                    // The stored weather record for this city supplies its city code when one
                    // exists; otherwise the code stays empty and no key is set.
                    BaseInfo queryWeatherInfo = WeatherDataManager.getInstance(this.context).queryWeatherInfo(cityInfo);
                    if (queryWeatherInfo != null) {
                        cityCode = queryWeatherInfo.getCityCode();
                    }
                    if (!TextUtils.isEmpty(cityCode)) {
                        Logger2.error("WeatherRequestCachePool", "locate fail, use the old citycode to request weather " + cityCode);
                        createWeatherParser.setCityCode(cityCode);
                        createWeatherParser.setVendorType(locationType);
                    }
                }
                // A location task also gets type-1 typed coordinates when both are non-zero, or
                // when there is no city code even if the values are zero.
                if (weatherTaskInfo.isLocationTask()) {
                    if ((Double.compare(d, 0.0) != 0 && Double.compare(d2, 0.0) != 0) || TextUtils.isEmpty(cityCode)) {
                        createWeatherParser.setTypedCoordinates(1, d, d2);
                    }
                    createWeatherParser.locationCity = true;
                } else {
                    createWeatherParser.locationCity = false;
                }
                // flagN is true when there is no city or its country is in the China region; flagO
                // is true when there is no city or its code equals the fixed code, compared
                // case-insensitively.
                createWeatherParser.setFlagN(cityInfo == null || AbstractWeatherParser.isChinaRegion(BuildersKt.getCountryName(cityInfo)));
                createWeatherParser.setFlagO(cityInfo == null || "2273659".equalsIgnoreCase(BuildersKt.getCityCode(cityInfo)));
                // Unlike requestWeather, which passes getCityInfo, this passes the task's
                // mExpectCity field.
                createWeatherParser.setCityInfo(weatherTaskInfo.mExpectCity);
                if (weatherTaskInfo.isOutSideLocateTask()) {
                    Logger2.debug("WeatherRequestCachePool", "handleTaskImpl->current task is outside task");
                    createWeatherParser.setRequestType(3);
                }
                Logger2.debug("WeatherRequestCachePool", "HomeTidalDowngrade venderId:" + apiInfo.getVenderId());
                try {
                    // declares JSONException for the catch below
                    if (false) {
                        throw (JSONException) null;
                    }
                    // Overwrites the tidal list on the shared WeatherInfo in place, so the last
                    // vendor's list stays even if every vendor fails. The coordinates come from
                    // the weather result, not from the task.
                    weatherInfo.mTidalInfoList = createWeatherParser.buildWeatherList(weatherInfo, false, weatherInfo.mCityLat, weatherInfo.mCityLon, true);
                    if (!isTidalResultFailed(weatherInfo, apiInfo.getVenderId())) {
                        return;
                    }
                    // Counts a failed vendor and moves on to the next entry; the raised count only
                    // matters for a recursive call made from the catch below.
                    i2++;
                    continue;
                } catch (JSONException e) {
                    // A JSON failure starts a nested pass that skips this vendor, then the
                    // exception is rethrown wrapped in a RuntimeException, out through handleTask
                    // to its caller.
                    downgradeHomeTidal(weatherTaskInfo, weatherInfo, list, apiInfo.getVenderId(), i2 + 1);
                    Logger2.warn("WeatherRequestCachePool", "HomeTidalDowngrade JSONException " + e.getMessage());
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Each call schedules one WeatherTaskRunnable, even when the task is null or has no CityInfo
     * and so was not queued. Synchronized on the pool, like pollPendingTask.
     */
    synchronized void addTask(WeatherTaskInfo weatherTaskInfo) {
        if (weatherTaskInfo != null && weatherTaskInfo.getCityInfo() != null) {
            this.pendingTasks.add(weatherTaskInfo);
        }
        this.executor.execute(new WeatherTaskRunnable(this));
    }

    /**
     * Falls back to the application context when the pool has none; any Throwable from the
     * agreement check is logged and swallowed, so task handling goes on.
     */
    private void checkConfigItemByAgree() {
        try {
            Context context = this.context;
            if (context == null) {
                context = AppContext.getAppContext();
            }
            if (context != null) {
                SplashHelper.checkAgreement(context, "WeatherRequestCachePool");
            }
        } catch (Throwable th) {
            StringBuildLog.appendErrorAndWarn(th, new StringBuilder("checkConfigItemByAgree--error:"), "WeatherRequestCachePool");
        }
    }

    /**
     * Only the first tidal entry decides: a non-zero resultCode means failed. A null or empty list
     * counts as not failed, so no downgrade is tried. Example: codes [3, 0] give true and [0, 3]
     * give false; i is used only in the log line.
     */
    private static boolean isTidalResultFailed(WeatherInfo weatherInfo, int i) {
        List<WeatherTidalInfo> list = weatherInfo.mTidalInfoList;
        boolean z = false;
        if (list != null && !list.isEmpty()) {
            WeatherTidalInfo weatherTidalInfo = weatherInfo.mTidalInfoList.get(0);
            StringBuildLog.appendIntAndDebug(LogUtils.newBuilder("checkHomeTidalValid ", i, " resultCode:"), weatherTidalInfo.resultCode, "WeatherRequestCachePool");
            if (weatherTidalInfo.resultCode != 0) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Synchronized on the class, so two threads making the first call at the same time still
     * create only one instance.
     */
    public static synchronized WeatherRequestCachePool getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherRequestCachePool(context);
        }
        return instance;
    }

    /**
     * Called with state 3 after a location result and 2 after a failure. Each drained task gets
     * that state and is re-queued through addTask outside lock, then the pool is removed as a
     * location observer, even when nothing was waiting.
     */
    private synchronized void dispatchLocatingTasks(int i) {
        ArrayList<WeatherTaskInfo> arrayList = new ArrayList<>(10);
        synchronized (lock) {
            if (this.locatingTasks.size() > 0) {
                // Copying and clearing inside the same lock means a task that handleTask parks
                // between the two calls is not lost.
                arrayList.addAll(this.locatingTasks);
                this.locatingTasks.clear();
            }
        }
        Iterator<WeatherTaskInfo> it = arrayList.iterator();
        while (it.hasNext()) {
            WeatherTaskInfo weatherTaskInfo = it.next();
            setTaskState(weatherTaskInfo, i);
            addTask(weatherTaskInfo);
        }
        HwLocationManager.getInstance().removeLocationObserver(this);
    }

    /**
     * z is true only when the position came from the last known location in onWeatherUpdate; the
     * rush-hour success report is then skipped, because that callback already reported the failure
     * in rush hour.
     */
    private void onLocationSuccess(String str, double d, double d2, boolean z) {
        StringBuildLog.debugConcatenated("onLocationSuccess = ", str, "WeatherRequestCachePool");
        if (!z && DateUtils2.isRushHour()) {
            AnalyticsUtils.reportLocationRefresh(str, this.isLocating, true, "", "");
        }
        // Rounds both coordinates to three decimals, half-up (BigDecimal rounding mode 4); for
        // example 39.90471 becomes 39.905 and -0.12349 becomes -0.123.
        double doubleValue = new BigDecimal(d).setScale(3, 4).doubleValue();
        double doubleValue2 = new BigDecimal(d2).setScale(3, 4).doubleValue();
        HwLocationManager.getInstance().getExpactAdminInfo(doubleValue, doubleValue2);
        // Stamps the rounded position on every parked task under lock before dispatchLocatingTasks
        // drains them, so each re-queued task carries the coordinates.
        synchronized (lock) {
            Iterator<WeatherTaskInfo> it = this.locatingTasks.iterator();
            while (it.hasNext()) {
                it.next().doLocationTaskSuccess(null, doubleValue, doubleValue2);
            }
        }
        dispatchLocatingTasks(3);
    }

    /**
     * Starts at state 8, which stays for WeatherParseException and any other Throwable, including
     * the NullPointerException thrown if parseWeather returns null. Cancellation maps to 9,
     * connection failure to 5 and timeout to 10, and every exception path returns null. A rejected
     * parse is still returned: status 1024 and default-invalid data both set 8, and only a clean
     * parse sets 7.
     */
    private static WeatherInfo fetchWeatherInfo(WeatherTaskInfo weatherTaskInfo, AbstractWeatherParser weatherParser) {
        int i = 8;
        try {
            WeatherInfo parseWeather = weatherParser.parseWeather(weatherTaskInfo);
            if (parseWeather.mStatus == 1024) {
                Logger2.warn("WeatherRequestCachePool", "verify error");
                setTaskState(weatherTaskInfo, 8);
                return parseWeather;
            }
            if (parseWeather.isDefaultInvalidData()) {
                Logger2.warn("WeatherRequestCachePool", "Invalid Data");
                setTaskState(weatherTaskInfo, 8);
                // Invalid data is also recorded as a failure event against the parser's city code,
                // with the vendor id and the fixed code and message shown.
                WeatherFailEventCache.getInstance().onWeatherEventSafe(WeatherFailEventCache.checkStringEmpty(weatherParser.getCityCode2()), new WeatherRequestEvenBean().setVendorId(weatherParser.getVendorId()).setPriority(999).setCode("70109").setMsg("Data Invalid"));
                return parseWeather;
            }
            Logger2.debug("WeatherRequestCachePool", "parseWeatherInfo success," + weatherParser.getVendorId());
            setTaskState(weatherTaskInfo, 7);
            return parseWeather;
        } catch (WeatherTaskCancelException cancelException) {
            Logger2.warn("WeatherRequestCachePool", "handleTaskImpl->WeatherTaskCancelException:");
            i = 9;
        } catch (HttpConnectionException connectException) {
            Logger2.warn("WeatherRequestCachePool", "handleTaskImpl->WeatherTaskConnectFail:");
            i = 5;
        } catch (ConnectionTimeoutException timeoutException) {
            Logger2.warn("WeatherRequestCachePool", "handleTaskImpl->WeatherTaskConnectTimeOut:");
            i = 10;
        } catch (WeatherParseException parseException) {
            Logger2.warn("WeatherRequestCachePool", "handleTaskImpl->WeatherTaskParseException:");
        } catch (Throwable th) {
            StringBuildLog.appendErrorAndWarn(th, new StringBuilder("handleTaskImpl-> Throwable:"), "WeatherRequestCachePool");
        }
        setTaskState(weatherTaskInfo, i);
        return null;
    }

    /**
     * Records a request event for the task, then a failure event for this vendor id, both keyed by
     * the task's city code.
     */
    private static void reportInvalidVendor(WeatherTaskInfo weatherTaskInfo, ApiInfo apiInfo) {
        String cityCode = weatherTaskInfo.getCityCode();
        reportRequestEvent(weatherTaskInfo.getTaskHost(), apiInfo.getVenderId(), cityCode, weatherTaskInfo.getCityInfo(), weatherTaskInfo.getWeatherTaskInfoId());
        WeatherFailEventCache.getInstance().onWeatherEventSafe(WeatherFailEventCache.checkStringEmpty(cityCode), new WeatherRequestEvenBean().setVendorId(apiInfo.getVenderId()).setCode("-801067").setMsg("vendorId Invalid"));
    }

    /**
     * CityInfo sets the task id and city code first, and a non-empty str2 then overrides both. For
     * example, a city with code A and str2 B is keyed by B; with str2 empty, the city's own key
     * and code stay.
     */
    private static void reportRequestEvent(String str, int i, String str2, CityInfo cityInfo, String str3) {
        WeatherRequestTaskBean weatherRequestTaskBean = new WeatherRequestTaskBean();
        weatherRequestTaskBean.setWeatherTaskInfoId(str3);
        weatherRequestTaskBean.setVendorId(i);
        weatherRequestTaskBean.setFrom(str);
        if (cityInfo != null) {
            weatherRequestTaskBean.setTaskId(WeatherFailEventCache.getCityKey(cityInfo));
            weatherRequestTaskBean.setCityCode(cityInfo.getCityCode());
        }
        if (!TextUtils.isEmpty(str2)) {
            weatherRequestTaskBean.setTaskId(WeatherFailEventCache.checkStringEmpty(str2));
            weatherRequestTaskBean.setCityCode(str2);
        }
        WeatherFailEventCache.getInstance().onCreateWeatherTaskEvent(weatherRequestTaskBean);
    }

    /**
     * Public entry for new tasks; follows the same path as addTask.
     */
    public void submit(WeatherTaskInfo weatherTaskInfo) {
        addTask(weatherTaskInfo);
    }

    /**
     * The callbacks copy this field into a local once, so a listener swapped during a callback
     * does not split that call between two listeners.
     */
    public synchronized void setListener(WeatherTaskCallback weatherTaskCallback) {
        this.listener = weatherTaskCallback;
    }

    /**
     * Queued and parked tasks are simply removed. A task in runningTasks is flagged through
     * cancel() instead, and handleTask returns null for any task whose isCanceled is true. The
     * runningTasks check runs outside lock.
     */
    public void cancelTask(WeatherTaskInfo weatherTaskInfo) {
        synchronized (lock) {
            if (this.pendingTasks.contains(weatherTaskInfo)) {
                this.pendingTasks.remove(weatherTaskInfo);
            }
            if (this.locatingTasks.contains(weatherTaskInfo)) {
                this.locatingTasks.remove(weatherTaskInfo);
            }
        }
        if (this.runningTasks.contains(weatherTaskInfo)) {
            weatherTaskInfo.cancel();
        }
    }

    @Override
    public void onWeatherUpdate(int i, int i2, String str, String str2) {
        Logger2.debug("WeatherRequestCachePool",
                ExceptionLogger.newBuilder("onLocationFail errorNo=", i, ", provider=", str, ", errorCode=").append(i2).append(", msg=")
                .append(str2).toString());
        if (DateUtils2.isRushHour()) {
            AnalyticsUtils.reportLocationRefresh(str, this.isLocating, false, String.valueOf(i2), str2);
        }
        Location lastKnownLocation = DeviceUtils.getLastKnownLocation();
        if (lastKnownLocation != null && !AppUtils.isLocationAvailable(this.context)) {
            Logger2.debug("WeatherRequestCachePool", "use last location");
            if (DeviceEnv.isChineseLocale && AppUtils.isStatisticsServiceEnabled(AppContext.getAppContext())) {
                StringBuffer stringBuffer = new StringBuffer(1024).append("{use_last_location_refresh_weather}");
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(16);
                linkedHashMap.put("TotemWeather", "" + stringBuffer.toString());
            }
            onLocationSuccess(lastKnownLocation.getProvider(), lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), true);
            return;
        }
        String errorCode = String.valueOf(i2);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("800703010001");
        analyticsEvent.putString("locationMethod", str);
        analyticsEvent.putBoolean("isSuccess", false);
        analyticsEvent.putString("errorCode", errorCode);
        analyticsEvent.putString("errorMsg", str2);
        analyticsEvent.withDeviceInfo().submitDelayed();
        // State 2 lets requestWeather fall back to the stored city code when no coordinates were
        // obtained.
        dispatchLocatingTasks(2);
    }

    @Override
    public void onLocationUpdate(double d, double d2, String str) {
        onLocationSuccess(str, d, d2, false);
    }

    @Override
    public void onTaskStarted(WeatherTaskInfo weatherTaskInfo) {
        WeatherTaskCallback weatherTaskCallback = this.listener;
        if (weatherTaskCallback == null) {
            return;
        }
        WeatherSettings.setIntToSharedPrefs(this.context, 0, "refresh_retry_count");
        weatherTaskCallback.onTaskStarted(weatherTaskInfo);
    }

    @Override
    public void onTaskFinished(WeatherTaskInfo weatherTaskInfo) {
        WeatherTaskCallback weatherTaskCallback = this.listener;
        if (weatherTaskCallback == null) {
            return;
        }
        int intFromSharedPrefs = WeatherSettings.getIntFromSharedPrefs(this.context, 0, "refresh_retry_count");
        weatherTaskCallback.onTaskFinished(weatherTaskInfo);
        if (!Preconditions.isChinaAds()) {
            if (!this.handler.hasMessages(10001) && intFromSharedPrefs < 5) {
                Logger2.debug("WeatherRequestCachePool", "send delay retry get weather msg");
                Message obtain = Message.obtain();
                obtain.what = 10001;
                obtain.obj = weatherTaskInfo;
                this.handler.sendMessageDelayed(obtain, 300000L);
                WeatherSettings.setIntToSharedPrefs(this.context, intFromSharedPrefs + 1, "refresh_retry_count");
                return;
            }
            Logger2.debug("WeatherRequestCachePool", "do not send delay retry get weather msg in 5 minutes");
        } else {
            AnalyticsUtils.reportServiceStateError(1, String.valueOf(weatherTaskInfo.getTaskState()));
        }
    }

    /**
     * Empties all three queues under lock; tasks already running are not cancelled, and cancelTask
     * no longer finds them.
     */
    public void clearTaskQueue() {
        synchronized (lock) {
            this.pendingTasks.clear();
            this.locatingTasks.clear();
            this.runningTasks.clear();
            Logger2.debug("WeatherRequestCachePool", "clearTaskQueue");
        }
    }

    /**
     * Returns 1 unless the city is a location city; then the secure setting gps_location_type is
     * read, defaulting to 1, and a read failure is logged and 1 kept. The value goes to
     * setVendorType, and a value of 2 enables the stored-location fallback in requestWeather.
     */
    public int getCurrentLocationType(CityInfo cityInfo) {
        Context context = this.context;
        int locationType = 1;
        if (context != null && cityInfo != null && cityInfo.isLocationCity()) {
            try {
                locationType = Settings.Secure.getInt(this.context.getContentResolver(), "gps_location_type", 1);
            } catch (Throwable th) {
                ExceptionLogger.logThrowable(th, new StringBuilder("getCurrentLocationType System.Secure.getInt Throwable e"),
                        "WeatherRequestCachePool");
            }
        }
        return locationType;
    }

    /**
     * Runs one task to a WeatherInfo or null. Null can mean the task was dropped, parked for
     * location, marked offline, or that the last request produced nothing. A non-null result can
     * still come with a failure state, since fetchWeatherInfo returns rejected parses. After the
     * location, network, cloud and config steps, one of two vendor loops runs: a supplier-switch
     * loop when a recent switch is flagged in China ads, or the ordered vendor list.
     */
    public WeatherInfo handleTask(WeatherTaskInfo weatherTaskInfo) {
        WeatherInfo weatherInfo = null;
        ApiInfo apiInfo = null;
        // A null or canceled task stops here with no state change.
        if (weatherTaskInfo == null || weatherTaskInfo.isCanceled()) {
            return null;
        }
        Logger2.debug("WeatherRequestCachePool", "handleTask citycode= " + weatherTaskInfo.getCityCode() + " state= " + weatherTaskInfo.getTaskState());
        // Parks the task with state 1 and queues the location registration on the single executor,
        // then returns null; the location callbacks later re-queue it through
        // dispatchLocatingTasks.
        if (weatherTaskInfo.needLocate()) {
            Logger2.debug("WeatherRequestCachePool", "taskInfo need locate");
            setTaskState(weatherTaskInfo, 1);
            synchronized (lock) {
                this.locatingTasks.add(weatherTaskInfo);
            }
            HwLocationManager.getInstance().setTaskHost(weatherTaskInfo.getTaskHost());
            this.singleExecutor.execute(new LocationRegisterTask(this, weatherTaskInfo.getIsPullRefresh()));
            return null;
        }
        // A task that is already locating gets state 2 and is not requested now.
        if (weatherTaskInfo.isLocating()) {
            Logger2.debug("WeatherRequestCachePool", "taskInfo is locating");
            setTaskState(weatherTaskInfo, 2);
            return null;
        }
        Logger2.debug("WeatherRequestCachePool", "handleTask taskInfo: state = " + weatherTaskInfo.getTaskState());
        LocationUtils.initPowerKit(this.context);
        // A failed resource grant is only logged; the request goes on.
        if (!LocationUtils.applyForResourceUse(this.context)) {
            Logger2.warn("WeatherRequestCachePool", "applyForResourceUse failed to request weather");
        }
        // An offline or restricted network sets state 5, the same code fetchWeatherInfo uses for a
        // connection failure.
        if (!BuildersKt.isNetworkOnline(this.context) || AppUtils.isNetworkRestricted(this.context)) {
            setTaskState(weatherTaskInfo, 5);
            Logger2.error("WeatherRequestCachePool", "network is not available, handleTask return null");
            return null;
        }
        // Outside rush hour, the vendor list is requested from the cloud when it has timed out,
        // and CloudConnectTask runs on this thread. In rush hour no cloud call is made, and
        // marking the task as connected sends a later total failure to the default vendor rather
        // than to another cloud retry.
        if (!DateUtils2.isRushHour()) {
            if (ApiInfoCache.isApiTimeout()) {
                weatherTaskInfo.setIsConnectCloud(true);
                Logger2.debug("WeatherRequestCachePool", "connect cloud");
                ApiInfoCache.requestApiFromCloud(this.context);
            }
            new CloudConnectTask(this.context).run();
        } else {
            weatherTaskInfo.setIsConnectCloud(true);
        }
        checkConfigItemByAgree();
        if (this.context == null) {
            AppContext.getAppContext();
        }
        if (Preconditions.isChinaAds()) {
            WhiteConfigBean whiteConfigAdSwitch = Preconditions.getWhiteConfigAdSwitch();
            // Requests the white config when there is none, when creatTime plus expireTime is at
            // or before now, or on the pool's first pass. Example: created at 1,000 ms with a 500
            // ms expiry, it is stale from 1,500 ms on.
            if (whiteConfigAdSwitch == null || whiteConfigAdSwitch.getCreatTime() + whiteConfigAdSwitch.getExpireTime() <= System.currentTimeMillis() || !this.whiteConfigRequested) {
                Logger2.info("WeatherRequestCachePool", "updateWhiteConfig after check requestWhiteConfig");
                this.whiteConfigRequested = true;
                new TimeUtils2().requestWhiteConfig();
            }
        }
        if (Preconditions.isChinaAds()) {
            String settingSecureString = WeatherSettings.getSettingSecureString("cardStyleUpdateFlag");
            // Fetches cloud config when the dual-city rule item is missing or the cache has
            // expired, or, while the card-style flag is empty, when the new-plan switch item is
            // missing.
            if (ConfigCache.getConfigItemVersion("DUAL_CITY_WEATHER_RULE") == null || ConfigCache.hasConfigCacheExpired() || (settingSecureString.isEmpty() && (ConfigCache.getConfigItemVersion("WEATHER_CLOCK_NEW_PLAN_SWITCH") == null || ConfigCache.hasConfigCacheExpired()))) {
                Logger2.debug("WeatherRequestCachePool", "YoyoStyle Config request");
                try {
                    if (Preconditions.isChinaAds()) {
                        // Blocks until the cloud config update has delivered its item.
                        ConfigItemsVersion.ConfigItem configItem = (ConfigItemsVersion.ConfigItem) Observable.create(new CloudConfigLoader()).blockingSingle();
                    }
                } catch (Exception e) {
                    // blockingSingle throws on an empty or failed stream; the error is logged and
                    // the card-style step still runs on the cached config.
                    ExceptionLogger.logExceptionMessage(e, new StringBuilder("updateCloudConfig task error "), "WeatherRequestCachePool");
                }
            }
            // Rewrites the card style only on MAGIC_SDK_INT 38 or later, with the new-plan switch
            // open and the update flag empty. A null style becomes 2x2_7 without setting the flag.
            // A style starting 2x4_ becomes 2x4_7 and one starting 2x2_ becomes 2x2_7; any other
            // non-empty style is kept. Every non-empty case sets the flag, and an empty style is
            // left alone.
            if (Build.VERSION.MAGIC_SDK_INT >= 38 && ((CommonSwitch) ConfigDataHelper.getConfigValue(CommonSwitch.class, "WEATHER_CLOCK_NEW_PLAN_SWITCH") != null ? ((CommonSwitch) ConfigDataHelper.getConfigValue(CommonSwitch.class, "WEATHER_CLOCK_NEW_PLAN_SWITCH")).hasOpen() : false) && settingSecureString.isEmpty()) {
                String string = Settings.Secure.getString(AppContext.getAppContext().getContentResolver(), "weather_card_style");
                StringBuildLog.debugConcatenated("updateYoyoCardStyle key:", string, "WeatherRequestCachePool");
                if (string == null) {
                    Logger2.debug("WeatherRequestCachePool", "key is null, updateYoyoCardStyle 2x2_7");
                    Settings.Secure.putString(AppContext.getAppContext().getContentResolver(), "weather_card_style", "2x2_7");
                } else if (!string.isEmpty()) {
                    if (string.startsWith("2x4_")) {
                        Logger2.debug("WeatherRequestCachePool", "updateYoyoCardStyle 2x4_7");
                        Settings.Secure.putString(AppContext.getAppContext().getContentResolver(), "weather_card_style", "2x4_7");
                    } else if (string.startsWith("2x2_")) {
                        Logger2.debug("WeatherRequestCachePool", "updateYoyoCardStyle 2x2_7");
                        Settings.Secure.putString(AppContext.getAppContext().getContentResolver(), "weather_card_style", "2x2_7");
                    }
                    Settings.Secure.putString(AppContext.getAppContext().getContentResolver(), "cardStyleUpdateFlag", "updated");
                }
            }
        }
        // A supplier switch counts only while recent. With change_api_time set,
        // need_switch_supplier is read until current_api_time_invaild seconds (default 86400) have
        // passed, and after that the flag is reset to 0. Example: a change at T with the default
        // expires after T + 86,400,000 ms. A change time of 0 means no switch.
        EventTracker eventTracker = EventTracker.instance;
        long changeApiTime = EventTracker.getLongDefault(eventTracker, "change_api_time", 0L, 4);
        long apiValidSeconds = EventTracker.getLongDefault(eventTracker, "current_api_time_invaild", 86400L, 4);
        long currentTimeMillis = System.currentTimeMillis();
        boolean z;
        if (changeApiTime != 0) {
            if (currentTimeMillis - changeApiTime > apiValidSeconds * 1000) {
                eventTracker.setInt(0, "need_switch_supplier");
                z = false;
            } else {
                z = EventTracker.getIntDefault(eventTracker, "need_switch_supplier", 0) == 1;
            }
        } else {
            z = false;
        }
        if (z && Preconditions.isChinaAds()) {
            // Finds the vendor whose api key matches the stored supplier key; i becomes -1 when
            // none matches.
            String supplierKey = EventTracker.getStringDefault(eventTracker, "supplier_keys", "", 4);
            List<ApiInfo> readVendorList = ApiInfoCache.readVendorList(this.context);
            int i = 0;
            while (true) {
                if (i >= readVendorList.size()) {
                    i = -1;
                    break;
                } else if (TextUtils.equals(supplierKey, readVendorList.get(i).getmApiKey())) {
                    break;
                } else {
                    i++;
                }
            }
            boolean z2 = false;
            // Starts at the matched vendor when it is not the first; a match at index 0, or no
            // match, uses the whole list. Example: list [A, B, C] with B's key gives i = 1, so B
            // and then C are tried.
            for (ApiInfo apiInfo3 : (i > 0 ? readVendorList.subList(i, readVendorList.size()) : readVendorList)) {
                // z2 turns true once an earlier vendor has been tried and then stays true, so
                // every later request is sent as a downgrade.
                if (apiInfo != null) {
                    z2 = true;
                }
                if (TextUtils.isEmpty(apiInfo3.getmApiKey())) {
                    continue;
                }
                weatherInfo = requestWeather(weatherTaskInfo, apiInfo3, z2);
                // An entry with an empty key is skipped, so this check reads the state left by
                // this vendor's request.
                if (!weatherTaskInfo.isTaskFailure()) {
                    // The first vendor that leaves the task in a non-failure state is saved as the
                    // current api and ends the loop; otherwise apiInfo ends as the last vendor
                    // tried.
                    ApiInfoCache.saveApiInfo(apiInfo3);
                    apiInfo = apiInfo3;
                    break;
                }
                apiInfo = apiInfo3;
            }
            // Reports the switch outcome; it counts as a success only when the vendor that ended
            // the loop has the after_supplier_keys id and the task did not fail.
            if (apiInfo != null) {
                int oldProvider = EventTracker.getIntDefault(eventTracker, "ori_supplier_keys", 0);
                int newProvider = EventTracker.getIntDefault(eventTracker, "after_supplier_keys", 0);
                boolean z3 = apiInfo.getVenderId() == EventTracker.getIntDefault(eventTracker, "after_supplier_keys", 0) && !weatherTaskInfo.isTaskFailure();
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("800703010004");
                analyticsEvent.putInt(oldProvider, "old_provider");
                analyticsEvent.putInt(newProvider, "new_provider");
                analyticsEvent.putBoolean("isSuccess", z3);
                analyticsEvent.withDeviceInfo().submitDelayed();
            }
            // After a total failure, a task already marked as connected to the cloud gets one try
            // with the default vendor if that vendor has an api key. Otherwise, in China ads, the
            // vendor-list request time is reset to 0 and handleTask runs again from the start.
            if (weatherTaskInfo.isTaskFailure()) {
                if (weatherTaskInfo.getIsConnectCloud()) {
                    apiInfo = ApiInfoCache.createEmptyApiInfo();
                    Logger2.debug("WeatherRequestCachePool", "switch api failure,use default: " + apiInfo.getVenderId());
                    if (!TextUtils.isEmpty(apiInfo.getmApiKey())) {
                        weatherInfo = requestWeather(weatherTaskInfo, apiInfo, true);
                    }
                } else {
                    Logger2.debug("WeatherRequestCachePool", "switch api failure,retry connect cloud");
                    if (Preconditions.isChinaAds()) {
                        ApiInfoCache.updateLastRequestVendorListTime(0L, "fetchWeatherInfoFromList");
                        weatherInfo = handleTask(weatherTaskInfo);
                    }
                }
            }
            // Stamps the vendor that ended the loop, which after a default-vendor fallback is the
            // default entry.
            if (weatherInfo != null && apiInfo != null) {
                weatherInfo.mVenderId = apiInfo.getVenderId();
            }
            return weatherInfo;
        }
        // Standard path over the stored vendor list in order; an empty list returns null without
        // touching the task state.
        List<ApiInfo> apiInfoList = ApiInfoCache.readVendorList(this.context);
        if (!apiInfoList.isEmpty()) {
            ApiInfo firstApiInfo = apiInfoList.get(0);
            // A first vendor with an unknown code is only reported; the loop below still tries it
            // if it has an api key.
            if (AbstractWeatherParser.isKnownVendorCode(firstApiInfo.getVenderId())) {
                Logger2.debug("WeatherRequestCachePool", "RequestWeather-Cache FirstVendorId:" + firstApiInfo.getVenderId() + ", host: " + weatherTaskInfo.getTaskHost());
                AnalyticsUtils.reportSupplierConfigError(firstApiInfo.getVenderId(), firstApiInfo.getmApiKey(), firstApiInfo.getCpId());
            } else {
                Logger2.warn("WeatherRequestCachePool", "RequestWeather-Cache-invalid FirstVendorId:" + firstApiInfo.getVenderId() + ", host: " + weatherTaskInfo.getTaskHost() + ", apiInfoList.size: " + apiInfoList.size());
                reportInvalidVendor(weatherTaskInfo, firstApiInfo);
            }
            // Null entries and entries with an empty api key are only logged and skipped. Each
            // vendor tried after the first is sent as a downgrade and reported as a switch from
            // the one before. Example: with [A, B without key, C] and A failing, A is tried, then
            // C as a downgrade from A.
            for (int i4 = 0; i4 < apiInfoList.size(); i4++) {
                ApiInfo apiInfo6 = apiInfoList.get(i4);
                if (apiInfo6 != null && !TextUtils.isEmpty(apiInfo6.getmApiKey())) {
                    if (apiInfo != null) {
                        Logger2.debug("WeatherRequestCachePool", "RequestWeather- supplier downgrade " + apiInfo.getVenderId() + " to " + apiInfo6.getVenderId());
                        AnalyticsUtils.reportVendorSwitch(apiInfo.getVenderId(), apiInfo6.getVenderId(), false);
                    } else {
                        Logger2.debug("WeatherRequestCachePool", "RequestWeather- RequestFirstVendorId:" + apiInfo6.getVenderId());
                    }
                    weatherInfo = requestWeather(weatherTaskInfo, apiInfo6, apiInfo != null);
                    if (weatherInfo != null) {
                        // The vendor id is stamped even on failure, so a returned result always
                        // names the vendor that produced it.
                        weatherInfo.mVenderId = apiInfo6.getVenderId();
                    }
                    if (!weatherTaskInfo.isTaskFailure()) {
                        Logger2.debug("WeatherRequestCachePool", "RequestWeather-Success, VendorId: " + apiInfo6.getVenderId());
                        ApiInfoCache.saveApiInfo(apiInfo6);
                        apiInfo = apiInfo6;
                        break;
                    }
                    Logger2.debug("WeatherRequestCachePool", "RequestWeather-Fail, VendorId: " + apiInfo6.getVenderId());
                    apiInfo = apiInfo6;
                } else {
                    Logger2.debug("WeatherRequestCachePool", "RequestWeather- VendorId: " + (apiInfo6 == null ? "null" : "" + apiInfo6.getVenderId()) + " -> Fail, apiKey:" + (apiInfo6 == null ? "null" : AppUtils.maskAlternateChars(apiInfo6.getmApiKey())));
                }
            }
            // Same fallback as the switch loop: the default vendor when already connected to the
            // cloud; otherwise, in China ads, reset the vendor-list request time and run
            // handleTask again.
            if (weatherTaskInfo.isTaskFailure()) {
                if (weatherTaskInfo.getIsConnectCloud()) {
                    ApiInfo defaultApiInfo = ApiInfoCache.createEmptyApiInfo();
                    Logger2.debug("WeatherRequestCachePool", "RequestWeather- VendorId-default: " + defaultApiInfo.getVenderId());
                    if (!TextUtils.isEmpty(defaultApiInfo.getmApiKey())) {
                        int venderId = apiInfo != null ? apiInfo.getVenderId() : 0;
                        int venderId2 = defaultApiInfo.getVenderId();
                        Logger2.debug("WeatherRequestCachePool",
                                LogUtils.concat("RequestWeather- supplier downgrade, ", venderId, "->", venderId2, ", defaultApi"));
                        AnalyticsUtils.reportVendorSwitch(venderId, venderId2, true);
                        weatherInfo = requestWeather(weatherTaskInfo, defaultApiInfo, true);
                        if (weatherInfo != null) {
                            weatherInfo.mVenderId = defaultApiInfo.getVenderId();
                        }
                    }
                } else {
                    Logger2.debug("WeatherRequestCachePool", "RequestWeather- retry connect cloud");
                    if (Preconditions.isChinaAds()) {
                        ApiInfoCache.updateLastRequestVendorListTime(0L, "retryGetApiAndRequestWeather");
                        weatherInfo = handleTask(weatherTaskInfo);
                    }
                }
            }
            Logger2.debug("WeatherRequestCachePool", "RequestWeather- end to return");
            AnalyticsUtils.reportWeatherInfoInvalid(weatherInfo);
            // When the first tidal entry of the main result failed, the other vendors are tried
            // for tidal data only, skipping the vendor that ended the loop, with a start count of
            // 2.
            if (weatherInfo != null && apiInfo != null && isTidalResultFailed(weatherInfo, weatherInfo.mVenderId)) {
                downgradeHomeTidal(weatherTaskInfo, weatherInfo, apiInfoList, apiInfo.getVenderId(), 2);
            }
        }
        return weatherInfo;
    }

    /**
     * Builds and runs one vendor request for the task. z marks it as a downgrade and also enables
     * the stored-location fallback for location cities. Returns null early for an unusable
     * location city or when no city code or coordinates can be found; otherwise returns what the
     * interceptor or fetchWeatherInfo gives.
     */
    public WeatherInfo requestWeather(WeatherTaskInfo weatherTaskInfo, ApiInfo apiInfo, boolean z) {
        AbstractWeatherParser createWeatherParser = WeatherUtils.createWeatherParser(this.context, apiInfo);
        weatherTaskInfo.getWeatherTaskInfoId();
        weatherTaskInfo.setDownTask(z);
        // A location city with no city code that has not come back from locating is reported with
        // the fixed code shown and dropped, except under the mcp and travelAssistant hosts, which
        // read coordinates from the city below. No state is set on this path.
        if (weatherTaskInfo.getCityInfo() != null && weatherTaskInfo.getCityInfo().isLocationCity() && !weatherTaskInfo.isLocationReturn() && TextUtils.isEmpty(weatherTaskInfo.getCityInfo().getCityCode()) && !"mcp".equals(weatherTaskInfo.getTaskHost()) && !"travelAssistant".equals(weatherTaskInfo.getTaskHost())) {
            Logger2.error("WeatherRequestCachePool", "handleTaskImpl->location city code is null");
            reportRequestEvent(weatherTaskInfo.getTaskHost(), createWeatherParser.getVendorId(), createWeatherParser.getCityCode2(), weatherTaskInfo.getCityInfo(), weatherTaskInfo.getWeatherTaskInfoId());
            WeatherFailEventCache.getInstance().onWeatherEventSafe(WeatherFailEventCache.checkStringEmpty(createWeatherParser.getCityCode2()), new WeatherRequestEvenBean().setVendorId(createWeatherParser.getVendorId()).setCode("-801076").setMsg("location Invalid"));
            return null;
        }
        double[] taskInfoLocation = weatherTaskInfo.getTaskInfoLocation();
        double lat = taskInfoLocation[0];
        double lon = taskInfoLocation[1];
        // For the mcp, travelAssistant and force_change hosts on a location city, the city's
        // stored latitude and longitude strings replace the task coordinates. If the latitude
        // fails to parse, both task values stay; if only the longitude fails, the parsed latitude
        // is kept.
        if (("mcp".equals(weatherTaskInfo.getTaskHost()) || "travelAssistant".equals(weatherTaskInfo.getTaskHost()) || "force_change".equals(weatherTaskInfo.getTaskHost())) && weatherTaskInfo.getCityInfo().isLocationCity()) {
            try {
                lat = Double.parseDouble(weatherTaskInfo.getCityInfo().mCityLat);
                lon = Double.parseDouble(weatherTaskInfo.getCityInfo().mCityLon);
            } catch (Exception e) {
                Logger2.debug("WeatherRequestCachePool", "Double.parseDouble error " + e.getMessage());
            }
        }
        String cityCode = weatherTaskInfo.getCityCode();
        createWeatherParser.setUnusedIndex("home".equals(weatherTaskInfo.getTaskHost()) ? 2 : 1);
        CityInfo cityInfo = weatherTaskInfo.getCityInfo();
        int locationType = getCurrentLocationType(cityInfo);
        createWeatherParser.setRequestUrl(weatherTaskInfo.getTaskHost());
        // For a downgrade request on a location city with location type 2 and both coordinates
        // exactly 0.0, the city's own saved location is used when it has one.
        if (cityInfo != null && cityInfo.isLocationCity() && z && 2 == locationType && Double.compare(lat, 0.0) == 0 && Double.compare(lon, 0.0) == 0) {
            Location findLocation = cityInfo.findLocation();
            if (findLocation != null) {
                lon = findLocation.getLongitude();
                lat = findLocation.getLatitude();
            }
            Logger2.debug("WeatherRequestCachePool", "handleTaskImpl locationCity and location fail and downgrade and CPOI , so use locationCity gps, ");
        }
        if (cityInfo != null && cityInfo.isLocationCity()) {
            StringBuildLog.debugConcatenated("handleTaskImpl locationCity: ", LocationUtils.getEncryptedLocation(lat, lon), "WeatherRequestCachePool");
        }
        // Same key priority as downgradeHomeTidal, except that a task with no city code and no
        // non-zero coordinates gets state 8 and is dropped unless it is in state 2.
        if (weatherTaskInfo.isLocatedSuccess()) {
            if (!TextUtils.isEmpty(cityCode)) {
                createWeatherParser.setCityCode(cityCode);
                createWeatherParser.setVendorType(locationType);
            }
            if ("passive".equals(weatherTaskInfo.getTaskHost())) {
                createWeatherParser.setTypedCoordinates(4, lat, lon);
            } else {
                createWeatherParser.setCoordinates(lat, lon);
            }
        } else if (!TextUtils.isEmpty(cityCode)) {
            createWeatherParser.setCityCode(cityCode);
            createWeatherParser.setVendorType(locationType);
        } else if (Double.compare(lat, 0.0) != 0 && Double.compare(lon, 0.0) != 0) {
            if ("passive".equals(weatherTaskInfo.getTaskHost())) {
                createWeatherParser.setTypedCoordinates(4, lat, lon);
            } else {
                createWeatherParser.setCoordinates(lat, lon);
            }
        } else {
            if (weatherTaskInfo.getTaskState() != 2) {
                setTaskState(weatherTaskInfo, 8);
                return null;
            }
            Logger2.error("WeatherRequestCachePool", "handleTaskImpl locate fail task city code" + cityCode);
            // The stored weather record's city code replaces the empty one; without a record or
            // code the request is dropped here, with no state change.
            BaseInfo queryWeatherInfo = WeatherDataManager.getInstance(this.context).queryWeatherInfo(cityInfo);
            if (queryWeatherInfo != null) {
                cityCode = queryWeatherInfo.getCityCode();
            }
            if (TextUtils.isEmpty(cityCode)) {
                return null;
            }
            Logger2.error("WeatherRequestCachePool", "locate fail, use the old citycode to request weather " + cityCode);
            createWeatherParser.setCityCode(cityCode);
            createWeatherParser.setVendorType(locationType);
        }
        // A location task adds type-1 coordinates when both are non-zero or no city code exists.
        // Any other task also gets plain coordinates when TotemLocation, called longitude first,
        // accepts them, else the city's saved location, so a city-code request can carry
        // coordinates too.
        if (weatherTaskInfo.isLocationTask()) {
            if ((Double.compare(lat, 0.0) != 0 && Double.compare(lon, 0.0) != 0) || TextUtils.isEmpty(cityCode)) {
                createWeatherParser.setTypedCoordinates(1, lat, lon);
            }
            createWeatherParser.locationCity = true;
        } else {
            createWeatherParser.locationCity = false;
            if (TotemLocation.isValidLocaiton(lon, lat)) {
                createWeatherParser.setCoordinates(lat, lon);
            } else if (cityInfo != null) {
                Location findLocation2 = cityInfo.findLocation();
                if (findLocation2 != null) {
                    createWeatherParser.setCoordinates(findLocation2.getLatitude(), findLocation2.getLongitude());
                }
            }
        }
        // Caiyun parsers also receive the city's adCode.
        if (createWeatherParser instanceof CaiyunWeatherParser) {
            CaiyunWeatherParser caiyunWeatherParser = (CaiyunWeatherParser) createWeatherParser;
            if (cityInfo != null) {
                caiyunWeatherParser.adCode = cityInfo.adCode;
            }
        }
        // Same flag rules as in downgradeHomeTidal.
        createWeatherParser.setFlagN(cityInfo == null || AbstractWeatherParser.isChinaRegion(BuildersKt.getCountryName(cityInfo)));
        createWeatherParser.setFlagO(cityInfo == null || "2273659".equalsIgnoreCase(BuildersKt.getCityCode(cityInfo)));
        createWeatherParser.setCityInfo(weatherTaskInfo.getCityInfo());
        if (weatherTaskInfo.isOutSideLocateTask()) {
            Logger2.debug("WeatherRequestCachePool", "handleTaskImpl->current task is outside task");
            createWeatherParser.setRequestType(3);
        }
        // The limit parameters (host, vendor, city code, coordinates) are read back from the
        // configured parser, so the interceptor sees the values that will be requested.
        WeatherInfoSupplier weatherInfoTask = new WeatherInfoTask(this, createWeatherParser, weatherTaskInfo);
        weatherInfoTask.setReqLimitParam(new ReqLimitParam().setFrom(weatherTaskInfo.getTaskHost()).setVendorId(createWeatherParser.getVendorId()).setCityCode(createWeatherParser.getCityCode2()).setLat(createWeatherParser.getLatitude2()).setLon(createWeatherParser.getLongitude2()));
        weatherInfoTask.setTaskState(weatherTaskInfo);
        // The request event is recorded before the request runs, keyed by the parser's city code.
        reportRequestEvent(weatherTaskInfo.getTaskHost(), createWeatherParser.getVendorId(), createWeatherParser.getCityCode2(), cityInfo, weatherTaskInfo.getWeatherTaskInfoId());
        WeatherReqLimitInterceptor weatherReqLimitInterceptor = this.requestChain;
        return weatherReqLimitInterceptor != null ? weatherReqLimitInterceptor.intercept(weatherInfoTask) : fetchWeatherInfo(weatherTaskInfo, createWeatherParser);
    }

    /**
     * Returns the stored weather for the city when it exists and is not the default invalid data;
     * otherwise it requests weather over the network under the travelAssistant host, without the
     * cloud refresh.
     */
    public WeatherInfo queryTravelAssistantWeather(CityInfo cityInfo) {
        WeatherInfo queryWeatherInfo = WeatherDataManager.getInstance(this.context).queryWeatherInfo(cityInfo);
        if (queryWeatherInfo == null || queryWeatherInfo.isDefaultInvalidData()) {
            return requestWeatherForCity(cityInfo, "travelAssistant", false);
        }
        return queryWeatherInfo;
    }

    /**
     * Requests weather for a city outside the queues, using a new WeatherTaskInfo built from
     * cityInfo and host str. z first triggers a cloud vendor-list refresh outside rush hour and
     * the agreement check. The vendor loop and fallback match handleTask's standard path, without
     * the location, network, config and tidal steps; an empty vendor list returns null.
     */
    public WeatherInfo requestWeatherForCity(CityInfo cityInfo, String str, boolean z) {
        if (z) {
            if (!DateUtils2.isRushHour() && ApiInfoCache.isApiTimeout()) {
                Logger2.debug("WeatherRequestCachePool", "connect cloud");
                ApiInfoCache.requestApiFromCloud(this.context);
            }
            checkConfigItemByAgree();
        }
        // The task is never queued, so cancelTask cannot reach it.
        WeatherTaskInfo weatherTaskInfo = new WeatherTaskInfo(cityInfo, str);
        List<ApiInfo> readVendorList = ApiInfoCache.readVendorList(this.context);
        if (readVendorList.isEmpty()) {
            return null;
        }
        ApiInfo firstApiInfo = readVendorList.get(0);
        if (AbstractWeatherParser.isKnownVendorCode(firstApiInfo.getVenderId())) {
            Logger2.debug("WeatherRequestCachePool", "RequestWeather-Cache FirstVendorId:" + firstApiInfo.getVenderId() + ", host: " + weatherTaskInfo.getTaskHost());
            AnalyticsUtils.reportSupplierConfigError(firstApiInfo.getVenderId(), firstApiInfo.getmApiKey(), firstApiInfo.getCpId());
        } else {
            Logger2.warn("WeatherRequestCachePool", "RequestWeather-Cache-invalid FirstVendorId:" + firstApiInfo.getVenderId() + ", host: " + weatherTaskInfo.getTaskHost() + ", apiInfoList.size: " + readVendorList.size());
            reportInvalidVendor(weatherTaskInfo, firstApiInfo);
        }
        WeatherInfo weatherInfo = null;
        ApiInfo apiInfo = null;
        for (int i = 0; i < readVendorList.size(); i++) {
            ApiInfo apiInfo2 = readVendorList.get(i);
            if (apiInfo2 != null && !TextUtils.isEmpty(apiInfo2.getmApiKey())) {
                if (apiInfo != null) {
                    Logger2.debug("WeatherRequestCachePool", "RequestWeather- supplier downgrade " + apiInfo.getVenderId() + " to " + apiInfo2.getVenderId());
                    AnalyticsUtils.reportVendorSwitch(apiInfo.getVenderId(), apiInfo2.getVenderId(), false);
                } else {
                    Logger2.debug("WeatherRequestCachePool", "RequestWeather- RequestFirstVendorId:" + apiInfo2.getVenderId());
                }
                weatherInfo = requestWeather(weatherTaskInfo, apiInfo2, apiInfo != null);
                if (weatherInfo != null) {
                    weatherInfo.mVenderId = apiInfo2.getVenderId();
                }
                if (!weatherTaskInfo.isTaskFailure()) {
                    Logger2.debug("WeatherRequestCachePool", "RequestWeather-Success, VendorId: " + apiInfo2.getVenderId());
                    ApiInfoCache.saveApiInfo(apiInfo2);
                    apiInfo = apiInfo2;
                    break;
                }
                Logger2.debug("WeatherRequestCachePool", "RequestWeather-Fail, VendorId: " + apiInfo2.getVenderId());
                apiInfo = apiInfo2;
            } else {
                Logger2.debug("WeatherRequestCachePool", "RequestWeather- VendorId: " + (apiInfo2 == null ? "null" : "" + apiInfo2.getVenderId()) + " -> Fail, apiKey:" + (apiInfo2 == null ? "null" : AppUtils.maskAlternateChars(apiInfo2.getmApiKey())));
            }
        }
        // Nothing in this method sets the task's cloud-connected flag, unlike the rush-hour
        // marking in handleTask.
        if (weatherTaskInfo.isTaskFailure()) {
            if (weatherTaskInfo.getIsConnectCloud()) {
                ApiInfo defaultApiInfo = ApiInfoCache.createEmptyApiInfo();
                Logger2.debug("WeatherRequestCachePool", "RequestWeather- VendorId-default: " + defaultApiInfo.getVenderId());
                if (!TextUtils.isEmpty(defaultApiInfo.getmApiKey())) {
                    int venderId = apiInfo != null ? apiInfo.getVenderId() : 0;
                    int venderId2 = defaultApiInfo.getVenderId();
                    Logger2.debug("WeatherRequestCachePool",
                            LogUtils.concat("RequestWeather- supplier downgrade, ", venderId, "->", venderId2, ", defaultApi"));
                    AnalyticsUtils.reportVendorSwitch(venderId, venderId2, true);
                    weatherInfo = requestWeather(weatherTaskInfo, defaultApiInfo, true);
                    if (weatherInfo != null) {
                        weatherInfo.mVenderId = defaultApiInfo.getVenderId();
                    }
                }
            } else {
                Logger2.debug("WeatherRequestCachePool", "RequestWeather- retry connect cloud");
                if (Preconditions.isChinaAds()) {
                    ApiInfoCache.updateLastRequestVendorListTime(0L, "requestWeatherForWeatherDataCache");
                    // In China ads the new task goes through handleTask, which then runs the
                    // location, network and config steps skipped above.
                    weatherInfo = handleTask(weatherTaskInfo);
                }
            }
        }
        Logger2.debug("WeatherRequestCachePool", "RequestWeather- end to return for cityinfo");
        // Reports the final result, null included, before returning it.
        AnalyticsUtils.reportWeatherInfoInvalid(weatherInfo);
        return weatherInfo;
    }
}
