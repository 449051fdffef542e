// Stand-in for com.hihonor.adsdk.base.widget.action.SensorActionView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.action;

/** Stand-in for SensorActionView: only the members the app calls. */
public class SensorActionView extends android.widget.FrameLayout {
    private com.hihonor.adsdk.base.widget.base.BaseAdActivity actionTriggerListenerValue;
    public SensorActionView(android.content.Context context) {
        super(context);
    }
    public SensorActionView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public SensorActionView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void bindAd(com.hihonor.adsdk.base.api.BaseAd a0) {
    }
    public static void c(boolean a0, android.animation.ObjectAnimator a1) {
    }
    public static void cancelAnimator(android.animation.ObjectAnimator a0) {
        if (a0 != null && a0.isRunning()) {
            a0.cancel();
        }
    }
    public void release() {
    }
    public void setActionTriggerListener(com.hihonor.adsdk.base.widget.base.BaseAdActivity a0) {
        this.actionTriggerListenerValue = a0;
    }
    public static void startAnimator(android.animation.ObjectAnimator a0) {
        if (a0 != null && !a0.isRunning()) {
            a0.start();
        }
    }
}
