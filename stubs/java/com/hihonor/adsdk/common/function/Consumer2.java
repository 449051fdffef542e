// Stand-in for com.hihonor.adsdk.common.function.Consumer2 of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.function;

/** Takes one value from the SDK. */
public interface Consumer2 {
    void releaseOrStart(Object value);
}
