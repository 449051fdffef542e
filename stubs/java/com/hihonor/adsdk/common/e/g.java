// Stand-in for com.hihonor.adsdk.common.e.g of the ad SDK (its consumer interface under a shrunk name), which no package registry serves.
package com.hihonor.adsdk.common.e;

/** Takes one value (the SDK's consumer). */
public interface g<T> {
    void hnadsa(T value);
}
