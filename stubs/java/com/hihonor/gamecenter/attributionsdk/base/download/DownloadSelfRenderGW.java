// Stand-in for com.hihonor.gamecenter.attributionsdk.base.download.DownloadSelfRenderGW of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.download;

/** Stand-in for DownloadSelfRenderGW: only the members the app calls. */
public interface DownloadSelfRenderGW {
    void callButtonOnClick(android.app.Activity activity);

    void callViewOnClick(android.app.Activity activity);
}
