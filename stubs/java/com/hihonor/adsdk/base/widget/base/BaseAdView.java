// Stand-in for com.hihonor.adsdk.base.widget.base.BaseAdView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.base;

/** Stand-in for BaseAdView: only the members the app calls. */
public class BaseAdView extends android.widget.FrameLayout {
    public BaseAdView(android.content.Context context) {
        super(context);
    }
    public BaseAdView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public BaseAdView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
