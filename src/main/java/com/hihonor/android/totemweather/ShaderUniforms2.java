/*
 * Static setters that write named uniforms into a RuntimeShader, plus one helper for
 * PackageManager.PackageInfoFlags. Both APIs exist only from Android 13 (API 33), so callers must
 * guard on the SDK level. Each name must match a uniform declared in the shader source with the
 * same type, or RuntimeShader throws IllegalArgumentException.
 */
package com.hihonor.android.totemweather;

import android.content.pm.PackageManager;
import android.graphics.RuntimeShader;

public abstract class ShaderUniforms2 {
    public static void setOrientation(RuntimeShader shader, float f) {
        shader.setFloatUniform("uOri", f);
    }

    public static void setSelectRadius1(RuntimeShader shader, float f) {
        shader.setFloatUniform("uSelectRadius1", f);
    }

    public static void setSelectRadius2(RuntimeShader shader, float f) {
        shader.setFloatUniform("uSelectRadius2", f);
    }

    public static void setUnselectRadius(RuntimeShader shader, float f) {
        shader.setFloatUniform("uUnselectRadius", f);
    }

    public static PackageManager.PackageInfoFlags getDefaultPackageInfoFlags() {
        // A flags value of 0 requests no optional package details.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static void setShouldRtl(RuntimeShader shader, float f) {
        shader.setFloatUniform("uShouldRTL", f);
    }

    /**
     * Four components are set in one call, to match a four-float uniform.
     */
    public static void setUnselectedColor(RuntimeShader shader, float f, float f2, float f3, float f4) {
        shader.setFloatUniform("uUnselectedColor", f, f2, f3, f4);
    }

    /**
     * This is the only integer uniform here; the rest are floats, and calling setFloatUniform
     * against an int declaration would fail.
     */
    public static void setUnselectedNum(RuntimeShader shader, int i) {
        shader.setIntUniform("uUnselectedNum", i);
    }

    public static void setUnselectedPos(RuntimeShader shader, float[] fArr) {
        shader.setFloatUniform("uUnselectedPos", fArr);
    }

    public static void setK(RuntimeShader shader, float f) {
        shader.setFloatUniform("uK", f);
    }

    public static void setSelectedPos(RuntimeShader shader, float[] fArr) {
        shader.setFloatUniform("uSelectedPos", fArr);
    }

    public static void setDist(RuntimeShader shader, float f) {
        shader.setFloatUniform("uDist", f);
    }

    public static void setSDist(RuntimeShader shader, float f) {
        shader.setFloatUniform("uSDist", f);
    }

    public static void setDirect(RuntimeShader shader, float f) {
        shader.setFloatUniform("uDirect", f);
    }
}
