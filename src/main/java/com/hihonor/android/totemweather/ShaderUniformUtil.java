package com.hihonor.android.totemweather;

import android.graphics.RuntimeShader;

/**
 * Builds RainEffect's rain shader and sets its uniforms. Every name must match a uniform declared
 * in RainEffect's shader source.
 */
public final class ShaderUniformUtil {
    private ShaderUniformUtil() {
    }

    public static RuntimeShader createShader(String source) {
        return new RuntimeShader(source);
    }

    /** The colour the drops blend from during the first second, channels in 0..1. */
    public static void setContentColor(RuntimeShader shader, float red, float green, float blue, float alpha) {
        shader.setFloatUniform("uContentColor", red, green, blue, alpha);
    }

    /** The design cell size in pixels that the shorter side of the resolution is divided by. */
    public static void setDesignPx(RuntimeShader shader, float designPx) {
        shader.setFloatUniform("uDesignPx", designPx);
    }

    /** 1 light, 2 heavy, 3 middle, 4 other rain. */
    public static void setRainDense(RuntimeShader shader, float dense) {
        shader.setFloatUniform("uRainDense", dense);
    }

    /** Starts the drops fully opaque. */
    public static void initShaderUniform(RuntimeShader shader) {
        shader.setFloatUniform("uRainAlpha", 1.0f);
    }

    public static void setIsBlur(RuntimeShader shader, float isBlur) {
        shader.setFloatUniform("uIsBlur", isBlur);
    }
}
