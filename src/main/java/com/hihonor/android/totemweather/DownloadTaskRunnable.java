/*
 * Holds a callback and a set of values (status, package name, two byte counts and an extra int) so
 * that they can be handed to the callback later, on whichever thread runs this task.
 */
package com.hihonor.android.totemweather;

public final class DownloadTaskRunnable implements Runnable {

    public final int mode;

    public final com.hihonor.dlinstall.ipc.b callback;

    public final int status;

    public final String packageName;

    public final long currentBytes;

    public final long totalBytes;

    public final int extra;

    public DownloadTaskRunnable(com.hihonor.dlinstall.ipc.b callback, int status, String packageName, long currentBytes, long totalBytes, int extra, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.status = status;
        this.packageName = packageName;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Mode 0 passes the values to the callback's method b; every other mode passes the same
        // arguments to method a.
        switch (this.mode) {
            case 0:
                this.callback.b(this.status, this.packageName, this.currentBytes, this.totalBytes, this.extra);
                return;
            default:
                this.callback.a(this.status, this.packageName, this.currentBytes, this.totalBytes, this.extra);
                return;
        }
    }
}
