// Stand-in for com.huawei.hms.ads.nativead.NativeView of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.nativead;

/** Stand-in for NativeView: only the members the app calls. */
public class NativeView extends android.widget.RelativeLayout {
    private com.huawei.hms.ads.AdFeedbackListener adFeedbackListenerValue;
    private com.huawei.hms.ads.nativead.NativeAd nativeAdValue;
    public NativeView(android.content.Context context) {
        super(context);
    }
    public NativeView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public NativeView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void X(boolean a0) {
    }
    public void destroy() {
        removeAllViews();
    }
    public boolean register(com.huawei.hms.ads.AppDownloadButton a0) {
        return false;
    }
    public void setAdFeedbackListener(com.huawei.hms.ads.AdFeedbackListener a0) {
        this.adFeedbackListenerValue = a0;
    }
    public void setNativeAd(com.huawei.hms.ads.nativead.NativeAd a0) {
        this.nativeAdValue = a0;
    }
    public void showFeedback(android.view.View a0) {
    }
}
