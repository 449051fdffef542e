// Stand-in for com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.download;

/** Stand-in for TaskInfo: only the members the app calls. */
public class TaskInfo {
    private int pkgNameValue;
    private int taskStateValue;
    public void getBtnDes() {
    }
    public int getPkgName() {
        return pkgNameValue;
    }
    public void getProgress() {
    }
    public int getTaskState() {
        return taskStateValue;
    }
}
