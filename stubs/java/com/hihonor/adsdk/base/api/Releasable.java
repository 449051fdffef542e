// Stand-in for com.hihonor.adsdk.base.api.Releasable of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api;

/** Stand-in for Releasable: only the members the app calls. */
public interface Releasable {
    void release();
}
