package com.hihonor.android.totemweather;

/**
 * Hands one install-service event of a package to its AppTaskStateManager on the thread it is
 * posted to (DownloadInstallListener posts the traffic-download event, code 4, to the main thread).
 */
public final class StateEventRunnable implements Runnable {
    private final AppTaskStateManager stateManager;

    private final int channel;

    private final String pkgName;

    private final int state;

    public StateEventRunnable(AppTaskStateManager stateManager, int channel, String pkgName, int state) {
        this.stateManager = stateManager;
        this.channel = channel;
        this.pkgName = pkgName;
        this.state = state;
    }

    @Override
    public void run() {
        ErrorLog.logDebugObject("TaskSysState", "state event " + state + " channel " + channel + " pkgName " + pkgName);
        stateManager.onTrafficDownload(state, pkgName);
    }
}
