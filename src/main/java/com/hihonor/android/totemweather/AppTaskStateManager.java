package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Download task of one advertised app, kept by AdDownloadManager under the app's package name:
 * the ad it was bound to, the task info, and the download views observing it.
 */
public final class AppTaskStateManager {
    private static final String TAG = "TaskSysState";

    private final CopyOnWriteArrayList<TaskStateObserver> observers = new CopyOnWriteArrayList<>();

    private BaseGW baseAd;

    private TaskInfo taskInfo;

    private String sourceTag;

    private String localLanguage;

    /**
     * Binds the task to the ad and starts it with empty task info, in the language the views
     * compare against to decide when to rebuild it.
     */
    public void bindData(BaseGW baseGW) {
        this.baseAd = baseGW;
        this.taskInfo = new TaskInfo();
        this.localLanguage = LanguageHelper.getLocalLanguage();
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getLocalLanguage() {
        return localLanguage;
    }

    public int getObserverCount() {
        return observers.size();
    }

    /**
     * Registers a view's observer once; the ad is the one the view shows.
     */
    public void bindOnlyTaskStateObserver(BaseGW baseGW, TaskStateObserver observer) {
        this.baseAd = baseGW;
        if (observer != null) {
            observers.addIfAbsent(observer);
        }
    }

    public void removeObserver(TaskStateObserver observer) {
        observers.remove(observer);
    }

    /**
     * A detached view lets go of its observer.
     */
    public void releaseResource(TaskStateObserver observer) {
        removeObserver(observer);
    }

    public void clearObservers() {
        observers.clear();
    }

    /**
     * Tells every observer the current task info again, as a view does when it becomes visible.
     */
    public void checkTaskState() {
        if (taskInfo == null || baseAd == null) {
            ErrorLog.logDebugObject(TAG, "checkTaskState no task info");
            return;
        }
        for (TaskStateObserver observer : observers) {
            observer.onTaskStatusChange(taskInfo, baseAd.getAppPackage());
        }
    }

    /*
     * Install-service events (DownloadInstallListener). The task-state codes are the ones the
     * download views act on: 0 not started (a click starts the download), 1 downloading (the
     * progress text shows, a click pauses), 2 paused (a click resumes), 3 downloaded and being
     * installed (the views only log a click), 4 installed (a click opens the app), 5 waiting (a
     * click pauses). A failed download or install goes back to 0, so a click starts it again.
     */

    public void onDownloadStart() {
        updateState(1);
    }

    public void onDownloadProgress(long currentSize, long totalSize) {
        if (taskInfo != null) {
            taskInfo.setProgress(String.valueOf(totalSize <= 0L ? 0L : currentSize * 100L / totalSize));
        }
        updateState(1);
    }

    public void onDownloadPause() {
        updateState(2);
    }

    public void onDownloadWaiting() {
        updateState(5);
    }

    public void onDownloadSuccess() {
        updateState(3);
    }

    public void onDownloadFail(int errorCode, String errorMsg) {
        ErrorLog.logDebugObject(TAG, "onDownloadFail errorCode " + errorCode + " errorMsg " + errorMsg);
        updateState(0);
    }

    public void onInstallStart() {
        updateState(3);
    }

    public void onInstallSuccess() {
        updateState(4);
    }

    public void onInstallFail(int errorCode, String errorMsg) {
        ErrorLog.logDebugObject(TAG, "onInstallFail errorCode " + errorCode + " errorMsg " + errorMsg);
        updateState(0);
    }

    /**
     * A download waiting on the user's consent to mobile data: every observer gets the event.
     */
    public void onTrafficDownload(int state, String pkgName) {
        for (TaskStateObserver observer : observers) {
            observer.onTrafficDownload(state, pkgName);
        }
    }

    private void updateState(int state) {
        if (taskInfo == null) {
            ErrorLog.logDebugObject(TAG, "updateState no task info, state " + state);
            return;
        }
        taskInfo.setTaskState(state);
        checkTaskState();
    }

    /**
     * The install service stopped: every observer is told.
     */
    public void onTaskShutdown() {
        for (TaskStateObserver observer : observers) {
            observer.onShutdown();
        }
    }

    /**
     * A click on a task in state 6: the SDK reports its track here. Ad tracking is not rebuilt,
     * so this only logs.
     */
    public void reportTrack() {
        ErrorLog.logInfoFormat(TAG, "reportTrack " + (baseAd == null ? "no ad" : baseAd.getAppPackage()));
    }
}
