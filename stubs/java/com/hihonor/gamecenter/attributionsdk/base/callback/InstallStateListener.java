// Stand-in for com.hihonor.gamecenter.attributionsdk.base.callback.InstallStateListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.callback;

import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;

/** Stand-in for InstallStateListener: only the members the app calls. */
public interface InstallStateListener {
    void onInstallSuccess(TaskInfo taskInfo);
}
