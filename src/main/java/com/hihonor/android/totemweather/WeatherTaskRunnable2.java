/*
 * Handles one queued item per run from a WeatherServiceAgent or WeatherTaskController, with kind
 * picking the source. Kind 0 takes a DataCheckTask and requests a data check, and kind 1 takes a
 * WeatherInfoRequest and sends it through the agent's request helper. Kind 2 takes the
 * controller's first task and asks WeatherDataManager for its weather.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

final class WeatherTaskRunnable2 implements Runnable {
    public int kind;

    final Object target;

    public WeatherTaskRunnable2(WeatherServiceAgent weatherserviceagent) {
        this((Object)weatherserviceagent, 0);
    }

    /**
     * The flag argument is not used; any value gives kind 1.
     */
    public WeatherTaskRunnable2(WeatherServiceAgent weatherserviceagent, int flag) {
        this((Object)weatherserviceagent, 1);
    }

    public WeatherTaskRunnable2(WeatherTaskController weathertaskcontroller) {
        this(weathertaskcontroller, 2);
    }

    public WeatherTaskRunnable2(Object target, int kindobj) {
        this.kind = kindobj;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        if (i != 0) {
            if (i != 1) {
                WeatherTaskController controller = (WeatherTaskController)obj;
                // The task is peeked, removed and only then requested, so a null peek just logs a
                // warning and leaves the controller unchanged.
                WeatherTaskInfo task = WeatherTaskController.peekFirstTask(controller);
                if (task == null) {
                    Logger2.warn("WeatherTaskController", "getWeatherTask is null");
                } else {
                    controller.removeTask(task);
                    Logger2.debug("WeatherTaskController", "request WeatherTask,task = " + task);
                    WeatherDataManager.getInstance(WeatherTaskController.getContext(controller)).requestWeatherInfo(task);
                }
                return;
            }
            WeatherServiceAgent requestAgent = (WeatherServiceAgent)obj;
            // A null queue, or an empty one whose poll returns null, makes the run do nothing.
            if (WeatherServiceAgent.getRequestQueue(requestAgent) != null) {
                WeatherInfoRequest request = (WeatherInfoRequest) WeatherServiceAgent.getRequestQueue(requestAgent).poll();
                if (request != null) {
                    WeatherServiceAgent.getRequestQueue(requestAgent).remove(request);
                    WeatherServiceAgent.getRequestHelper(requestAgent).sendRequest(request.info, request.items);
                }
            }
            return;
        }
        // Kind 0 ends here: the agent's task queue gives up one DataCheckTask whose info is passed
        // to requestDataCheck.
        WeatherServiceAgent taskAgent = (WeatherServiceAgent)obj;
        if (WeatherServiceAgent.getTaskQueue(taskAgent) != null) {
            DataCheckTask task2 = (DataCheckTask) WeatherServiceAgent.getTaskQueue(taskAgent).poll();
            if (task2 != null) {
                WeatherServiceAgent.getTaskQueue(taskAgent).remove(task2);
                taskAgent.requestDataCheck(task2.info);
            }
        }
    }
}
