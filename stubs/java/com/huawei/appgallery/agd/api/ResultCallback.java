// Stand-in for com.huawei.appgallery.agd.api.ResultCallback of the SDK, which no package registry serves; no network, no ads.
package com.huawei.appgallery.agd.api;

/** Stand-in for ResultCallback: only the members the app calls. */
public interface ResultCallback {
    void onResult(com.huawei.appmarket.framework.coreservice.Status a0);
    public static class HttpClientBuilder {
    }
}
