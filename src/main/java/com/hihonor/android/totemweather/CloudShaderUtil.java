/*
 * Static helpers around one AGSL RuntimeShader that draws a cloud image sliding leftward across
 * the view content. `createCloudShader` builds the shader and `createShaderEffect` wraps it so the
 * rendered content arrives as `uContent`. Every other method sets one uniform by name, so a
 * uniform name must match the shader source exactly. Typical use is to create the shader, set
 * resolution, cloud size, scales, offset, alpha and speed, then advance `uTime` for animation.
 * `setChannelBlockable` and `noOp` do not touch the shader.
 */
package com.hihonor.android.totemweather;

import android.app.NotificationChannel;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;

public abstract class CloudShaderUtil {
    public static void resetTime(RuntimeShader shader) {
        // At time 0 the cloud sits at its starting position, 0.75 of the width minus half the
        // cloud width, plus the x offset.
        shader.setFloatUniform("uTime", 0.0f);
    }

    public static void setCloudSizeY(RuntimeShader shader, float height) {
        shader.setFloatUniform("cloudSizeY", height);
    }

    public static void setCloudSpeedDefault(RuntimeShader shader) {
        // `uCloudSpeed` multiplies `uTime` into the distance moved; the speed preset setters
        // differ only in this constant.
        shader.setFloatUniform("uCloudSpeed", 65.91398f);
    }

    public static void setCloudWScale(RuntimeShader shader, float value) {
        shader.setFloatUniform("cloudWScale", value);
    }

    public static RenderEffect createShaderEffect(RuntimeShader shader) {
        // "uContent" must match the shader's input uniform so the view's own rendering is what the
        // shader samples.
        return RenderEffect.createRuntimeShaderEffect(shader, "uContent");
    }

    // AGSL shader that scrolls a cloud image horizontally over the content.
    public static RuntimeShader createCloudShader() {
        // Trace with width 1000, cloudSizeX 400, offset 0: startLeft = 550 and firstLoopLen = 950.
        // At elapsed 500, leftX = 50. At elapsed 1200, past the first pass, loopDistance = 250 mod
        // 1400 = 250, so leftX = 750 and the cloud re-enters from the right. Pixels inside the
        // cloud rectangle replace the content completely with the sampled, tinted cloud. The night
        // branch, taken when uIsNight > 0.9, also scales alpha by 1.25. All other pixels pass the
        // content through.
        return new RuntimeShader("uniform shader uContent;\n"
                + "uniform float uTime;\n"
                + "uniform vec2 uResolution;\n"
                + "uniform shader uCloudBg;\n"
                + "uniform vec2 uCloudBgOffset;\n"
                + "uniform float uCloudSpeed;\n"
                + "uniform float cloudWScale;\n"
                + "uniform float cloudHScale;\n"
                + "uniform vec2 scale;\n"
                + "uniform float cloudSizeX;\n"
                + "uniform float cloudSizeY;\n"
                + "uniform float uIsNight;\n"
                + "uniform float uBrightenRatio;\n"
                + "uniform vec3 uNightBrightenRatio;\n"
                + "uniform float uCloudAlpha;\n"
                + "vec4 main(vec2 coordinates) {\n"
                + "   vec2  cloudSize     = vec2(cloudSizeX, cloudSizeY);\n"
                + "   float totalDistance = uResolution.x + cloudSize.x;\n"
                + "   float elapsed       = uTime * uCloudSpeed;\n"
                + "   float startLeft     = uResolution.x * 0.75 - cloudSize.x * 0.5 + uCloudBgOffset.x;\n"
                + "   float firstLoopLen  = startLeft + cloudSize.x;  // 走完这段距离后云就完全离开左侧\n"
                + "   float leftX;\n"
                + "   if (elapsed <= firstLoopLen) {\n"
                + "       // 只在第一次循环使用：从 startLeft 位置往左平滑移动\n"
                + "       leftX = startLeft - elapsed;\n"
                + "   } else {\n"
                + "       // 之后都是从右侧（x = uResolution.x）重新进入\n"
                + "       float loopDistance = mod(elapsed - firstLoopLen, totalDistance);\n"
                + "       leftX = uResolution.x - loopDistance + uCloudBgOffset.x;\n"
                + "   }\n"
                + "     //第一张云\n"
                + "    float leftY = uCloudBgOffset.y;\n"
                + "    bool inCloud1 = coordinates.x >= leftX && coordinates.x <= (leftX + cloudSize.x)\n"
                + "                 && coordinates.y >= leftY && coordinates.y <= (leftY + cloudSize.y);\n"
                + "    vec4 text = uContent.eval(coordinates).rgba;\n"
                + "    float finalAlpha = uCloudAlpha;\n"
                + "    vec4 result = text;\n"
                + "    if (inCloud1){\n"
                + "        float cloudPixelX = coordinates.x - leftX;\n"
                + "        float cloudPixelY = coordinates.y - leftY;\n"
                + "        vec2 cloudPixelCoord = vec2(cloudPixelX * cloudWScale, cloudPixelY * cloudHScale);\n"
                + "        cloudSize = vec2(cloudSize.x * cloudWScale, cloudSize.y * cloudHScale);\n"
                + "        cloudPixelCoord -= cloudSize * 0.5;\n"
                + "        cloudPixelCoord *= scale;\n"
                + "        cloudPixelCoord += cloudSize * 0.5;\n"
                + "        vec4 cloudBg = uCloudBg.eval(cloudPixelCoord) * finalAlpha;\n"
                + "        if(uIsNight > 0.9) cloudBg *= vec4(uNightBrightenRatio.x, uNightBrightenRatio.y, uNightBrightenRatio.z, 1.25); \n"
                + "        else{ cloudBg *= vec4(uBrightenRatio, uBrightenRatio, uBrightenRatio, 1.0); }\n"
                + "        result = cloudBg; \n"
                + "    }\n"
                + "    return result;\n"
                + "}\n");
    }

    public static void noOp() {
    }

    public static void setChannelBlockable(NotificationChannel channel) {
        // Lets the user block this notification channel.
        channel.setBlockable(true);
    }

    public static void setScaleDefault(RuntimeShader shader) {
        // A scale of 1 samples the cloud image unzoomed; values below 1 shrink offsets around the
        // cloud centre, so the image appears magnified.
        shader.setFloatUniform("scale", 1.0f, 1.0f);
    }

    public static void setTime(RuntimeShader shader, float time) {
        shader.setFloatUniform("uTime", time);
    }

    public static void setCloudBgOffset(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("uCloudBgOffset", x, y);
    }

    public static void setNightBrightenRatio(RuntimeShader shader, float[] ratio) {
        // The array is written to a vec3 uniform, so it needs three values: the red, green and
        // blue multipliers used at night.
        shader.setFloatUniform("uNightBrightenRatio", ratio);
    }

    public static void setCloudSpeedFast(RuntimeShader shader) {
        shader.setFloatUniform("uCloudSpeed", 85.68817f);
    }

    public static void setCloudHScale(RuntimeShader shader, float value) {
        shader.setFloatUniform("cloudHScale", value);
    }

    public static void setResolution(RuntimeShader shader, float width, float height) {
        shader.setFloatUniform("uResolution", width, height);
    }

    public static void setBrightenRatioDefault(RuntimeShader shader) {
        shader.setFloatUniform("uBrightenRatio", 1.0f);
    }

    public static void setCloudBgOffsetY(RuntimeShader shader, float offsetY) {
        // Also resets the x offset to 0, overwriting any x set through `setCloudBgOffset`.
        shader.setFloatUniform("uCloudBgOffset", 0.0f, offsetY);
    }

    public static void setCloudSpeedSlow(RuntimeShader shader) {
        shader.setFloatUniform("uCloudSpeed", 52.38095f);
    }

    public static void setCloudAlpha(RuntimeShader shader, float alpha) {
        // Multiplies all four channels of the sampled cloud colour before the day or night tint.
        shader.setFloatUniform("uCloudAlpha", alpha);
    }

    public static void setScaleSmall(RuntimeShader shader) {
        // With 0.6, the sample coordinates around the centre shrink to 60%, so a smaller part of
        // the cloud image fills the rectangle.
        shader.setFloatUniform("scale", 0.6f, 0.6f);
    }

    public static void setIsNight(RuntimeShader shader, float value) {
        // The shader treats values above 0.9 as night and anything else as day.
        shader.setFloatUniform("uIsNight", value);
    }

    public static void setCloudSpeedMid(RuntimeShader shader) {
        shader.setFloatUniform("uCloudSpeed", 52.549023f);
    }

    /**
     * Used only in the day branch, on red, green and blue; alpha is left as is.
     */
    public static void setBrightenRatio(RuntimeShader shader, float ratio) {
        shader.setFloatUniform("uBrightenRatio", ratio);
    }

    public static void setCloudSpeedLow(RuntimeShader shader) {
        shader.setFloatUniform("uCloudSpeed", 65.68627f);
    }

    public static void setCloudSizeX(RuntimeShader shader, float width) {
        shader.setFloatUniform("cloudSizeX", width);
    }
}
