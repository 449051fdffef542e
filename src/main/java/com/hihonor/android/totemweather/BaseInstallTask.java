/*
 * Base for install tasks that own a RemoteDownloadCallback and keep one delayed sync pending on
 * the main-thread executor. startTask creates the downloader, hooks a global callback to this
 * task, lets the subclass run onInit and then schedules syncRunnable, while stopTask cancels the
 * pending sync. Callers attach per-package TaskEventCallbacks through the downloader, and
 * notifySyncFail sends an error code to each of them. GcDownloadInstaller must be initialized
 * before a sync is scheduled, because its settings supply the delay.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import java.util.Map;
import java.util.Set;

import kotlin.ranges.RangesKt;

public abstract class BaseInstallTask {
    private static final String TAG = "BaseInstallTask";

    /**
     * Prefix for sync-failure log lines; empty until setSyncTag is called.
     */
    private String syncTag = "";
    /**
     * Built once per task, so removeCallbacks in startSync and stopTask always targets the same
     * pending instance.
     */
    private final Runnable syncRunnable = new AutoUnbindRunnable(this);
    /**
     * Null before startTask and after releaseDownloader; registering, unregistering and failure
     * notification are silently skipped while it is null.
     */
    private RemoteDownloadCallback downloader;

    public final void setSyncTag(String string) {
        Preconditions.checkParameterNotNull(string, "<set-?>");
        this.syncTag = string;
    }

    public final RemoteDownloadCallback getDownloader() {
        return this.downloader;
    }

    public final void releaseDownloader() {
        this.downloader = null;
    }

    public final void startTask() {
        RemoteDownloadCallback downloader = new RemoteDownloadCallback();
        this.downloader = downloader;
        // The cast throws ClassCastException unless the concrete subclass is also an
        // ExDownloadClient.
        ExDownloadClient installer = (ExDownloadClient) this;
        downloader.setGlobalCallback(new DownloadCallback2(installer));
        // The downloader is assigned before onInit runs, so a subclass can register callbacks
        // inside onInit.
        this.onInit();
        this.startSync();
    }

    public abstract void onInit();

    /**
     * Cancels only the pending sync; the downloader and its registered callbacks stay in place.
     */
    public void stopTask() {
        AppExecutorsConfig.getExecutor().removeCallbacks(this.syncRunnable);
    }

    public final void registerCallback(String string, TaskEventCallback resultReceiver) {
        Preconditions.checkParameterNotNull(string, "pkgName");
        Preconditions.checkParameterNotNull(resultReceiver, "callback");
        RemoteDownloadCallback downloader = this.downloader;
        if (downloader != null) {
            downloader.registerCallback(string, resultReceiver);
        }
    }

    public final void unregisterCallback(String string) {
        Preconditions.checkParameterNotNull(string, "pkgName");
        RemoteDownloadCallback downloader = this.downloader;
        if (downloader != null) {
            downloader.unregisterCallback(string);
        }
    }

    public final void notifySyncFail(int n) {
        Object result;
        try {
            RemoteDownloadCallback downloader = this.downloader;
            if (downloader != null) {
                for (Map.Entry entry : (Set<Map.Entry>) downloader.getCallbacks().entrySet()) {
                    TaskEventCallback callback = (TaskEventCallback) entry.getValue();
                    Logger2.debug(TAG, this.syncTag + " syncFail errorCode: " + n);
                    callback.onError(n, "");
                }
            }
            result = Unit2.INSTANCE;
        } catch (Throwable e) {
            // An exception from a callback stops the loop at that callback and is caught here, so
            // it is logged instead of reaching the caller.
            result = Preconditions.createFailure(e);
        }
        Throwable error = result instanceof ResultFailure ? ((ResultFailure) result).exception : null;
        if (error != null) {
            Logger2.debug(TAG, "unbindService Exception: " + error);
        }
    }

    private final void startSync() {
        MainThreadExecutor mainThreadExecutor = AppExecutorsConfig.getExecutor();
        Runnable runnable = this.syncRunnable;
        // Removing the pending run first leaves at most one sync scheduled across repeated calls,
        // and it happens before the initialization check, so even a call that throws cancels the
        // old one.
        mainThreadExecutor.removeCallbacks(runnable);
        MainThreadExecutor mainThreadExecutor2 = AppExecutorsConfig.getExecutor();
        GcDownloadInstaller installer;
        synchronized (GcDownloadInstaller.LOCK) {
            if (GcDownloadInstaller.getInstance() == null) {
                throw new IllegalStateException("IllegalStateException: GcDownloadInstaller is null ,Please initialize first!");
            }
            installer = GcDownloadInstaller.getInstance();
            Preconditions.checkNotNull(installer);
        }
        long l = 10000L;
        long l2 = 300000L;
        // The configured delay is clamped to 10000..300000: a setting of 5000 schedules at 10000,
        // 600000 at 300000, and 60000 is kept.
        long l3 = RangesKt.coerceIn(installer.getSettings().getSyncDelay(), l, l2);
        mainThreadExecutor2.postDelayed(l3, runnable);
    }

    public static Context getAppContext() {
        Context context = AppContextHolder.getAppContext();
        Preconditions.checkNotNullExpressionValue(context, "AppContextHolder.getAppContext()");
        return context;
    }

    /**
     * Static entry that lets other classes in the package run the private startSync on a given
     * task.
     */
    public static final void invokeStartSync(BaseInstallTask baseInstallTask) {
        baseInstallTask.startSync();
    }
}
