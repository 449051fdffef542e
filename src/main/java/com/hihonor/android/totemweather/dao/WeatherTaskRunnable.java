/*
 * Runs one queued weather task on the pool: it takes the next pending task, re-saves the stored
 * weather for the task's city, attaches a LifeIndexHandler holding that stored data, then runs
 * pool.handleTask while the task sits in the running set and the fail-event cache. Afterwards it
 * routes the outcome: locating and canceled tasks only report, failures and unknown states call
 * onTaskFinished, and successes call onTaskStarted.
 */
package com.hihonor.android.totemweather.dao;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherFailEventCache;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

final class WeatherTaskRunnable implements Runnable {

    final WeatherRequestCachePool pool;

    WeatherTaskRunnable(WeatherRequestCachePool pool) {
        this.pool = pool;
    }

    @Override
    public final void run() {
        WeatherRequestCachePool pool = this.pool;
        // Each run handles at most one task; an empty queue just logs and returns.
        WeatherTaskInfo taskInfo = WeatherRequestCachePool.pollPendingTask(pool);
        if (taskInfo == null) {
            Logger2.e("WeatherRequestCachePool", "getWeatherTask is null");
            return;
        }
        Logger2.d("WeatherRequestCachePool", "taskInfo =" + taskInfo.toString());
        CityInfo cityInfo = taskInfo.getCityInfo();
        WeatherDataManager dataManager = WeatherDataManager.getInstance(WeatherRequestCachePool.getContext(pool));
        WeatherInfo weatherInfo = dataManager.queryWeatherInfo(cityInfo);
        // The handler gets the pre-refresh data only when it is valid, so resetWeatherDayInfo has
        // something to copy from.
        if (weatherInfo != null && cityInfo != null && !weatherInfo.isDefaultInvalidData()) {
            LifeIndexBuilder builder = new LifeIndexBuilder();
            builder.setCityInfo(cityInfo);
            builder.setWeatherInfo(weatherInfo);
            taskInfo.setLifeIndexHandler(new LifeIndexHandler(builder));
        }
        if (weatherInfo != null) {
            weatherInfo.checkToSaveWeatherStatus(2);
            // Tasks from the travelAssistant host do not write the stored info back to the data
            // manager.
            if (!"travelAssistant".equals(taskInfo.getTaskHost())) {
                dataManager.updateWeatherInfo(weatherInfo,
                        cityInfo.getCityId());
            }
            StringBuildLog.appendAndDebug(new StringBuilder("status =").append(weatherInfo.mStatus).append(" cityCode = "),
                    weatherInfo.mCityCode, "WeatherRequestCachePool");
        }
        // The running set and the fail-event cache both bracket handleTask, entered before it and
        // left right after it returns.
        WeatherRequestCachePool.getRunningTasks(pool).add(taskInfo);
        WeatherFailEventCache.getInstance().handleTaskCreate(taskInfo.getWeatherTaskInfoId());
        // handleTask parks such a task until a fix re-queues it (state 3), which may happen before
        // the check below.
        boolean parkedToLocate = taskInfo.needLocate();
        weatherInfo = pool.handleTask(taskInfo);
        // The result is stored on the task unconditionally, before the state checks below read the
        // task.
        taskInfo.setWeatherInfo(weatherInfo);
        WeatherRequestCachePool.getRunningTasks(pool).remove(taskInfo);
        WeatherFailEventCache.getInstance().handleTaskEnd(taskInfo.getWeatherTaskInfoId());
        // A task waiting for location gets no finish or start callback, only the report with code
        // 2; its re-queued run reports the result.
        if (parkedToLocate || taskInfo.isLocating()) {
            Logger2.d("WeatherRequestCachePool", "task:" + taskInfo + ",is locating.");
            AnalyticsUtils.reportServiceStateError(2, "");
            return;
        }
        // Checked in this order, so a canceled task gets only the code 3 report and no finish
        // callback, even if its state also marks failure.
        if (taskInfo.isCanceled()) {
            Logger2.d("WeatherRequestCachePool", "task:" + taskInfo + ",cancel.");
            AnalyticsUtils.reportServiceStateError(3, "");
        } else if (taskInfo.isTaskFailure()) {
            Logger2.d("WeatherRequestCachePool",
                    "taskInfo: host = " + taskInfo.getTaskHost() + " cityCode = " + taskInfo.getCityCode() + " isTaskFailure");
            pool.onTaskFinished(taskInfo);
        } else if (taskInfo.isTaskSuccess()) {
            Logger2.d("WeatherRequestCachePool",
                    "taskInfo: host = " + taskInfo.getTaskHost() + " cityCode = " + taskInfo.getCityCode() + " isTaskSuccess");
            // A successful task calls onTaskStarted, not onTaskFinished.
            pool.onTaskStarted(taskInfo);
        } else {
            Logger2.d("WeatherRequestCachePool", "taskInfo neither fail nor success, state = " + taskInfo.getTaskState());
            // Any other state is reported with code 4 and its numeric value, then finished like a
            // failure.
            AnalyticsUtils.reportServiceStateError(4, String.valueOf(taskInfo.getTaskState()));
            pool.onTaskFinished(taskInfo);
        }
    }
}
