// Stand-in for com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

/** Stand-in for BaseGWView: only the members the app calls. */
public class BaseGWView<T> extends android.widget.FrameLayout {
    public BaseGWView(android.content.Context context) {
        super(context);
    }
    public BaseGWView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public BaseGWView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public static void a(com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView a0, android.content.res.Configuration a1) {
    }
    public void initView() {
    }
}
