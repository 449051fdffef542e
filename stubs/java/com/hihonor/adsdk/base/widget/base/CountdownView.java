// Stand-in for com.hihonor.adsdk.base.widget.base.CountdownView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.base;

/** Stand-in for CountdownView: only the members the app calls. */
public class CountdownView extends android.widget.FrameLayout {
    public CountdownView(android.content.Context context) {
        super(context);
    }
    public CountdownView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public CountdownView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void release() {
    }
}
