// Stand-in for com.huawei.hms.ads.jsb.PPSJsBridge of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.jsb;

/** Stand-in for PPSJsBridge: only the members the app calls. */
public class PPSJsBridge {
    public void destroy() {
    }
}
