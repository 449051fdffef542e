// Stand-in for com.hihonor.adsdk.base.player.HnRewardPlayerView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.player;

/** Stand-in for HnRewardPlayerView: only the members the app calls. */
public class HnRewardPlayerView extends com.hihonor.adsdk.base.player.HnBasePlayerView {
    private com.hihonor.adsdk.common.video.AdVideoSize finalPlayerSizeValue;
    private boolean mutedValue;
    private com.hihonor.adsdk.common.video.OnVideoPlayListener videoListenerValue;
    private com.hihonor.adsdk.base.bean.VideoReportBean videoReportBeanValue;
    public HnRewardPlayerView(android.content.Context context) {
        super(context);
    }
    public HnRewardPlayerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public HnRewardPlayerView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * bindAd, play, pause, resume and release do nothing in this stub, so no video is ever played.
     */
    public void bindAd(com.hihonor.adsdk.base.api.BaseAd a0) {
    }
    /**
     * Always null here, since nothing in this stub sets the field.
     */
    public com.hihonor.adsdk.common.video.AdVideoSize getFinalPlayerSize() {
        return finalPlayerSizeValue;
    }
    public boolean isMuted() {
        return mutedValue;
    }
    public void pause() {
    }
    public void play() {
    }
    public void release() {
    }
    public void resume() {
    }
    public void setMuted(boolean a0) {
        this.mutedValue = a0;
    }
    public void setVideoListener(com.hihonor.adsdk.common.video.OnVideoPlayListener a0) {
        this.videoListenerValue = a0;
    }
    public void setVideoReportBean(com.hihonor.adsdk.base.bean.VideoReportBean a0) {
        this.videoReportBeanValue = a0;
    }
    public void setVideoViewSize(com.hihonor.adsdk.common.video.AdVideoSize a0, int a1, int a2) {
    }
}
