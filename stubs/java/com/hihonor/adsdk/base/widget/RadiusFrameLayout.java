// Stand-in for com.hihonor.adsdk.base.widget.RadiusFrameLayout of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget;

/** Stand-in for RadiusFrameLayout: only the members the app calls. */
public class RadiusFrameLayout extends android.widget.FrameLayout {
    public RadiusFrameLayout(android.content.Context context) {
        super(context);
    }
    public RadiusFrameLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public RadiusFrameLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
