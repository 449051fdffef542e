// Stand-in for com.huawei.hms.ads.AppDownloadButton of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads;

/** Stand-in for AppDownloadButton: only the members the app calls. */
public class AppDownloadButton extends android.widget.FrameLayout {
    private com.huawei.hms.ads.AppDownloadButtonStyle appDownloadButtonStyleValue;
    public AppDownloadButton(android.content.Context context) {
        super(context);
    }
    public AppDownloadButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public AppDownloadButton(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void refreshAppStatus() {
    }
    public void setAppDownloadButtonStyle(com.huawei.hms.ads.AppDownloadButtonStyle a0) {
        this.appDownloadButtonStyleValue = a0;
    }
}
