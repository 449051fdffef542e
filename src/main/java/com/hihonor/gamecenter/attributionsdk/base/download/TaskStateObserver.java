/*
 * Observer for download tasks: it is notified of shutdown and of status changes for a resource id.
 * Traffic download state has an empty default, so implementers may ignore it.
 */
package com.hihonor.gamecenter.attributionsdk.base.download;

import androidx.annotation.Keep;

@Keep
public interface TaskStateObserver {

    public void onShutdown();

    /**
     * 任务状态的更新。
     */
    public void onTaskStatusChange(TaskInfo taskInfo, String resourceId);

     default void onTrafficDownload(int state, String resource){

    }
}
