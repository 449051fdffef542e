/*
 * Turns an animation fraction into a damped-spring value. Each constructor builds a
 * DampedSpringModel, snaps it to position 0, sets the end position and installs it with setModel.
 * getInterpolation converts the input fraction into elapsed seconds through getDuration, which is
 * in milliseconds, reads the spring position there and normalizes it by the start-to-end offset.
 * mOptimizeTag selects extra handling: 1 lengthens the duration by mCurveTailDuration and eases
 * the tail with a path curve, and 2 hands over to mReboundInterpolator after a settling time that
 * is computed once and cached.
 */
package com.hihonor.android.totemweather;

import android.util.Log;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class ReboundInterpolator extends SpringInterpolatorBase {
    private static final String TAG = "mw0";

    /**
     * Tail curve for mode 1, used whenever mTailInterpolator has not been set.
     */
    private static final PathInterpolator DEFAULT_TAIL_INTERPOLATOR = new PathInterpolator(0.51f, 0.86f, 0.7f, 0.93f);

    private Interpolator mTailInterpolator = null;

    private int mCurveTailDuration = 0;

    private static final int CURRENT_TIME = -1;

    private int mOptimizeTag = 0;
    private static final int TRAIL_OPTIMIZE_TAG = 1;
    private static final int REBOUND_OPTIMIZE_TAG = 2;
    /**
     * Also serves as the near-zero tolerance for the end offset in getInterpolation.
     */
    private static final float MIN_VELOCITY = 1e-5F;
    /**
     * Step of the settling scan in getDuration, 0.1 ms in model seconds.
     */
    private static final float MIN_TIME_SPAN = 1e-4F;

    /**
     * Converts the millisecond durations into the seconds the spring model is sampled in.
     */
    private static final float ONE_SECOND = 1.0E3f;

    private boolean mHasCalTime = false;

    private float mReboundTopTime = 0;

    private float mReboundTotalTime = 0;

    private ReboundInterpolator mReboundInterpolator = null;

    @Override
    public ReboundInterpolator setValueThreshold(float f) {
        SpringModel springModel = getModel();
        if (springModel == null) {
            return this;
        }
        springModel.setValueThreshold(0.75f * f);
        return this;
    }

    public ReboundInterpolator(float f, float f2) {
        super(new FloatHolder());
        DampedSpringModel springModel = new DampedSpringModel(f, f2, getValueThreshold());
        // The second threshold scales with the travel distance: travel from 0 to 1 gives 1 ×
        // DEFAULT_VALUE_THRESHOLD, and in the next constructor an end of 2 would give twice that.
        springModel.setValueThreshold_2(Math.abs(1.0f - 0.0f) * DampedSpringModel.DEFAULT_VALUE_THRESHOLD);
        // Snapping to 0 before setting the end makes every spring in this class start at 0, which
        // getEndOffset and getInterpolation rely on.
        springModel.snap(0.0f);
        springModel.setEndPosition(1.0f, 0.0f, CURRENT_TIME);
        setModel(springModel);
    }

    public ReboundInterpolator(float f, float f2, float f3) {
        super(new FloatHolder());
        DampedSpringModel springModel = new DampedSpringModel(f, f2, getValueThreshold());
        springModel.setValueThreshold_2(Math.abs(f3 - 0.0f) * DampedSpringModel.DEFAULT_VALUE_THRESHOLD);
        springModel.snap(0.0f);
        springModel.setEndPosition(f3, 0.0f, CURRENT_TIME);
        setModel(springModel);
    }

    public ReboundInterpolator(float f, float f2, float f3, float f4) {
        super(new FloatHolder());
        DampedSpringModel springModel = new DampedSpringModel(f, f2, getValueThreshold());
        springModel.setValueThreshold_2(Math.abs(f3 - 0.0f) * DampedSpringModel.DEFAULT_VALUE_THRESHOLD);
        springModel.snap(0.0f);
        springModel.setEndPosition(f3, f4, CURRENT_TIME);
        setModel(springModel);
    }

    public ReboundInterpolator(float f, float f2, float f3, float f4, float f5) {
        super(new FloatHolder());
        // The caller supplies the threshold here, scaled by 0.75, and no distance-based second
        // threshold is set.
        DampedSpringModel springModel = new DampedSpringModel(f, f2, f5 * 0.75f);
        springModel.snap(0.0f);
        springModel.setEndPosition(f3, f4, CURRENT_TIME);
        setModel(springModel);
    }

    public ReboundInterpolator(SpringConfig springConfig, float f, float f2, float f3) {
        super(springConfig, null);
        DampedSpringModel springModel = new DampedSpringModel(f, f2, getValueThreshold());
        springModel.snap(0.0f);
        springModel.setEndPosition(f3, 0.0f, CURRENT_TIME);
        setModel(springModel);
    }

    public ReboundInterpolator(SpringConfig springConfig, float f, float f2) {
        super(springConfig, null);
        // This constructor does not use its arguments as spring parameters; it fixes them at 228
        // and 30, and f and f2 become the two setEndPosition arguments instead.
        DampedSpringModel springModel = new DampedSpringModel(228.0f, 30.0f, getValueThreshold());
        springModel.snap(0.0f);
        springModel.setEndPosition(f, f2, CURRENT_TIME);
        setModel(springModel);
    }

    /**
     * Mode 1 length: the spring's own duration plus mCurveTailDuration milliseconds reserved for
     * the eased tail.
     */
    public float curveTailCutDuraiton() {
        return super.getDuration() + this.mCurveTailDuration;
    }

    @Override
    public float getDuration() {
        if (this.mOptimizeTag == 1) {
            return curveTailCutDuraiton();
        }
        if (this.mOptimizeTag != 2) {
            return super.getDuration();
        }
        if (!this.mHasCalTime) {
            // Step forward until the spring has reached the target and settled, then add the rebound part.
            float duration = super.getDuration();
            float f = 0.001f;
            float position = getModel().getPosition(f);
            float velocity = getModel().getVelocity(f);
            while (position < 1.0f || velocity >= MIN_VELOCITY) {
                f += MIN_TIME_SPAN;
                position = getModel().getPosition(f);
                velocity = getModel().getVelocity(f);
                if (f >= duration) {
                    break;
                }
            }
            // The scan runs only once. mReboundTopTime keeps the settling time in seconds, and the
            // total converts it to milliseconds and adds the rebound duration, so 0.3 s and 200 ms
            // give 500.
            this.mHasCalTime = true;
            this.mReboundTopTime = f;
            this.mReboundTotalTime = this.mReboundInterpolator.getDuration() + (f * ONE_SECOND);
        }
        return this.mReboundTotalTime;
    }

    public float getEndOffset() {
        // Signed travel of the spring; because the start is snapped to 0, this equals the end
        // position.
        return getModel().getEndPosition() - getModel().getStartPosition();
    }

    public InterpolateData getInterpolateData(float f) {
        // Fraction 0.5 of a 400 ms duration gives 0.2 s, and position, velocity and acceleration
        // are all read at that same time.
        float duration = (getDuration() * f) / ONE_SECOND;
        float position = getModel().getPosition(duration);
        float velocity = getModel().getVelocity(duration);
        float acceleration = getModel().getAcceleration(duration);
        return new InterpolateData(duration, position, velocity, acceleration);
    }

    @Override
    public float getInterpolation(float f) {
        super.getInterpolation(f);
        float f2 = 1.0f;
        // An input of exactly 1 returns 1, so the animation always lands on the target whatever
        // residual offset the spring still has.
        if (Float.compare(f, 1.0f) == 0) {
            return 1.0f;
        }
        float duration = (getDuration() * f) / ONE_SECOND;
        float position = getModel().getPosition(duration);
        if (getModel().isAtEquilibrium(duration)) {
            Log.i(TAG, "done at" + duration);
        }
        float endOffset = getModel().getEndPosition() - getModel().getStartPosition();
        float abs = endOffset + 0.0f;
        if (getModel() instanceof DampedSpringModel) {
            abs += Math.abs(((DampedSpringModel) getModel()).getFirstExtremumX());
        }
        // When start and end coincide (offset under 1e-5), dividing by the offset is avoided: the
        // position is shifted and scaled by abs, which is then the size of the spring's first
        // extremum. Otherwise the result is position over offset, so 0.9 over 1 gives 0.9.
        if (Math.abs(endOffset - 0.0f) < MIN_VELOCITY) {
            f2 = (position + abs) / abs;
        } else {
            f2 = position / endOffset;
        }
        if (this.mOptimizeTag == 1) {
            // Share of the lengthened duration taken by the spring alone; for example 400 of 500
            // ms gives 0.8. A ratio of 1 means there is no tail and the plain fraction is
            // returned.
            float duration2 = super.getDuration() / getDuration();
            if (duration2 != 1.0f) {
                float position2 = getModel().getPosition(super.getDuration() / ONE_SECOND);
                // Once the fraction reaches the spring position at the end of the base duration,
                // the remaining input (f − 0.8) / 0.2 is remapped to run from 0 to 1. It goes
                // through the tail curve and is combined with position2 by
                // CommonHelper.scaleAndOffset.
                if (f2 >= position2) {
                    float f3 = (f - duration2) / (1.0f - duration2);
                    if (this.mTailInterpolator == null) {
                        this.mTailInterpolator = DEFAULT_TAIL_INTERPOLATOR;
                    }
                    return CommonHelper.scaleAndOffset(1.0f, position2, this.mTailInterpolator.getInterpolation(f3), position2);
                }
                return f2;
            }
            return f2;
        } else if (this.mOptimizeTag != 2) {
            return f2;
        } else {
            // Up to the settling time the first spring drives the value. After it, the rebound
            // spring's position, sampled from that moment, fills the gap between the settled
            // position and 1: a settled position of 0.95 and a rebound of 0.5 give 0.975.
            if (duration <= this.mReboundTopTime) {
                return f2;
            }
            if (duration > this.mReboundTopTime) {
                float position3 = getModel().getPosition(this.mReboundTopTime);
                return (this.mReboundInterpolator.getModel().getPosition(duration - this.mReboundTopTime) * (1.0f - position3)) + position3;
            }
            return f2;
        }
    }
}
