// Stand-in for com.hihonor.adsdk.common.b.b of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.b;

/** Stand-in for b: only the members the app calls. */
public class b {
    public static void hnadsc(String a0, String a1) {
    }
}
