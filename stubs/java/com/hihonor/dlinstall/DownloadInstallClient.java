// Stand-in for com.hihonor.dlinstall.DownloadInstallClient of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.dlinstall;

/** Stand-in for DownloadInstallClient: only the members the app calls. */
public class DownloadInstallClient {
    public static java.util.List getStatuses(android.content.Context a0, java.util.ArrayList a1) {
        return null;
    }
    public static Object newTaskBuilder(android.content.Context a0, String a1) {
        return null;
    }
    public static void openDetailPage(android.app.Activity a0, com.hihonor.dlinstall.DownloadInstallTask a1, int a2) {
    }
    public static void openDispatchDetailPage(android.app.Activity a0, com.hihonor.dlinstall.DownloadInstallTask a1) {
    }
    public static void registerListener(com.hihonor.dlinstall.DownloadInstallV2Listener a0) {
    }
}
