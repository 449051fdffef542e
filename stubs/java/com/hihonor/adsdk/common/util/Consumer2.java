// Stand-in for com.hihonor.adsdk.common.util.Consumer2 of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Takes one value. */
public interface Consumer2<T> {
    void accept(T value);
}
