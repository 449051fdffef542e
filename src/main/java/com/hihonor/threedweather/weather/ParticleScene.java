package com.hihonor.threedweather.weather;

import android.content.Context;

import com.hihonor.threedweather.WeatherManager;
import com.hihonor.threedweather.weather.common.WeatherScene;

/**
 * Sky of the particle weathers, chosen by kind: 1 haze and 4 overcast show the overcast cloud
 * layers, 2 heavy rain and 5 rain the rainy ones, 3 heavy snow and 6 snow the snowy ones with
 * snow flakes falling over them, twice as many for heavy snow. In low-power mode the flakes stand
 * still.
 */
final class ParticleScene extends WeatherScene {
    private static final int FLAKES = 12;

    /** Flake size as fractions of the view's width and height. */
    private static final float FLAKE_WIDTH = 0.03f;

    private static final float FLAKE_HEIGHT = 0.02f;

    private final int kind;

    ParticleScene(Context context, WeatherManager.Weather weather, boolean lowPowerMode, int kind) {
        super(context, weather, lowPowerMode);
        this.kind = kind;
    }

    @Override
    protected void onDrawLayers(float seconds) {
        switch (kind) {
            case 2:
            case 5:
                drawCloudBlock(1, seconds);
                break;
            case 3:
                drawCloudBlock(2, seconds);
                drawFlakes(seconds, FLAKES * 2);
                break;
            case 6:
                drawCloudBlock(2, seconds);
                drawFlakes(seconds, FLAKES);
                break;
            default:
                drawCloudBlock(3, seconds);
                break;
        }
    }

    /**
     * Flake i starts at a spread-out place and falls at one of four speeds, wrapping from the
     * bottom back to just above the top.
     */
    private void drawFlakes(float seconds, int count) {
        int[] frames = Snow.snowFrames;
        for (int i = 0; i < count; i++) {
            float left = (i * 0.618034f) % 1f;
            float top = (i * 0.381966f) % 1f;
            if (!lowPowerMode) {
                float speed = 0.04f + 0.02f * (i % 4);
                float span = 1f + FLAKE_HEIGHT;
                top = ((top + seconds * speed + FLAKE_HEIGHT) % span) - FLAKE_HEIGHT;
            }
            drawSprite(frames[i % frames.length], left, top, FLAKE_WIDTH, FLAKE_HEIGHT, 1f);
        }
    }
}
