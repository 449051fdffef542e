/*
 * Runnable that, each time it runs, logs an "auto unbind service" debug line and then calls
 * stopTask on the install task given to its constructor.
 */
package com.hihonor.android.totemweather;

final class AutoUnbindRunnable implements Runnable {
    final BaseInstallTask downloadTask;

    AutoUnbindRunnable(BaseInstallTask baseInstallTask) {
        this.downloadTask = baseInstallTask;
    }

    @Override
    public final void run() {
        Logger2.debug("ExDownload", "auto unbind service runnable");
        downloadTask.stopTask();
    }
}
