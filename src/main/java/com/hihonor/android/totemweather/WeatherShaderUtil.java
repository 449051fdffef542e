package com.hihonor.android.totemweather;

import android.graphics.BitmapShader;
import android.graphics.RuntimeShader;

/**
 * Rain render-effect shader of RainDrop and the cloud texture input of CloudBlend's cloud shader.
 * The rain shader draws falling streaks over the view's content (uContent); uTime, uResolution and
 * uIsNight are set through CloudShaderUtil.
 */
public final class WeatherShaderUtil {
    private static final String RAIN_SHADER = "uniform shader uContent;\n"
            + "uniform float uTime;\n"
            + "uniform vec2 uResolution;\n"
            + "uniform float uIsNight;\n"
            + "uniform float uRainSize;\n"
            + "uniform float uRainType;\n"
            + "uniform float uRainSpeed;\n"
            + "uniform float uRainAlpha;\n"
            + "uniform float uRainBlend;\n"
            + "float hash(vec2 p) {\n"
            + "    return fract(sin(dot(p, vec2(127.1, 311.7))) * 43758.5453);\n"
            + "}\n"
            + "vec4 main(vec2 coordinates) {\n"
            + "    vec4 content = uContent.eval(coordinates);\n"
            + "    // 1 light, 3 middle, 2 heavy, anything else thunder shower\n"
            + "    float density = uRainType == 1.0 ? 0.12 : (uRainType == 3.0 ? 0.22 : 0.32);\n"
            + "    float speed = uRainType == 1.0 ? uRainSpeed : uRainSpeed * 1.4;\n"
            + "    vec2 cell = vec2(uRainSize * 0.08, uRainSize);\n"
            + "    float rain = 0.0;\n"
            + "    for (int layer = 0; layer < 3; layer++) {\n"
            + "        float depth = 1.0 + float(layer) * 0.7;\n"
            + "        vec2 p = coordinates * depth + vec2(float(layer) * 37.0, 0.0);\n"
            + "        p.y -= uTime * speed * uRainSize;\n"
            + "        vec2 id = floor(p / cell);\n"
            + "        float r = hash(id + float(layer) * 17.0);\n"
            + "        if (r < density) {\n"
            + "            vec2 f = fract(p / cell);\n"
            + "            float head = fract(r * 13.0) * 0.4;\n"
            + "            float x = 1.0 - smoothstep(0.0, 0.15, abs(f.x - 0.5));\n"
            + "            float y = smoothstep(head, head + 0.5, f.y) * (1.0 - step(head + 0.5, f.y));\n"
            + "            rain = max(rain, x * y / depth);\n"
            + "        }\n"
            + "    }\n"
            + "    float alpha = rain * uRainAlpha * (uIsNight > 0.5 ? 0.6 : 1.0);\n"
            + "    alpha *= clamp(uTime, 0.0, 1.0);\n"
            + "    vec3 drop = uRainBlend > 0.5 ? mix(content.rgb, vec3(1.0), 0.45) : vec3(1.0);\n"
            + "    return vec4(mix(content.rgb, drop * max(content.a, alpha), alpha), max(content.a, alpha));\n"
            + "}\n";

    private WeatherShaderUtil() {
    }

    public static RuntimeShader createRainShader() {
        return new RuntimeShader(RAIN_SHADER);
    }

    /** The streak cell height in pixels. */
    public static void setRainSize(RuntimeShader shader, float size) {
        shader.setFloatUniform("uRainSize", size);
    }

    /** 1 light, 2 heavy, 3 middle, 4 thunder shower. */
    public static void setRainType(RuntimeShader shader, float type) {
        shader.setFloatUniform("uRainType", type);
    }

    /** Falling speed in cells per second and full drop opacity. */
    public static void setDefaultRainParams(RuntimeShader shader) {
        shader.setFloatUniform("uRainSpeed", 1.6f);
        shader.setFloatUniform("uRainAlpha", 0.8f);
    }

    /** 1 tints the drops with the content below them, 0 draws them white. */
    public static void setRainBlend(RuntimeShader shader, float blend) {
        shader.setFloatUniform("uRainBlend", blend);
    }

    /** The cloud image that createCloudShader samples as uCloudBg. */
    public static void setCloudTexture(RuntimeShader shader, BitmapShader texture) {
        shader.setInputShader("uCloudBg", texture);
    }
}
