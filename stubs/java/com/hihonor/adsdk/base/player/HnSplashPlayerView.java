// Stand-in for com.hihonor.adsdk.base.player.HnSplashPlayerView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.player;

/** Stand-in for HnSplashPlayerView: only the members the app calls. */
public class HnSplashPlayerView extends com.hihonor.adsdk.base.player.HnBasePlayerView {
    private android.widget.ImageView.ScaleType coverScaleType;
    public HnSplashPlayerView(android.content.Context context) {
        super(context);
    }
    public HnSplashPlayerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public HnSplashPlayerView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public static void c(Object a0) {
    }
    public void release() {
    }
    public void setVideoCoverScaleType(android.widget.ImageView.ScaleType scaleType) {
        this.coverScaleType = scaleType;
    }
    /**
     * Caps each side at maxSide separately and ignores orientation; with no layout params or no
     * size it changes nothing.
     */
    public void setVideoViewSize(com.hihonor.adsdk.common.video.AdVideoSize size, int orientation, int maxSide) {
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && size != null) {
            params.width = Math.min(size.getWidth(), maxSide);
            params.height = Math.min(size.getHeight(), maxSide);
            setLayoutParams(params);
        }
    }
    /**
     * Checks only that the URL is present and non-empty.
     */
    public static boolean validationVideo(com.hihonor.adsdk.base.bean.Video a0) {
        return a0 != null && a0.getVideoUrl() != null && !a0.getVideoUrl().isEmpty();
    }
}
