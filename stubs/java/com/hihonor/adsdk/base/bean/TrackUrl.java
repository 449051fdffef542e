// Stand-in for com.hihonor.adsdk.base.bean.TrackUrl of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.bean;

/** Stand-in for TrackUrl: only the members the app calls. */
public class TrackUrl {
    private java.util.List<String> commonsValue;
    public java.util.List<String> getCommons() {
        return commonsValue;
    }
}
