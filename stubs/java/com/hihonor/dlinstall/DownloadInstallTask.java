// Stand-in for com.hihonor.dlinstall.DownloadInstallTask of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.dlinstall;

/** Stand-in for DownloadInstallTask: only the members the app calls. */
public class DownloadInstallTask {
    public void pause() {
    }
    public void start() {
    }
}
