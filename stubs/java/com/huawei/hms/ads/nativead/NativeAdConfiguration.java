// Stand-in for com.huawei.hms.ads.nativead.NativeAdConfiguration of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.nativead;

/** Stand-in for NativeAdConfiguration: only the members the app calls. */
public class NativeAdConfiguration {
    public static class Builder {
    }
}
