// Stand-in for com.huawei.hms.ads.jsb.JsbConfig of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.jsb;

/** Stand-in for JsbConfig: only the members the app calls. */
public class JsbConfig {
    public static class Builder {
        public boolean enableUserInfo(boolean a0) {
            return false;
        }
    }
}
