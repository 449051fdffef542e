/*
 * Keeps a download button's label in step with an ad download task: while the task state is 1 the
 * label is the progress as a percentage, otherwise it is the task's own button text.
 */
package com.hihonor.android.totemweather.utils.advertise;

import com.hihonor.adsdk.base.widget.download.HnProgressButton;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver;

/**
 * Attached by SelfRenderRelativeLayout.bindAdData to the download button of the bound ad.
 */
final class DownloadStateObserver implements TaskStateObserver {
    final HnProgressButton button;

    DownloadStateObserver(HnProgressButton hnProgressButton) {
        this.button = hnProgressButton;
    }

    @Override
    public void onTaskStatusChange(TaskInfo taskInfo, String str) {
        if (1 == taskInfo.getTaskState()) {
            // Progress 42 shows as "42%"; this label is also what reportButtonClick sends as the
            // click text.
            this.button.setText(taskInfo.getProgress() + "%");
        } else {
            this.button.setText(taskInfo.getBtnDes());
        }
        Logger2.d("SelfRenderRelativeLayout", "++++++++++++++ apkName " + taskInfo.getPkgName() + " status: " + taskInfo.getTaskState() + " progress " + taskInfo.getProgress() + " des_btn " + taskInfo.getBtnDes());
    }

    /**
     * Shutdown needs no handling; the button keeps its last label.
     */
    @Override
    public void onShutdown() {
    }
}
