// Stand-in for com.huawei.hms.ads.Image of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads;

/** Stand-in for Image: only the members the app calls. */
public class Image {
    private android.graphics.drawable.Drawable drawableValue;
    private Object heightValue;
    private Object scaleValue;
    private android.net.Uri uriValue;
    private Object widthValue;
    public android.graphics.drawable.Drawable getDrawable() {
        return drawableValue;
    }
    public Object getHeight() {
        return heightValue;
    }
    public Object getScale() {
        return scaleValue;
    }
    public android.net.Uri getUri() {
        return uriValue;
    }
    public Object getWidth() {
        return widthValue;
    }
}
