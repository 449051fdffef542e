package com.hihonor.android.totemweather;

/**
 * An install-service event posted to the main thread for one download task (DownloadInstallListener).
 * The tree posts only event 4, the traffic download (the service asks before downloading over
 * mobile data), which the task hands to its download views.
 */
public final class StateEventRunnable implements Runnable {
    private final AppTaskStateManager stateManager;

    private final int channel;

    private final String packageName;

    private final int event;

    public StateEventRunnable(AppTaskStateManager stateManager, int channel, String packageName, int event) {
        this.stateManager = stateManager;
        this.channel = channel;
        this.packageName = packageName;
        this.event = event;
    }

    @Override
    public void run() {
        ErrorLog.logDebugObject("TaskSysState", "state event " + event + " pkgName " + packageName);
        stateManager.onTrafficDownload(channel, packageName);
    }
}
