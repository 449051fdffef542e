// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.view;

import android.graphics.Shader;

/**
 * Parameters of a view blur.
 */
public class HnBlurParametersEx {
    /** What the blur is applied to. */
    public enum BlurMode {
        BitmapTextBackgroundBlur,
        Others
    }

    public BlurMode blurMode = BlurMode.Others;
    public float radiusX;
    public float radiusY;
    public float saturation = 1.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public int skipFrameNum;
    public Shader.TileMode edgeTreatment = Shader.TileMode.CLAMP;
}
