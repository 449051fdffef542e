// Stand-in for com.huawei.hms.ads.Image of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads;

/** Stand-in for Image: only the members the app calls. */
public class Image {
    private android.graphics.drawable.Drawable drawableValue;
    private int heightValue;
    private Object scaleValue;
    private android.net.Uri uriValue;
    private int widthValue;
    public android.graphics.drawable.Drawable getDrawable() {
        return drawableValue;
    }
    public int getHeight() {
        return heightValue;
    }
    public Object getScale() {
        return scaleValue;
    }
    public android.net.Uri getUri() {
        return uriValue;
    }
    public int getWidth() {
        return widthValue;
    }
}
