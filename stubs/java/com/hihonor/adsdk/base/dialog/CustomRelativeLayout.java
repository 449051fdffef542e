// Stand-in for com.hihonor.adsdk.base.dialog.CustomRelativeLayout of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.dialog;

/** Stand-in for CustomRelativeLayout: only the members the app calls. */
public class CustomRelativeLayout extends android.widget.RelativeLayout {
    public CustomRelativeLayout(android.content.Context context) {
        super(context);
    }
    public CustomRelativeLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomRelativeLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public interface a {
    }
}
