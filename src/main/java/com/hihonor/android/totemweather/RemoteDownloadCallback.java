/*
 * Fans out remote download events to a map from package name to TaskEventCallback and to one
 * optional global callback. notifyPublish sends a download info first to the global callback and
 * then to the entry whose key equals the info's package name; it catches and logs anything thrown.
 * notifyFailure sends the error code first to the matching entry and then to the global callback,
 * without catching. Callbacks are added with registerCallback and setGlobalCallback and dropped
 * with unregisterCallback or clearCallbacks.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RemoteDownloadCallback extends DownloadCallBackStub {
    /**
     * Keyed by package name; registering the same package again replaces the earlier callback.
     */
    private HashMap callbacks = new HashMap();
    private TaskEventCallback globalCallback;

    public final void notifyFailure(int i, String pkgName) {
        BuildersKt.logError("RemoteTransferCallBack", "Remote onFail: " + i);
        // The callbacks run while this HashMap is being iterated. If a callback registers or
        // unregisters during the loop, the iterator throws ConcurrentModificationException, and
        // this method does not catch it.
        for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
            String key = (String) entry.getKey();
            TaskEventCallback downloadCallBack = (TaskEventCallback) entry.getValue();
            if (TextUtils.equals(key, pkgName)) {
                downloadCallBack.onError(i, pkgName);
            }
        }
        TaskEventCallback taskEventCallback = this.globalCallback;
        if (taskEventCallback != null) {
            taskEventCallback.onError(i, pkgName);
        }
    }

    public final void notifyPublish(SimpleDownloadInfo simpleDownloadInfo) {
        Object result;
        try {
            BuildersKt.logDebug("RemoteTransferCallBack", "onPublish transfer: " + simpleDownloadInfo);
            // A null info notifies nobody.
            if (simpleDownloadInfo != null) {
                TaskEventCallback taskEventCallback = this.globalCallback;
                if (taskEventCallback != null) {
                    taskEventCallback.onSuccess(simpleDownloadInfo);
                }
                for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
                    String key = (String) entry.getKey();
                    TaskEventCallback downloadCallBack = (TaskEventCallback) entry.getValue();
                    // Only entries whose key equals the package name of the info are notified.
                    if (TextUtils.equals(simpleDownloadInfo.getPkgName(), key)) {
                        downloadCallBack.onSuccess(simpleDownloadInfo);
                    }
                }
                result = Unit2.INSTANCE;
            } else {
                result = null;
            }
        } catch (Throwable th) {
            // Anything thrown by a callback becomes a failure result that is only logged. Entries
            // after the one that threw are not notified.
            result = Preconditions.createFailure(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            BuildersKt.logError("RemoteTransferCallBack", "onPublish onFailure: " + error);
        }
    }

    public final void clearCallbacks() {
        this.globalCallback = null;
        this.callbacks.clear();
    }

    public final void registerCallback(String packageName, TaskEventCallback downloadCallBack) {
        this.callbacks.put(packageName, downloadCallBack);
    }

    public final void unregisterCallback(String pkgName) {
        if (this.callbacks.containsKey(pkgName)) {
            this.callbacks.remove(pkgName);
        }
    }

    public final void setGlobalCallback(TaskEventCallback downloadCallBack) {
        this.globalCallback = downloadCallBack;
    }

    /**
     * Returns the live map, so changes the caller makes to it change who is notified.
     */
    public final HashMap getCallbacks() {
        return this.callbacks;
    }
}
