// Stand-in for com.hihonor.dlinstall.ability.syncapp.AdAppReport of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.dlinstall.ability.syncapp;

/** Stand-in for AdAppReport: only the members the app calls. */
public class AdAppReport {
    private String channelInfoValue;
    private String extraJsonValue;
    public void setChannelInfo(String a0) {
        this.channelInfoValue = a0;
    }
    public void setExtraJson(String a0) {
        this.extraJsonValue = a0;
    }
}
