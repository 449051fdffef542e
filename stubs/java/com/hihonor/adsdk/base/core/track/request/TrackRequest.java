// Stand-in for com.hihonor.adsdk.base.core.track.request.TrackRequest of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.core.track.request;

/** Stand-in for TrackRequest: only the members the app calls. */
public class TrackRequest extends com.hihonor.adsdk.base.core.track.request.TrackRequestBase {
    public TrackRequest(int a0, String a1) {
    }
}
