// Stand-in for com.hihonor.adsdk.base.player.PlayerReporter of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.player;

/** Stand-in for PlayerReporter: only the members the app calls. */
public class PlayerReporter {
    public void onBuffering() {
    }
    public void onPlayEnd() {
    }
    public void onPlayInit() {
    }
    public void onPlayPause() {
    }
    public void onPlayPrepared() {
    }
    public void onPlayResume() {
    }
    public void onPlayStart() {
    }
    public void reportError(int a0, String a1, int a2) {
    }
    public void setReportData(com.hihonor.adsdk.base.bean.VideoReportBean a0, com.hihonor.adsdk.base.api.BaseAd a1) {
    }
}
