// Stand-in for com.hihonor.dlinstall.ipc.InstallCallbackBridge of the app-market download/install service, which no package registry serves; starts nothing.
package com.hihonor.dlinstall.ipc;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.DownloadInstallV2Listener;

/** Hands download and install results of the service to the listener the app registered. */
public final class InstallCallbackBridge {
    public void dispatchDownloadResult(int code, String packageName, int errorCode, String message) {
        DownloadInstallV2Listener listener = DownloadInstallClient.getListener();
        if (listener != null) {
            listener.onDownloadFail(code, packageName, errorCode, message);
        }
    }

    public void dispatchInstallResult(int code, String packageName, int errorCode, String message) {
        DownloadInstallV2Listener listener = DownloadInstallClient.getListener();
        if (listener != null) {
            listener.onInstallFail(code, packageName, errorCode, message);
        }
    }
}
