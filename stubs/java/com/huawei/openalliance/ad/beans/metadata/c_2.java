// Stand-in for com.huawei.openalliance.ad.beans.metadata.c_2 of the SDK, which no package registry serves; no network, no ads.
package com.huawei.openalliance.ad.beans.metadata;

/** Stand-in for c_2: only the members the app calls. */
public class c_2 {
    public static Object b() {
        return null;
    }
}
