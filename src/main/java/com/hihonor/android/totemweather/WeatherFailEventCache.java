/*
 * Collects weather request tasks and the events reported for them, so that a failure can later be
 * described by a single string. onCreateWeatherTaskEvent files one task bean per vendor under its
 * task id and records the vendor on a handle keyed by weatherTaskInfoId. onWeatherEventSafe
 * attaches events to the matching vendor's bean. getWeatherTaskDesc removes a task's list and
 * builds the description from the last bean, while lastTaskId lets flushPendingTask drain the most
 * recent task. The public entry points catch and log every Exception instead of throwing.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.parser.weatherevent.WeatherRequestEvenBean;
import com.hihonor.android.totemweather.parser.weatherevent.WeatherRequestTaskBean;
import com.hihonor.android.totemweather.parser.weatherevent.bean.HandleTaskBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Caches weather request tasks and their events to describe request failures.
 */
public final class WeatherFailEventCache {
    private static volatile WeatherFailEventCache instance;

    /**
     * The id of the most recently created task, or an empty string once that task has been
     * consumed.
     */
    private volatile String lastTaskId;
    // key=taskId ,value=收到的请求envent队列
    private ConcurrentHashMap<String, List<WeatherRequestTaskBean>> taskListByCity = new ConcurrentHashMap<>();
    // key=weatherTaskInfoId, value=HandleTaskBean
    private ConcurrentHashMap<String, HandleTaskBean> handleTaskMap = new ConcurrentHashMap<>();

    private WeatherFailEventCache() {

    }

    /**
     * Null and empty ids all collapse to "Unknown", so such tasks share one list.
     */
    public static String checkStringEmpty(String cityId) {
        return TextUtils.isEmpty(cityId) ? "Unknown" : cityId;
    }

    /**
     * A city with no code maps to "locationCity" if it is the location city and to "Unknown"
     * otherwise; a null city also gives "Unknown".
     */
    public static String getCityKey(CityInfo cityInfoBase) {
        if (cityInfoBase == null) {
            return "Unknown";
        }
        if (TextUtils.isEmpty(cityInfoBase.mCityCode)) {
            return cityInfoBase.isLocationCity() ? "locationCity" : "Unknown";
        }
        return String.valueOf(cityInfoBase.mCityCode);
    }

    public static WeatherFailEventCache getInstance() {
        if (instance == null) {
            synchronized (WeatherFailEventCache.class) {
                if (instance == null) {
                    instance = new WeatherFailEventCache();
                }
            }
        }
        return instance;
    }

    // 获取code，清理缓存
    private String getTaskDesc(String taskId) {
        // Reading is destructive: the task's list is removed, so a second call for the same id
        // returns an empty string.
        taskId = checkStringEmpty(taskId);
        List<WeatherRequestTaskBean> taskList = taskListByCity.remove(taskId);
        if (TextUtils.equals(lastTaskId, taskId)) {
            lastTaskId = "";
        }
        if (taskList == null || taskList.isEmpty()) {
            return "";
        }
        // Only the last bean in the list is described, which is the most recently added vendor.
        WeatherRequestTaskBean lastTask = taskList.get(taskList.size() - 1);
        // A bean with no city code yields the tip for its vendor and a fixed code instead of its
        // events.
        if (TextUtils.isEmpty(lastTask.getCityCode())) {
            return WeatherFailCodeTips.getCodeTips(String.valueOf(lastTask.getVendorId()), "70102");
        }
        Logger2.info("WeatherFailEven", "WeatherTaskDesc-> " + lastTask);

        // An empty event group leaves reduce with an empty Optional, so the result is an empty
        // string.
        return (String) lastTask.getEventGroup().stream()
                .reduce(new WeatherMergeOperator(2))
                .map(new MappingFunction(lastTask, 2))
                .orElse("");
    }

    /**
     * Registers one vendor's request bean. Stale tasks are purged first, and the handle's vendor
     * list is updated before the bean is filed.
     */
    private void onCreateTask(WeatherRequestTaskBean taskBean) {
        // 两分钟都无响应，直接清
        long currentTime = System.currentTimeMillis();
        ArrayList<String> removeTasks = new ArrayList<>();
        for (List<WeatherRequestTaskBean> list : taskListByCity.values()) {
            for (WeatherRequestTaskBean task : list) {
                // 120 * 1000 ms is two minutes. One stale bean causes its task's whole list to be
                // removed.
                if (currentTime - task.getCreateTime() > 120 * 1000L) {
                    removeTasks.add(checkStringEmpty(task.getTaskId()));
                }
            }
        }
        if (!removeTasks.isEmpty()) {
            for (String key : removeTasks) {
                taskListByCity.remove(key);
            }
        }

        String taskId = checkStringEmpty(taskBean.getTaskId());
        long createTime = System.currentTimeMillis();
        HandleTaskBean currentHandleTask = handleTaskMap.get(taskBean.getWeatherTaskInfoId());
        if (currentHandleTask != null) {
            // A handle that exists but has no vendor ids, such as one just made by
            // handleTaskCreate, marks a new round, so the old list for this task id is dropped.
            if (currentHandleTask.getReqVendorIdList() == null ||
                    currentHandleTask.getReqVendorIdList().isEmpty()) {
                taskListByCity.remove(taskId);
            }
        }

        if (currentHandleTask == null) {
            currentHandleTask = new HandleTaskBean();
            currentHandleTask.setWeatherTaskInfoId(taskBean.getWeatherTaskInfoId());
            currentHandleTask.setCreateTime(createTime);
        }
        currentHandleTask.addReqVendorIdList(taskBean.getVendorId() + "");
        handleTaskMap.put(taskBean.getWeatherTaskInfoId(), currentHandleTask);
        Logger2.debug("WeatherFailEven", "onCreateWeatherTaskEvent--HandleTaskQueue--" + currentHandleTask);

        // CopyOnWriteArrayList tolerates the streams and iteration that run over lists other calls
        // may be modifying.
        List<WeatherRequestTaskBean> taskList = taskListByCity.computeIfAbsent(taskId,
                key -> new CopyOnWriteArrayList<>());
        WeatherRequestTaskBean eventTask = taskList.stream().filter(task -> task.getVendorId() == taskBean.getVendorId()).findFirst().orElse(null);
        // Only the first bean per vendor is kept; a repeat from the same vendor is ignored.
        if (eventTask == null) {
            taskList.add(taskBean);
        }
        taskListByCity.put(taskId, taskList);
        lastTaskId = taskId;
        Logger2.log("WeatherFailEven", "onCreateWeatherTaskEvent-" + taskId + " -> " + taskList);
    }

    /**
     * Events for task ids never created, or already consumed, are dropped.
     */
    private void onWeatherEvent(String eventTaskId, WeatherRequestEvenBean eventBean) {
        eventTaskId = checkStringEmpty(eventTaskId);
        if (!taskListByCity.containsKey(eventTaskId)) {
            return;
        }
        List<WeatherRequestTaskBean> taskList = taskListByCity.get(eventTaskId);
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        WeatherRequestTaskBean eventCacheFind = taskList.stream().filter(task -> task.getVendorId() == eventBean.getVendorId()).findFirst().orElse(null);
        if (eventCacheFind == null && !taskList.isEmpty()) {
            // With no bean for the event's vendor, the event goes to the last bean in the list; an
            // empty list drops the event.
            eventCacheFind = taskList.get(taskList.size() - 1);
            Logger2.log("WeatherFailEven", "onWeatherEvent--notFind VendorId eventCacheFind");
        }
        if (eventCacheFind != null) {
            eventCacheFind.addEventBean(eventBean);
            taskListByCity.put(eventTaskId, taskList);
            Logger2.log("WeatherFailEven", "onWeatherEvent--" + eventTaskId + " -> " + eventBean + "," + taskList);
        }
    }

    /**
     * Serializes the raw list under the given id without removing it, unlike getWeatherTaskDesc.
     */
    public final String getWeatherTaskDescAll(String cityCode) {
        cityCode = checkStringEmpty(cityCode);
        List<WeatherRequestTaskBean> taskList = taskListByCity.get(cityCode);
        if (taskList == null) {
            return "";
        }
        String log = JsonUtils.toJsonString(taskList);
        LogUtils.logConcatStrings("getWeatherTaskDescAll-> ", log, "WeatherFailEven");
        return log;
    }

    public final String getWeatherTaskDesc(String taskId) {
        try {
            return getTaskDesc(taskId);
        } catch (Exception ex) {
            ExceptionLogger.logExceptionMessage(ex, new StringBuilder("getWeatherTaskDesc-fail:"), "WeatherFailEven");
        }
        return "";
    }

    /**
     * Discards the description; the call only removes the pending task's list.
     */
    public final void flushPendingTask() {
        if (!TextUtils.isEmpty(lastTaskId)) {
            getWeatherTaskDesc(lastTaskId);
            lastTaskId = "";
        }
    }

    public final void handleTaskCreate(String cityCode) {
        try {
            long currentTime = System.currentTimeMillis();
            // Before adding, entries that TimeCheckPredicate accepts for the current time are
            // removed. The new handle replaces any existing one with the same key.
            handleTaskMap.entrySet().removeIf(new TimeCheckPredicate(currentTime, 1));
            HandleTaskBean handleTask = new HandleTaskBean();
            handleTask.setWeatherTaskInfoId(cityCode);
            handleTask.setCreateTime(System.currentTimeMillis());
            handleTaskMap.put(cityCode, handleTask);
        } catch (Exception ex) {
            ExceptionLogger.logExceptionMessage(ex, new StringBuilder("handleTaskCreate-fail:"), "WeatherFailEven");
        }
    }

    public final void handleTaskEnd(String cityCode) {
        try {
            handleTaskMap.remove(cityCode);
        } catch (Exception ex) {
            ExceptionLogger.logExceptionMessage(ex, new StringBuilder("handleTaskEnd-fail:"), "WeatherFailEven");
        }
    }

    public final void onCreateWeatherTaskEvent(WeatherRequestTaskBean taskInfo) {
        try {
            onCreateTask(taskInfo);
        } catch (Exception ex) {
            ExceptionLogger.logExceptionMessage(ex, new StringBuilder("onCreateWeatherTaskEventTry-fail:"),
                    "WeatherFailEven");
        }
    }

    public final void onWeatherEventSafe(String eventTaskId, WeatherRequestEvenBean eventBean) {
        try {
            onWeatherEvent(eventTaskId, eventBean);
        } catch (Exception ex) {
            ExceptionLogger.logExceptionMessage(ex, new StringBuilder("onWeatherEventFail-fail:"), "WeatherFailEven");
        }
    }
}
