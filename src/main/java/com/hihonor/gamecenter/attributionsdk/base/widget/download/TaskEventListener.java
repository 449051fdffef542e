package com.hihonor.gamecenter.attributionsdk.base.widget.download;

import android.app.Activity;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver;

/**
 * Download-task observer of a download view. Kind 0 (DownloadSelfRenderGWImpl) hands the task
 * state to the app's observer the view keeps in mTargetTaskState; kind 1 (HnDownloadButton) shows
 * it on the button itself, like DownloadStateObserver: progress in percent while downloading,
 * else the task's button text.
 */
public class TaskEventListener implements TaskStateObserver {
    private static final String TAG = "TaskEventListener";

    private final Object owner;

    private final int kind;

    /**
     * @param owner the DownloadSelfRenderGWImpl (kind 0) or HnDownloadButton (kind 1)
     * @param activity the page showing the view; neither kind needs it for the state it passes on
     */
    public TaskEventListener(Object owner, int kind, Activity activity) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTaskStatusChange(TaskInfo taskInfo, String resourceId) {
        if (kind == 0) {
            TaskStateObserver target = ((DownloadSelfRenderGWImpl) owner).mTargetTaskState;
            if (target != null) {
                target.onTaskStatusChange(taskInfo, resourceId);
            }
            return;
        }
        HnDownloadButton button = (HnDownloadButton) owner;
        if (taskInfo.getTaskState() == 1) {
            button.onDownloading(AppUtils.stringToInt(0, taskInfo.getProgress()));
            button.setText(taskInfo.getProgress() + "%");
        } else {
            button.setText(taskInfo.getBtnDes());
        }
        Logger2.d(TAG, "state " + taskInfo.getTaskState() + " progress " + taskInfo.getProgress());
    }

    @Override
    public void onShutdown() {
        if (kind == 0) {
            TaskStateObserver target = ((DownloadSelfRenderGWImpl) owner).mTargetTaskState;
            if (target != null) {
                target.onShutdown();
            }
        }
    }
}
