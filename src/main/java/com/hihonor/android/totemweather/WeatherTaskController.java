/*
 * Keeps one process-wide queue of weather tasks and a list of running tasks, and pushes work to a
 * single background HandlerThread. addTask filters duplicates per city through isTaskAddable,
 * appends to mTaskList and posts a WeatherTaskRunnable2 on every call; other classes reach the
 * queue head and context through the static accessors. Both lists are guarded by mLock, and
 * methods that take both locks take the instance monitor first and mLock second, keeping one lock
 * order.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

import java.util.ArrayList;
import java.util.Optional;

public final class WeatherTaskController {
    /**
     * 任务队列初始容量
     */
    private static final int MAX_TASK_NUMS = 10;
    /**
     * 任务队列，存放待执行任务
     */
    private ArrayList mTaskList = null;
    // 正在执行中的任务队列
    private ArrayList mRunningList = null;

    private static WeatherTaskController instance;
    private Context mContext;

    private final Object mLock = new Object();

    private Handler mHandler;

    /**
     * Holds the application context when available so the singleton does not keep an Activity
     * alive.
     */
    private WeatherTaskController(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext()
                : context;
        mTaskList = new ArrayList(MAX_TASK_NUMS);
        mRunningList = new ArrayList(MAX_TASK_NUMS);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized WeatherTaskController getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherTaskController(context);
        }
        return instance;
    }


    /**
     * 作用:判断任务是否可以添加
     *
     * @param newTask 新任务
     * @return 是否可以添加
     */
    private boolean isTaskAddable(WeatherTaskInfo newTask) {

        WeatherTaskInfo deleteTask = null;
        WeatherTaskInfo existInfo = null;
        String newHostName = newTask.getTaskHost();
        synchronized (this) {
            synchronized (mLock) {
                if (mTaskList != null && mTaskList.size() != 0) {
                    int len = mTaskList.size();
                    for (int i = 0; i < len; ++i) {
                        WeatherTaskInfo source = (WeatherTaskInfo) this.mTaskList.get(i);
                        // Only the first queued task with the same city info is considered; tasks
                        // in mRunningList are not checked.
                        if (newTask.hasSameCityInfo(source)) {
                            deleteTask = source;
                            break;
                        }
                    }
                }

                if (deleteTask != null) {
                    existInfo = deleteTask;
                    Logger2.debug("WeatherTaskController", "task in mTaskList");
                } else {
                    existInfo = null;
                }
            }
        }

        boolean isHome = "home".equals(newHostName);
        if (existInfo != null) {
            Logger2.debug("WeatherTaskController", "existInfo = " + existInfo);
            // A new task from the "home" host is never queued beside an existing one; instead the
            // queued task is relabelled "home", so later lookups by host find it under that name.
            if (isHome) {
                Logger2.debug("WeatherTaskController", "task exist in taskqueue,do not add");
                existInfo.setTaskHost("home");
                return false;
            }
            // 已经在任务队列中，但是设置了定位需要且调用超时
            boolean isLocateAndTimeout = existInfo.isLocationTask() && existInfo.isTimeOut();
            // 添加任务
            if (isLocateAndTimeout) {
                Logger2.debug("WeatherTaskController",
                        "this task is location task and timeout, add it");
                return true;
            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * 作用: 开启handler
     */
    private synchronized void startHandler() {
        // The thread and Handler are created once and reused; each call posts one more
        // WeatherTaskRunnable2 to the same looper, so posts run in order.
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread("WeatherTask-Handler",
                    Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
        mHandler.post(new WeatherTaskRunnable2(this));
    }

    /**
     * 作用: 添加任务
     *
     * @param task 天气任务
     * @return 是否已加入任务队列
     */
    public synchronized boolean addTask(WeatherTaskInfo task) {
        String name = task.getCityCode();
        boolean isTaskAdd;
        if (this.isTaskAddable(task)) {
            Logger2.debug("WeatherTaskController", "add this task to mTaskList:" + name);
            synchronized (this.mLock) {
                isTaskAdd = this.mTaskList.add(task);
            }
        } else {
            Logger2.debug("WeatherTaskController", name + " has not add to mTaskList");
            isTaskAdd = false;
        }
        // Posting happens even when the task was rejected, so every addTask call results in
        // exactly one post.
        startHandler();
        return isTaskAdd;
    }

    public synchronized Optional findTask(long cityId, String taskName) {
        WeatherTaskInfo taskInfo = null;
        synchronized (this.mLock) {
            for (int i = 0; i < this.mTaskList.size(); ++i) {
                // Matches on city id and on task host equal to taskName; taskName must be
                // non-null, since equals is called on it. Returns the first match still queued,
                // not one already running.
                if ((taskInfo = (WeatherTaskInfo) this.mTaskList.get(i)) != null
                        && cityId == taskInfo.getCityId()
                        && taskName.equals(taskInfo.getTaskHost())) {
                    return Optional.of(taskInfo);
                }
            }
            return Optional.empty();
        }
    }

    public synchronized void removeTaskByCityId(long cityId) {
        synchronized (this.mLock) {
            int i;
            // Removes at most one entry from each list, the first whose city id matches; further
            // tasks for the same city stay.
            for (i = 0; i < this.mTaskList.size(); ++i) {
                if (((WeatherTaskInfo) this.mTaskList.get(i)).getCityId() == cityId) {
                    this.mTaskList.remove(i);
                    break;
                }
            }

            for (i = 0; i < this.mRunningList.size(); ++i) {
                if (((WeatherTaskInfo) this.mRunningList.get(i)).getCityId() == cityId) {
                    this.mRunningList.remove(i);
                    break;
                }
            }

        }
    }

    public WeatherTaskInfo removeTask(WeatherTaskInfo task) {
        synchronized (this) {
            return this.removeTask(task, this.mLock);
        }
    }

    private WeatherTaskInfo removeTask(WeatherTaskInfo task, Object lock) {
        synchronized (lock) {
            WeatherTaskInfo tptask = null;
            // indexOf uses WeatherTaskInfo.equals; the queue is searched before the running list,
            // and the method returns the removed element or null when neither list holds it.
            int taskIndex = this.mTaskList.indexOf(task);
            int runningTaskIndex;
            if (taskIndex < 0) {
                runningTaskIndex = this.mRunningList.indexOf(task);
                if (runningTaskIndex >= 0) {
                    Logger2.debug("WeatherTaskController",
                            "remove weather task from running queue,task = " + task);
                    tptask = (WeatherTaskInfo) this.mRunningList.remove(runningTaskIndex);
                    return tptask;
                } else {
                    Logger2.debug("WeatherTaskController",
                            "remove null from weather task queue and running task queue");
                    return null;
                }
            } else {
                Logger2.debug("WeatherTaskController",
                        "remove weather task from task queue,task = " + task);
                tptask = (WeatherTaskInfo) this.mTaskList.remove(taskIndex);
                return tptask;
            }
        }
    }

    static Context getContext(WeatherTaskController weatherTaskController) {
        return weatherTaskController.mContext;
    }

    /**
     * Returns the queue head without removing it, or null when empty; taking both locks in the
     * same order as the instance methods avoids deadlocking with them.
     */
    static WeatherTaskInfo peekFirstTask(WeatherTaskController weatherTaskController) {
        synchronized (weatherTaskController) {
            synchronized (weatherTaskController.mLock) {
                return weatherTaskController.mTaskList.size() > 0 ? (WeatherTaskInfo) weatherTaskController.mTaskList.get(0) : null;
            }
        }
    }
}
