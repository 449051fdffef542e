// Stand-in for com.hihonor.dlinstall.ipc.InstallCallbackBridge of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.dlinstall.ipc;

/** Stand-in for InstallCallbackBridge: only the members the app calls. */
public class InstallCallbackBridge {
    public Object dispatchDownloadResult(int a0, String a1, int a2, String a3) {
        return null;
    }
    public Object dispatchInstallResult(int a0, String a1, int a2, String a3) {
        return null;
    }
}
