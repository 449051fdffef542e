/*
 * Animation interpolator that follows a cubic Bézier curve from (0,0) to (1,1) with two
 * caller-given control points. For each progress value it binary-searches 4001 evenly spaced curve
 * parameters for the one whose x matches the progress. It then returns the curve's y at that
 * parameter.
 */
package com.hihonor.android.totemweather;

import android.view.animation.Interpolator;

public final class CubicBezierInterpolator implements Interpolator {
    /**
     * The step count times the step size gives 4000 * 0.00025 = 1.0, so the search covers the
     * parameter range 0 to 1 inclusive.
     */
    private static final int STEPS_NUM = 4000;
    private static final float FLOAT_THOUSANDTH = 0.00025F;

    float controlPoint1x;
    float controlPoint1y;
    float controlPoint2x;
    float controlPoint2y;

    public CubicBezierInterpolator(float controlPoint1x, float controlPoint1y,
                                   float controlPoint2x, float controlPoint2y) {
        this.controlPoint1x = controlPoint1x;
        this.controlPoint1y = controlPoint1y;
        this.controlPoint2x = controlPoint2x;
        this.controlPoint2y = controlPoint2y;
    }

    @Override
    public final float getInterpolation(float progress) {
        long low = 0;
        long high = STEPS_NUM;
        // Each probe computes x(t) = 3(1-t)²t·x1 + 3(1-t)t²·x2 + t³. The search relies on x rising
        // with t, so that it can narrow toward the smallest step whose x is not below progress.
        while (low <= high) {
            long mid = (low + high) >>> 1;
            float stepInc = mid * FLOAT_THOUSANDTH;
            float notStepInc = 1.0F - stepInc;
            float notStepIncTwiceX3 = 3.0F * notStepInc;
            float coValue1 = notStepInc * notStepIncTwiceX3 * stepInc * controlPoint1x;
            float coValue2 = notStepIncTwiceX3 * stepInc * stepInc * controlPoint2x;
            float coValue3 = stepInc * stepInc * stepInc;
            float sum = coValue1 + coValue2 + coValue3;
            if (sum < progress) {
                low = mid + 1;
            } else if (sum > progress) {
                high = mid - 1;
            } else {
                // An exact hit stops the search at once; for example, progress 0 eventually probes
                // step 0, where x is exactly 0, and the result is 0.
                low = mid;
                break;
            }
        }
        // The same Bézier polynomial, now using the y control points, is evaluated at the step
        // index the search found.
        float tc = low * FLOAT_THOUSANDTH;
        float notStepInc = 1.0F - tc;
        float notStepIncTwiceX3 = 3.0F * notStepInc;
        float coValue1 = notStepInc * notStepIncTwiceX3 * tc * controlPoint1y;
        float coValue2 = notStepIncTwiceX3 * tc * tc * controlPoint2y;
        float coValue3 = tc * tc * tc;
        float sum = coValue1 + coValue2 + coValue3;
        return sum;
    }

    @Override
    public final String toString() {
        return "HwCubicBezierInterpolator"
                + "  mControlPoint1x = " + controlPoint1x
                + ", mControlPoint1y = " + controlPoint1y
                + ", mControlPoint2x = " + controlPoint2x
                + ", mControlPoint2y = " + controlPoint2y;
    }
}
