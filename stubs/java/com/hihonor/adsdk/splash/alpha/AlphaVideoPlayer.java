// Stand-in for com.hihonor.adsdk.splash.alpha.AlphaVideoPlayer of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.splash.alpha;

/** Stand-in for AlphaVideoPlayer: only the members the app calls. */
public class AlphaVideoPlayer {
    private int bufferedPercentageValue;
    private long bufferedPositionValue;
    private long currentPositionValue;
    private long durationValue;
    private int stateValue;
    public AlphaVideoPlayer(android.app.Activity a0, android.opengl.GLSurfaceView a1, String a2, String a3, int a4, int a5, com.hihonor.adsdk.common.video.OnVideoStatusChangeListener a6) {
    }
    public int getBufferedPercentage() {
        return bufferedPercentageValue;
    }
    public long getBufferedPosition() {
        return bufferedPositionValue;
    }
    public long getCurrentPosition() {
        return currentPositionValue;
    }
    public long getDuration() {
        return durationValue;
    }
    public int getState() {
        return stateValue;
    }
    public void pause() {
    }
    public void release() {
    }
    public void resume() {
    }
}
