// Stand-in for com.hihonor.adsdk.common.util.Consumer2 of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for Consumer2: only the members the app calls. */
public interface Consumer2 {
    void accept(Object a0);
}
