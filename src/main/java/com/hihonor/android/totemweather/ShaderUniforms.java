package com.hihonor.android.totemweather;

import android.graphics.BitmapShader;
import android.graphics.RuntimeShader;
import android.hardware.SyncFence;
import android.icu.number.NumberFormatterSettings;
import android.icu.number.UnlocalizedNumberFormatter;

import java.time.Duration;

/**
 * Holder for shader uniform helpers.
 */
public abstract class ShaderUniforms {

    /**
     * Applies the "weather" usage to the formatter.
     *
     * @param formatter formatter to configure
     * @return the configured formatter settings
     */
    public static NumberFormatterSettings weatherUsage(UnlocalizedNumberFormatter formatter) {
        return formatter.usage("weather");
    }

    public static RuntimeShader createNoiseShader() {
        // uv is offset by noise read from the alpha and red channels, which are mapped from 0..1
        // to -1..1 and scaled by uDegree * 0.1. With uDegree 0.06 and full noise, the offset is
        // 0.006 of the width, which is 6.48 px at 1080 px. The noise lookup drifts by uTime *
        // uSpeed.
        return new RuntimeShader("uniform shader uContent;uniform vec2 uResolution;uniform shader uNoiseTex;uniform vec2 uNoiseSize;uniform float uTime;uniform float uDegree;uniform float uSpeed;vec4 main(vec2 coordinates){  vec2 uv = coordinates / uResolution;  vec2 dynamicUV = uv + uTime * uSpeed;  vec2 displaceUV = uNoiseTex.eval((dynamicUV) * uNoiseSize).ar;  displaceUV = (displaceUV * 2 - 1.0) * uDegree * 0.1;  vec4 color = uContent.eval((uv + displaceUV) * uResolution).rgba;  return color;}");
    }


    /**
     * Blocks until the fence signals or the timeout passes. The boolean result of await is
     * discarded.
     */
    public static void awaitFence(SyncFence fence, Duration timeout) {
        fence.await(timeout);
    }

    /** Set the default shader speed. */
    public static void setDefaultSpeed(RuntimeShader shader) {
        // The default rate is 0.15 uv units per unit of uTime.
        shader.setFloatUniform("uSpeed", 0.15F);
    }
    /** Set explicit shader speed. */
    public static void setSpeed(RuntimeShader shader, float speed) {
        shader.setFloatUniform("uSpeed", speed);
    }

    /** Set shader noise size pair. */
    public static void setNoiseSize(RuntimeShader shader, float width, float height) {
        // uNoiseSize scales uv into noise-texture coordinates, so larger values tile the noise
        // more finely.
        shader.setFloatUniform("uNoiseSize", width, height);
    }

    /** Set shader color slot 1. */
    public static void setSelectedColor1(RuntimeShader shader, float red, float green, float blue, float alpha) {
        // Only valid for a shader whose source declares uSelectedColor1. RuntimeShader throws
        // IllegalArgumentException for an unknown uniform.
        shader.setFloatUniform("uSelectedColor1", red, green, blue, alpha);
    }

    /** Set shader selected integer value. */
    public static void setSelectedNum(RuntimeShader shader, int selectedNum) {
        shader.setIntUniform("uSelectedNum", selectedNum);
    }

    /** Set shader texture input. */
    public static void setNoiseTexture(RuntimeShader shader, BitmapShader noiseShader) {
        // The noise shader passed here is sampled through its alpha and red channels only.
        shader.setInputShader("uNoiseTex", noiseShader);
    }

    /** Set the default degree uniform. */
    public static void setDefaultDegree(RuntimeShader shader) {
        // The default strength gives a maximum offset of 0.006 uv, since 0.06 * 0.1 = 0.006.
        shader.setFloatUniform("uDegree", 0.06F);
    }
    /** Set explicit degree uniform. */
    public static void setDegree(RuntimeShader shader, float degree) {
        shader.setFloatUniform("uDegree", degree);
    }

    /** Set shader color slot 2. */
    public static void setSelectedColor2(RuntimeShader shader, float red, float green, float blue, float alpha) {
        shader.setFloatUniform("uSelectedColor2", red, green, blue, alpha);
    }
}
