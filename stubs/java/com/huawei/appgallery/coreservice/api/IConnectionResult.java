// Stand-in for com.huawei.appgallery.coreservice.api.IConnectionResult of the SDK, which no package registry serves; no network, no ads.
package com.huawei.appgallery.coreservice.api;

/** Stand-in for IConnectionResult: only the members the app calls. */
public interface IConnectionResult {
    String getErrorMessage();
    android.app.PendingIntent getResolution();
    int getStatusCode();
    boolean hasResolution();
    void startResolutionForResult(android.app.Activity a0, int a1);
}
