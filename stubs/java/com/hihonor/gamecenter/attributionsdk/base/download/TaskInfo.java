// Stand-in for com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.download;

/** Stand-in for TaskInfo: only the members the app calls. */
public class TaskInfo {
    private String btnDesValue;
    private int pkgNameValue;
    private String progressValue;
    private int taskStateValue;
    private boolean supportTelDownload;
    private int downloadChannel;
    public String getBtnDes() {
        return btnDesValue;
    }
    public int getPkgName() {
        return pkgNameValue;
    }
    public String getProgress() {
        return progressValue;
    }
    public int getTaskState() {
        return taskStateValue;
    }
    public void setTaskState(int taskState) {
        taskStateValue = taskState;
    }
    public void setProgress(String progress) {
        progressValue = progress;
    }
    /** Whether the download may also run over the mobile network; the stand-in starts none. */
    public boolean isSupportTelDownload() {
        return supportTelDownload;
    }
    /** The channel the download goes through (1 direct, 2 second); 0 for none. */
    public int getDownloadChannel() {
        return downloadChannel;
    }
}
