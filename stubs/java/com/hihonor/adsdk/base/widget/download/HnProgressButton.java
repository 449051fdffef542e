// Stand-in for com.hihonor.adsdk.base.widget.download.HnProgressButton of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.download;

/** Stand-in for HnProgressButton: only the members the app calls. */
public class HnProgressButton extends android.widget.FrameLayout {
    private CharSequence textValue;
    private float textSizeValue;
    private int textColorValue;
    public HnProgressButton(android.content.Context context) {
        super(context);
    }
    public HnProgressButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public HnProgressButton(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public CharSequence getText() {
        return textValue;
    }
    public void setText(CharSequence a0) {
        this.textValue = a0;
    }
    public void setTextSize(float a0) {
        this.textSizeValue = a0;
    }
    public void setTextColor(int a0) {
        this.textColorValue = a0;
    }
}
