// Stand-in for com.huawei.hms.ads.AdParam of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads;

/** Stand-in for AdParam: only the members the app calls. */
public class AdParam {
    public static class Builder {
    }
}
