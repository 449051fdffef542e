// Stand-in for com.huawei.hms.ads.AppDownloadButtonStyle of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads;

/** Stand-in for AppDownloadButtonStyle: only the members the app calls. */
public class AppDownloadButtonStyle {
    public AppDownloadButtonStyle(android.content.Context a0) {
    }
}
