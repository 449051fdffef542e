// Stand-in for com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.download;

/** Stand-in for TaskInfo: only the members the app calls. */
public class TaskInfo {
    private String btnDesValue;
    private int pkgNameValue;
    private String progressValue;
    private int taskStateValue;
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
}
