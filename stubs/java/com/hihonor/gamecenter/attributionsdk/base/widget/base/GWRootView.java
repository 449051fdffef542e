// Stand-in for com.hihonor.gamecenter.attributionsdk.base.widget.base.GWRootView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

/** Stand-in for GWRootView: only the members the app calls. */
public class GWRootView<T> extends android.widget.FrameLayout {
    public GWRootView(android.content.Context context) {
        super(context);
    }
    public GWRootView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public GWRootView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /** The ad data bound to this view. */
    protected T gw;

    public void initView() {
    }
    /** Keeps the ad data that this root view shows. */
    protected void bindData(T gw) {
        this.gw = gw;
    }
    public void release() {
    }
    public void triggerClick(android.view.View a0) {
    }
}
