// Stand-in for com.hihonor.gamecenter.attributionsdk.base.callback.GWListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.callback;

/** Stand-in for GWListener: only the members the app calls. */
public interface GWListener {
    void onImpression();
}
