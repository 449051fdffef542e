/*
 * Draws an animated rain effect on a view through a RuntimeShader render effect on API 33 and
 * later. startRainTransitionAnimation accepts only rain weather types and records the view and its
 * size. It builds the shader once, with type, size, night and blend uniforms, then runs an
 * endlessly repeating animator used as a frame tick. Every second tick sets the resolution and
 * elapsed wall-clock time and reapplies the effect. stopRainTransitionAnimation cancels the
 * animator and drops the shader, so the next start rebuilds it.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RuntimeShader;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.hihonor.android.totemweather.WeatherShaderUtil;
import com.hihonor.android.totemweather.CloudShaderUtil;
import com.dorbebex.mage.weather.MageWeatherEngine.WeatherType;

public class RainDrop {
    View rainView;
    ValueAnimator uAnimator;
    private Context uContext;
    /**
     * Wall-clock start in milliseconds, reset on each start. It is -1 until the first start.
     */
    private long rainStartTime = -1;
    private boolean mSkipFrame = false;
    private boolean uInitialized = false;
    private RuntimeShader uShader = null;
    /**
     * The size is captured at start and reused on every frame, so a later resize is not picked up
     * until the next start.
     */
    private float _viewWidth = 0;
    private float _viewHeight = 0;

    public RainDrop(Context context) {
        uContext = context;
    }

    /**
     * Hands one animator frame to the rain drop, for update listeners outside this class.
     */
    public static void forwardRainUpdate(RainDrop rainDrop, ValueAnimator animator) {
        rainDrop.onRainUpdate(animator);
    }

    // Renders every second frame.
    private void onRainUpdate(ValueAnimator animator) {
        if (!mSkipFrame) {
            mSkipFrame = true;
        } else {
            mSkipFrame = false;
            if (uShader == null) {
                return;
            }
            CloudShaderUtil.setResolution(uShader, _viewWidth, _viewHeight);
            // Time is seconds since start, taken from the system clock. For example, 2500 ms later
            // gives 2.5, whatever the animator's own progress.
            CloudShaderUtil.setTime(uShader, (System.currentTimeMillis() - rainStartTime) / 1000.0f);
            rainView.setRenderEffect(CloudShaderUtil.createShaderEffect(uShader));
        }
    }

    private void setRainingShader(WeatherType weatherType, boolean night, boolean needBlend) {
        if (Build.VERSION.SDK_INT >= 33) {
            // Once built, later calls keep the first weather type, night and blend settings until
            // stopRainTransitionAnimation clears the flag.
            if (uInitialized) {
                return;
            }
            CloudShaderUtil.noOp();
            uShader = WeatherShaderUtil.createRainShader();
            float rainType;
            switch (weatherType) {
                case RAINY:
                    rainType = 1.0f;
                    break;
                case HEAVYRAIN:
                    rainType = 2.0f;
                    break;
                case MIDDLE_RAIN:
                    rainType = 3.0f;
                    break;
                // Given the filter in startRainTransitionAnimation, only THUNDERSHOWER reaches
                // this branch.
                default:
                    rainType = 4.0f;
                    break;
            }
            // This converts 120 dp to pixels, so density 3.0 gives 360.
            float size = uContext.getResources().getDisplayMetrics().density * 120f;
            WeatherShaderUtil.setRainSize(uShader, size);
            WeatherShaderUtil.setRainType(uShader, rainType);
            WeatherShaderUtil.setDefaultRainParams(uShader);
            CloudShaderUtil.resetTime(uShader);
            float bright = 0.0f;
            if (night) {
                bright = 1.0f;
            }
            CloudShaderUtil.setIsNight(uShader, bright);
            float blend = 0.0f;
            if (needBlend) {
                blend = 1.0f;
            }
            WeatherShaderUtil.setRainBlend(uShader, blend);
            uInitialized = true;
        }
    }

    public void startRainTransitionAnimation(View view, WeatherType weatherType, boolean night,
            boolean needBlend) {
        if (weatherType != WeatherType.THUNDERSHOWER && weatherType != WeatherType.RAINY
                && weatherType != WeatherType.HEAVYRAIN
                && weatherType != WeatherType.MIDDLE_RAIN) {
            Log.i("weather-blend", "weather startRainTransitionAnimation, "
                    + "weatherType is not rain");
            return;
        }

        Log.i("weather-blend", "weather startRainTransitionAnimation");
        // Read at call time, so a view not yet laid out gives 0 here.
        _viewWidth = view.getWidth();
        _viewHeight = view.getHeight();
        rainView = view;
        rainStartTime = System.currentTimeMillis();

        if (Build.VERSION.SDK_INT >= 33) {
            if (uShader == null) {
                setRainingShader(weatherType, night, needBlend);
            }

            if (uAnimator != null) {
                uAnimator.cancel();
            }

            // The 0-to-1 value is never read. With the default duration and infinite repeat, the
            // animator only drives onRainUpdate each frame.
            uAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            uAnimator.addUpdateListener(animation -> onRainUpdate(animation));
            uAnimator.addListener(new RainCancelListener(RainDrop.this));
            uAnimator.setRepeatCount(ValueAnimator.INFINITE);
            uAnimator.start();
        }
    }

    public void stopRainTransitionAnimation() {
        if (uAnimator != null) {
            uAnimator.cancel();
        }

        if (uShader != null) {
            uShader = null;
        }

        uInitialized = false;
    }
}
