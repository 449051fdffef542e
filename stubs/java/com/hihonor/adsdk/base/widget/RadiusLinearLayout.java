// Stand-in for com.hihonor.adsdk.base.widget.RadiusLinearLayout of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget;

/** Stand-in for RadiusLinearLayout: only the members the app calls. */
public class RadiusLinearLayout extends android.widget.LinearLayout {
    public RadiusLinearLayout(android.content.Context context) {
        super(context);
    }
    public RadiusLinearLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public RadiusLinearLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /** Rounds the corners by radius pixels, clipping the children to the rounded outline. */
    public void setRadius(final float radius) {
        setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View view, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }
}
