/*
 * Forwards download and install service events to per-package task state kept by
 * AdDownloadManager. Each handled event logs its channel and package, looks the package up and
 * notifies its AppTaskStateManager, and a package without a task is only logged. Service shutdown
 * goes to every task in the manager's map. Several overloads with shorter parameter lists have
 * empty bodies, so only the longer forms change task state.
 */
package com.hihonor.android.totemweather;

import com.hihonor.dlinstall.DownloadInstallV2Listener;

import java.util.Iterator;

public final class DownloadInstallListener implements DownloadInstallV2Listener {
    /**
     * Simple class name used as the log tag for every message here.
     */
    private final String tag = DownloadInstallListener.class.getSimpleName();

    @Override
    public final void onDownloadSuccess(int n, String partToAppend) {
    }

    @Override
    public final void onDownloadStart(int n, String partToAppend) {
    }

    @Override
    public final void onServiceShutdown() {
        Object[] objectArray = new Object[]{};
        String logStr = this.tag;
        ErrorLog.logInfoFormat(logStr, "onServiceShutdown", objectArray);
        // Walks the keys of the manager's task map and looks each task up again to tell it the
        // service shut down.
        Iterator<String> iterator = AdDownloadManager.Companion.getInstance().getTaskMap().keySet().iterator();
        while (iterator.hasNext()) {
            String string = iterator.next();
            AppTaskStateManager stateInfo = AdDownloadManager.Companion.getInstance().getTask(string);
            stateInfo.onTaskShutdown();
        }
    }

    /**
     * This form ignores the event; failures reach tasks through the overload with a trailing int.
     */
    @Override
    public final void onDownloadFail(int n, String partToAppend, int n2, String string) {
    }

    @Override
    public final void onInstallStart(int n, String partToAppend) {
        String str = "onInstallStart channel = " + n + ", pkgName = " + partToAppend;
        Object[] objectArray = new Object[]{};
        String logStr = this.tag;
        ErrorLog.logInfoFormat(logStr, str, objectArray);
        if (AdDownloadManager.Companion.getInstance().getTask(partToAppend) != null) {
            AdDownloadManager.Companion.getInstance().getTask(partToAppend).onInstallStart();
        }
    }

    @Override
    public final void onDownloadFail(int n, String partToAppend, int n2, String string, int n3) {
        // The error code and message go to the task unchanged.
        String string2 = "onDownloadFail channel = " + n + ", pkgName = " + partToAppend + ", errorCode = " + n2 + ", errorMsg = " + string;
        Object[] objectArray = new Object[]{};
        String logStr = this.tag;
        ErrorLog.logInfoFormat(logStr, string2, objectArray);
        if (AdDownloadManager.Companion.getInstance().getTask(partToAppend) != null) {
            AdDownloadManager.Companion.getInstance().getTask(partToAppend).onDownloadFail(n2, string);
        }
    }

    @Override
    public final void onDownloadPause(int n, String partToAppend) {
    }

    @Override
    public final void onInstallSuccess(int n, String partToAppend) {
        String str = "onInstallSuccess channel = " + n + ", pkgName = " + partToAppend;
        Object[] objectArray = new Object[]{};
        String logStr = this.tag;
        ErrorLog.logInfoFormat(logStr, str, objectArray);
        if (AdDownloadManager.Companion.getInstance().getTask(partToAppend) != null) {
            AdDownloadManager.Companion.getInstance().getTask(partToAppend).onInstallSuccess();
        }
    }

    @Override
    public final void onDownloadStart(int n, String partToAppend, long l, long l2, int n2) {
        String str = "onDownloadStart channel = " + n + ", pkgName = " + partToAppend;
        Object[] objectArray = new Object[]{};
        String logStr = this.tag;
        ErrorLog.logInfoFormat(logStr, str, objectArray);
        if (AdDownloadManager.Companion.getInstance().getTask(partToAppend) != null) {
            AdDownloadManager.Companion.getInstance().getTask(partToAppend).onDownloadStart();
        }
    }

    @Override
    public final void onInstallFail(int n, String partToAppend, int n2, String string) {
        String string2 = "onInstallFail channel = " + n + ", pkgName = " + partToAppend + ", errorCode = " + n2 + ", errorMsg = " + string;
        Object[] objectArray = new Object[]{};
        String logStr = this.tag;
        ErrorLog.logInfoFormat(logStr, string2, objectArray);
        if (AdDownloadManager.Companion.getInstance().getTask(partToAppend) != null) {
            AdDownloadManager.Companion.getInstance().getTask(partToAppend).onInstallFail(n2, string);
        }
    }

    /**
     * Unlike the other events, this one is not handled inline. It is posted to the main thread with
     * the channel, the package and event code 4.
     */
    @Override
    public final void onTrafficDownload(int n, String partToAppend) {
        String str = "onTrafficDownload channel -> " + n + " pkgName -> " + partToAppend;
        Object[] objectArray = new Object[]{};
        String logStr = this.tag;
        ErrorLog.logInfoFormat(logStr, str, objectArray);
        if (AdDownloadManager.Companion.getInstance().getTask(partToAppend) != null) {
            AppTaskStateManager stateManager = AdDownloadManager.Companion.getInstance().getTask(partToAppend);
            String string = "TaskSysState";
            ErrorLog.logDebugObject(string, "onTrafficDownload channel : " + n + " pkgName " + partToAppend);
            WeatherExecutors.post(new StateEventRunnable(stateManager, n, partToAppend, 4));
        }
    }

    /**
     * Progress reaches tasks through the six-argument overload; this one does nothing.
     */
    @Override
    public final void onDownloadProgress(int n, String partToAppend, long l, long l2, float f2) {
    }

    @Override
    public final void onDownloadPause(int n, String partToAppend, long l, long l2, int n2) {
        String str = "onDownloadPause channel = " + n + ", pkgName = " + partToAppend;
        Object[] objectArray = new Object[]{};
        String logStr = this.tag;
        ErrorLog.logInfoFormat(logStr, str, objectArray);
        if (AdDownloadManager.Companion.getInstance().getTask(partToAppend) != null) {
            AdDownloadManager.Companion.getInstance().getTask(partToAppend).onDownloadPause();
        }
    }

    @Override
    public final void onDownloadSuccess(int n, String partToAppend, int n2) {
        String str = "onDownloadSuccess channel = " + n + ", pkgName = " + partToAppend;
        Object[] objectArray = new Object[]{};
        String logStr = this.tag;
        ErrorLog.logInfoFormat(logStr, str, objectArray);
        if (AdDownloadManager.Companion.getInstance().getTask(partToAppend) != null) {
            AdDownloadManager.Companion.getInstance().getTask(partToAppend).onDownloadSuccess();
        }
    }

    @Override
    public final void onDownloadProgress(int n, String partToAppend, long l, long l2, float f2, int n2) {
        // Percentage for the log line only: 250 of 1000 gives 25, and a total of zero or less
        // gives 0 instead of dividing by zero. The task receives the raw sizes.
        int n3 = l2 <= 0L ? 0 : (int) (100L * l / l2);
        String str = "onDownloadProgress channel = " + n + ", pkgName = " + partToAppend + ", currSize = " + l + ", totalSize = " + l2 + ", speed = " + f2 + ", progress = " + n3;
        Object[] objectArray = new Object[]{};
        String logStr = this.tag;
        ErrorLog.logInfoFormat(logStr, str, objectArray);
        if (AdDownloadManager.Companion.getInstance().getTask(partToAppend) != null) {
            AdDownloadManager.Companion.getInstance().getTask(partToAppend).onDownloadProgress(l, l2);
        }
    }

    @Override
    public final void onDownloadWaiting(int n, String partToAppend, long l, long l2, int n2, int n3) {
        String str = "onDownloadWaiting channel = " + n + ", pkgName = " + partToAppend;
        Object[] objectArray = new Object[]{};
        String logStr = this.tag;
        ErrorLog.logInfoFormat(logStr, str, objectArray);
        if (AdDownloadManager.Companion.getInstance().getTask(partToAppend) != null) {
            AdDownloadManager.Companion.getInstance().getTask(partToAppend).onDownloadWaiting();
        }
    }

    @Override
    public final void onDownloadWaiting(int n, String partToAppend) {
    }
}
