// Stand-in for com.hihonor.adsdk.base.core.track.request.TrackRequestBase of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.core.track.request;

/** Stand-in for TrackRequestBase: only the members the app calls. */
public class TrackRequestBase {
    public Object send(com.hihonor.adsdk.base.api.BaseAd a0, java.util.List a1) {
        return null;
    }
}
