/*
 * Applies an animated heat-haze distortion to a view through a RuntimeShader render effect on API
 * 33 and later. startHeatingAnimation builds the shader on first use. It then runs a 3000 ms ramp
 * of the distortion degree from 0 to mDegreeMax, followed by an endlessly reversing animator
 * between mDegreeMax and DEGREE_MIN. Each frame sets the time, degree and resolution uniforms and
 * reapplies the effect. setHeatingParams only works between a start and stopHeatingAnimation.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.hihonor.android.totemweather.ShaderUniforms;
import com.hihonor.android.totemweather.CloudShaderUtil;
import com.dorbebex.mage.weather.R;

public class HeatDistort {
    /**
     * The repeating animator swings between mDegreeMax and the 0.06 floor. The floor is also the
     * fallback when an animator has no value.
     */
    private static final float DEGREE_MIN = 0.06f;
    private static final float DEGREE_MAX = 0.12f;
    private static final float DEFAULT_SPEED = 0.15f;
    private static final float DEFAULT_SCALE = 0.66f;
    private static final long ANIMATION_DURATION = 3000;
    /**
     * This is milliseconds of play time per unit of shader time, so 3000 ms of play gives a time
     * of 1.5.
     */
    private static final float PER_SECOND = 2000.0f;
    private static final Interpolator CUBIC_BEZIER_INTERPOLATOR_33_33 = new PathInterpolator(
            0.33f, 0.0f, 0.67f, 1.0f);
    ValueAnimator mTransitionAnimator;
    ValueAnimator mAnimator;
    private boolean mSkipFrame = false;
    /**
     * Holds the shader time reached by the transition. The repeating animator adds its own play
     * time on top, so the motion continues without a jump.
     */
    private float mTime;
    private RuntimeShader mShader;
    private Context mContext;
    private float mNoiseWidth;
    private float mNoiseHeight;
    private boolean mInitialized = false;
    /**
     * Read only when startHeatingAnimation creates its animators, so a degree passed to
     * setHeatingParams shows up at the next start.
     */
    private float mDegreeMax = DEGREE_MAX;
    private static final String HEATING_SHADER =
            "uniform shader uContent;"
                    + "uniform vec2 uResolution;"
                    + "uniform shader uNoiseTex;"
                    + "uniform vec2 uNoiseSize;"
                    + "uniform float uTime;"
                    + "uniform float uDegree;"
                    + "uniform float uSpeed;"
                    + "vec4 main(vec2 coordinates){"
                    + "  vec2 uv = coordinates / uResolution;"
                    + "  vec2 dynamicUV = uv + uTime * uSpeed;"
                    + "  vec2 displaceUV = uNoiseTex.eval((dynamicUV) * uNoiseSize).ar;"
                    + "  displaceUV = (displaceUV * 2 - 1.0) * uDegree * 0.1;"
                    + "  vec4 color = uContent.eval((uv + displaceUV) * uResolution).rgba;"
                    + "  return color;"
                    + "}";

    public HeatDistort(Context context) {
        mTime = 0;
        mContext = context;
    }

    /**
     * Hands one frame of the transition animator to the distortion, for update listeners outside
     * this class.
     */
    public static void forwardTransitionUpdate(HeatDistort distort, View view, ValueAnimator animator) {
        distort.onTransitionUpdate(view, animator);
    }

    /**
     * Hands one frame of the repeating animator to the distortion, for update listeners outside
     * this class.
     */
    public static void forwardRepeatUpdate(HeatDistort distort, View view, ValueAnimator animator) {
        distort.onRepeatUpdate(view, animator);
    }

    private void onTransitionUpdate(View view, ValueAnimator animator) {
        mTime = animator.getCurrentPlayTime() / PER_SECOND;
        CloudShaderUtil.setTime(mShader, mTime);
        float degree = DEGREE_MIN;
        Object animatedDegree = animator.getAnimatedValue();
        if (animatedDegree != null) {
            degree = (Float) animatedDegree;
        }
        ShaderUniforms.setDegree(mShader, degree);
        CloudShaderUtil.setResolution(mShader, view.getWidth(), view.getHeight());
        view.setRenderEffect(CloudShaderUtil.createShaderEffect(mShader));
    }

    // Renders every second frame, continuing from the time reached by the transition.
    private void onRepeatUpdate(View view, ValueAnimator animator) {
        // mSkipFrame flips on each call: the first call only sets it, and the second renders and
        // clears it.
        if (!mSkipFrame) {
            mSkipFrame = true;
        } else {
            mSkipFrame = false;
            // For example, 1000 ms into the repeating animator with mTime at 1.5 gives 0.5 + 1.5 =
            // 2.0.
            float currentTime = animator.getCurrentPlayTime() / PER_SECOND + mTime;
            CloudShaderUtil.setTime(mShader, currentTime);
            float degree = DEGREE_MIN;
            Object animatedDegree = animator.getAnimatedValue();
            if (animatedDegree != null) {
                degree = (Float) animatedDegree;
            }
            ShaderUniforms.setDegree(mShader, degree);
            CloudShaderUtil.setResolution(mShader, view.getWidth(), view.getHeight());
            view.setRenderEffect(CloudShaderUtil.createShaderEffect(mShader));
        }
    }

    private void setHeatingShader() {
        // RuntimeShader exists only from API 33, so on older releases nothing is built and
        // mInitialized stays false.
        if (Build.VERSION.SDK_INT >= 33) {
            CloudShaderUtil.noOp();
            mShader = ShaderUniforms.createNoiseShader();

            Bitmap noiseBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.hnanim_noise);
            BitmapShader shader = new BitmapShader(noiseBitmap, Shader.TileMode.MIRROR,
                    Shader.TileMode.MIRROR);

            mNoiseWidth = noiseBitmap.getWidth();
            // Width keeps the bitmap size while height is scaled by 0.66, so a 512-pixel-high
            // bitmap gives 337.92.
            mNoiseHeight = noiseBitmap.getHeight() * DEFAULT_SCALE;
            ShaderUniforms.setNoiseTexture(mShader, shader);
            ShaderUniforms.setNoiseSize(mShader, mNoiseWidth, mNoiseHeight);
            ShaderUniforms.setDefaultSpeed(mShader);
            ShaderUniforms.setDefaultDegree(mShader);
            CloudShaderUtil.resetTime(mShader);
            mInitialized = true;
        }
    }

    public void setHeatingParams(float height, float speed, float degree) {
        if (Build.VERSION.SDK_INT >= 33) {
            // Before the shader is built, or after stopHeatingAnimation, the call is ignored.
            // Parameters must therefore be set after startHeatingAnimation.
            if (!mInitialized) {
                return;
            }

            // height is a multiplier on the base noise height: 2.0 applied to 337.92 gives 675.84.
            float newHeight = mNoiseHeight * height;
            ShaderUniforms.setNoiseSize(mShader, mNoiseWidth, newHeight);
            ShaderUniforms.setSpeed(mShader, speed);
            mDegreeMax = degree;
        }

    }

    public void startHeatingAnimation(View view) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (mShader == null) {
                setHeatingShader();
            }
            // Cancelling first lets HeatAnimatorCancelListener null mAnimator before the new one
            // is assigned. end() on the transition likewise runs HeatTransitionEndListener.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            if (mTransitionAnimator != null) {
                mTransitionAnimator.end();
            }

            mTransitionAnimator = ValueAnimator.ofFloat(0.0f, mDegreeMax);
            mTransitionAnimator.setInterpolator(CUBIC_BEZIER_INTERPOLATOR_33_33);
            mTransitionAnimator.addUpdateListener(
                    animation -> onTransitionUpdate(view, animation));
            mTransitionAnimator.addListener(new HeatTransitionEndListener(HeatDistort.this));
            mTransitionAnimator.setDuration(ANIMATION_DURATION);
            mTransitionAnimator.start();

            // It starts together with the transition but waits 3000 ms, so it takes over as the
            // ramp ends. It then reverses forever between mDegreeMax and 0.06.
            mAnimator = ValueAnimator.ofFloat(mDegreeMax, DEGREE_MIN);
            mAnimator.setInterpolator(CUBIC_BEZIER_INTERPOLATOR_33_33);
            mAnimator.addUpdateListener(animation -> onRepeatUpdate(view, animation));
            mAnimator.addListener(new HeatAnimatorCancelListener(HeatDistort.this, view));
            mAnimator.setStartDelay(ANIMATION_DURATION);
            mAnimator.setDuration(ANIMATION_DURATION);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mAnimator.start();
        }
    }

    public void stopHeatingAnimation() {
        // The transition is ended so that its end listener releases it. Cancelling the repeating
        // animator clears the view's render effect through its cancel listener.
        if (mTransitionAnimator != null) {
            mTransitionAnimator.end();
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mShader != null) {
            mShader = null;
        }
        mInitialized = false;
    }
}
