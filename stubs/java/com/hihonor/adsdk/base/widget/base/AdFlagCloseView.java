// Stand-in for com.hihonor.adsdk.base.widget.base.AdFlagCloseView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.base;

/** Stand-in for AdFlagCloseView: only the members the app calls. */
public class AdFlagCloseView extends android.widget.FrameLayout {
    private int bgColorValue;
    private int rectCornerRadiusValue;
    public AdFlagCloseView(android.content.Context context) {
        super(context);
    }
    public AdFlagCloseView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public AdFlagCloseView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setBgColor(int a0) {
        this.bgColorValue = a0;
    }
    public void setRectCornerRadius(int a0) {
        this.rectCornerRadiusValue = a0;
    }
    public void setViewPadding(int a0, int a1, int a2, int a3) {
    }
}
