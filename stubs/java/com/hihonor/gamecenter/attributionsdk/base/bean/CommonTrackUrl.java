// Stand-in for com.hihonor.gamecenter.attributionsdk.base.bean.CommonTrackUrl of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.bean;

/** Stand-in for CommonTrackUrl: only the members the app calls. */
public class CommonTrackUrl {
    private String clickTrackUrlValue;
    public String getClickTrackUrl() {
        return clickTrackUrlValue;
    }
}
