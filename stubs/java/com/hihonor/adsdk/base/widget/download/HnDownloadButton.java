// Stand-in for com.hihonor.adsdk.base.widget.download.HnDownloadButton of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.download;

/** Stand-in for HnDownloadButton: only the members the app calls. */
public class HnDownloadButton extends com.hihonor.adsdk.base.widget.download.HnProgressButton {
    public Object AdDownloadManager;
    public Object AppContextHolder;
    public Object CommonUtils3;
    public Object GrsUrlHelper;
    public Object StringBuildLog;
    public Object StringFormatter;
    public Object StringUtils;
    public Object TaskScheduler;
    public int VISIBLE;
    private int stateValue;
    private com.hihonor.adsdk.base.api.feed.PictureTextExpressAd baseAdValue;
    private float doneSizeValue;
    private float idleSizeValue;
    private float installSizeValue;
    private float pauseSizeValue;
    private float startSizeValue;
    public HnDownloadButton(android.content.Context context) {
        super(context);
    }
    public HnDownloadButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public HnDownloadButton(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void clear() {
    }
    public int getState() {
        return stateValue;
    }
    public void pause() {
    }
    /** Converts a pixel size to scaled pixels with this view's display metrics. */
    public float px2sp(float a0) {
        return a0 / getResources().getDisplayMetrics().scaledDensity;
    }
    public void reset(CharSequence a0) {
    }
    public void setBaseAd(com.hihonor.adsdk.base.api.BaseAd a0, int a1) {
    }
    public void setBaseAd(com.hihonor.adsdk.base.api.feed.PictureTextExpressAd a0) {
        this.baseAdValue = a0;
    }
    public void setDoneSize(float a0) {
        this.doneSizeValue = a0;
    }
    public void setIdleSize(float a0) {
        this.idleSizeValue = a0;
    }
    public void setInstallSize(float a0) {
        this.installSizeValue = a0;
    }
    public void setPauseSize(float a0) {
        this.pauseSizeValue = a0;
    }
    public void setStartSize(float a0) {
        this.startSizeValue = a0;
    }
    public static class AppTaskStateManager {
    }
    public static class BaseViewController {
    }
    public static class ButtonClickTracker {
    }
    public static class TaskEventListener {
    }
    public static class TaskScheduler {
    }
    public static class ViewClickListener {
    }
    public static class ViewMonitor {
    }
}
