/*
 * Process-wide agent that accepts weather work and runs it off the caller's thread. Data-check
 * tasks and weather-info requests go on their own concurrent queues, and a WeatherTaskRunnable2 is
 * submitted to the agent's pool for each one; requestDataCheck does its checks directly through a
 * lazily made DataRectifyManager, and addPreCity uses WeatherExecutors instead of the pool. Obtain
 * it through getInstance.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Handler;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

public final class WeatherServiceAgent {
    private static WeatherServiceAgent instance;

    /**
     * Made on first use by requestDataCheck with a fixed argument of 4, then reused by every later
     * check.
     */
    private DataRectifyManager checker;

    private WeatherDataManager dataManager;

    private WeatherRequestHelper requestHelper;

    private Context context;

    private ExecutorService executor;

    private ConcurrentLinkedQueue taskQueue;

    private ConcurrentLinkedQueue requestQueue;

    private WeatherServiceAgent(Context context) {
        this.context = context;
        dataManager = WeatherDataManager.getInstance(this.context);
        requestHelper = new WeatherRequestHelper(this.context);
        executor = AppUtils.createThreadPool(8, 60);
        taskQueue = new ConcurrentLinkedQueue();
        requestQueue = new ConcurrentLinkedQueue();
        new ConcurrentLinkedQueue();
    }

    /**
     * Static accessors let code outside the instance that holds an agent reach its private fields.
     */
    static Context getContext(final WeatherServiceAgent manager) {
        return manager.context;
    }

    static ConcurrentLinkedQueue getTaskQueue(final WeatherServiceAgent manager) {
        return manager.taskQueue;
    }

    static ConcurrentLinkedQueue getRequestQueue(final WeatherServiceAgent manager) {
        return manager.requestQueue;
    }

    static WeatherRequestHelper getRequestHelper(final WeatherServiceAgent manager) {
        return manager.requestHelper;
    }

    /**
     * Synchronized lazy creation: only the Context of the first call is kept, and later arguments
     * are ignored.
     */
    public static synchronized WeatherServiceAgent getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherServiceAgent(context);
        }
        return instance;
    }

    /**
     * Moves the preset city cityId into the visible list (PreCityAddTask); the handler gets the
     * result.
     */
    public void addPreCity(Handler handler, boolean isDefault, boolean isLocal, long cityId, final CityInfo cityInfo) {
        // Runs on the WeatherExecutors cached executor, not on this agent's own pool.
        WeatherExecutors.executeCached(new PreCityAddTask(this, handler, isDefault, isLocal, cityId, cityInfo));
    }

    public void processQueue() {
        if (executor != null) {
            executor.execute(new BackgroundTask());
        }
    }

    /**
     * The task is queued before the runnable is submitted, so a runnable that drains taskQueue
     * finds it.
     */
    public void enqueueTask(int taskType) {
        DataCheckTask task = new DataCheckTask(taskType);
        taskQueue.add(task);
        executor.execute(new WeatherTaskRunnable2(this));
    }

    public void requestDataCheck(int type) {
        if (dataManager == null) {
            Logger2.w("WeatherServiceAgent", "requestDataCheckImpl mWeatherDataManager is null");
            return;
        }
        // Nothing is checked when the query yields no cities, whether null or empty.
        List<CityInfo> cityInfos = dataManager.queryCityInfoList(14);
        if (cityInfos == null || cityInfos.size() == 0) {
            return;
        }
        switch (type) {
            case 6:
                // Cases 6, 1 and 8 share the one checker, creating it here if no earlier call has.
                if (checker == null) {
                    checker = new DataRectifyManager(context, 4);
                }
                checker.rectifyPendingTasks();
                break;
            case 1:
                if (checker == null) {
                    checker = new DataRectifyManager(context, 4);
                }
                checker.rectifyFirstTimeTask();
                break;
            case 4:
            // Types 4 and 7 are logged and ignored; any type not listed is logged as an error.
            case 7:
                ExceptionLogger.logDebugWithInt("requestDataCheck->ignore task:", type, "WeatherServiceAgent");
                break;
            case 8:
                if (checker == null) {
                    checker = new DataRectifyManager(context, 4);
                }
                checker.rectifyMyLocation();
                break;
            default:
                Logger2.e("WeatherServiceAgent", "requestDataCheck->unknown task type:" + type);
                break;
        }
    }

    public void queueWeatherInfoRequest(String place, long[] pushtime) {
        // A case-insensitive "force_change" place is dropped with a debug log when running in the
        // UI process.
        if (("force_change".equalsIgnoreCase(place)) && AppUtils.isProcessUi()) {
            Logger2.d("WeatherServiceAgent",
                    "requestWeatherInfo host = " + place + " , cityIds = " + Arrays.toString(pushtime));
            return;
        }
        // Also dropped while the privacy status is set or the first_load_policy_version flag reads
        // true, with true given as its fallback.
        if (WeatherSettings.getPrivacyStatus(context)
                || WeatherSettings.getBooleanFromSharedPrefs2(WeatherApplication.e(), "first_load_policy_version", true)) {
            return;
        }
        // Queued before the runnable is submitted, as in enqueueTask; pushtime is kept with the
        // place in the request.
        WeatherInfoRequest request = new WeatherInfoRequest(place, pushtime);
        requestQueue.add(request);
        executor.execute(new WeatherTaskRunnable2(this, 0));
    }
}
