// Stand-in for com.hihonor.adsdk.base.widget.RadiusConstrainLayout of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget;

/** Stand-in for RadiusConstrainLayout: only the members the app calls. */
public class RadiusConstrainLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    public RadiusConstrainLayout(android.content.Context context) {
        super(context);
    }
    public RadiusConstrainLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public RadiusConstrainLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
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
