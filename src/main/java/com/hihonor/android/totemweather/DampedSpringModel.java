package com.hihonor.android.totemweather;

/**
 * A damped spring of mass 1 moving from its start position to its end position, solved in closed
 * form (over-, critically or under-damped by its damping ratio). Times are in seconds; the
 * estimated duration is in milliseconds. The interpolators and animators set it up as
 * snap(start) then setEndPosition(end, velocity, time).
 */
public class DampedSpringModel extends SpringModel {
    /** The default settle threshold: the smallest one the shared-element transitions pass. */
    public static final float DEFAULT_VALUE_THRESHOLD = 0.001f;

    /** Settle checks step through the motion in 1 ms steps, up to this many seconds. */
    private static final float MAX_DURATION_SECONDS = 20.0f;

    private static final float STEP_SECONDS = 0.001f;

    float mMass = 1.0f;

    float mStiffness;

    float mDamping;

    float mValueThreshold;

    float mVelocityThreshold;

    private float startPosition;

    private float endPosition;

    private float startVelocity;

    /** Solution terms of the displacement from the end position; their meaning depends on mode. */
    private int mode;

    private float coefA;

    private float coefB;

    private float rateA;

    private float rateB;

    /** Cached estimated duration in ms, or -1 when it must be computed again. */
    private float duration = -1.0f;

    public DampedSpringModel(float stiffness, float damping, float valueThreshold) {
        this.mStiffness = stiffness;
        this.mDamping = damping;
        setValueThreshold_2(valueThreshold);
    }

    /**
     * Synthetic accessor kept for the under-damped curve's settle search: whether value lies above
     * limit by more than epsilon.
     */
    static boolean _access$100(DampedSpringModel model, float value, float limit, float epsilon) {
        return value - limit > epsilon;
    }

    public DampedSpringModel setStiffness(float stiffness) {
        this.mStiffness = stiffness;
        solve();
        return this;
    }

    public DampedSpringModel setDamping(float damping) {
        this.mDamping = damping;
        solve();
        return this;
    }

    /**
     * The value threshold settles the position; the velocity threshold is the speed that moves
     * less than it in one 16 ms frame.
     */
    public DampedSpringModel setValueThreshold_2(float threshold) {
        this.mValueThreshold = Math.abs(threshold);
        this.mVelocityThreshold = this.mValueThreshold * 1000.0f / 16.0f;
        this.duration = -1.0f;
        return this;
    }

    @Override
    public SpringModel setValueThreshold(float threshold) {
        return setValueThreshold_2(threshold);
    }

    /** Puts the spring at rest at position. */
    public DampedSpringModel snap(float position) {
        this.startPosition = position;
        this.endPosition = position;
        this.startVelocity = 0.0f;
        solve();
        return this;
    }

    /**
     * Starts the motion from the snapped position toward end with the given start velocity. The
     * model is sampled by time since this start, so the start time stamp (-1: now) is not kept.
     */
    public DampedSpringModel setEndPosition(float end, float velocity, long time) {
        this.endPosition = end;
        this.startVelocity = velocity;
        solve();
        return this;
    }

    private void solve() {
        float d0 = startPosition - endPosition;
        float v0 = startVelocity;
        float omega = (float) Math.sqrt(mStiffness / mMass);
        float ratio = mDamping / (2.0f * (float) Math.sqrt(mStiffness * mMass));
        if (ratio < 1.0f) {
            // under-damped: e^(-ratio*omega*t) * (A cos(wd t) + B sin(wd t))
            mode = 2;
            rateA = -ratio * omega;
            rateB = omega * (float) Math.sqrt(1.0f - ratio * ratio);
            coefA = d0;
            coefB = (v0 - rateA * d0) / rateB;
        } else if (ratio == 1.0f) {
            // critically damped: (A + B t) * e^(-omega t)
            mode = 1;
            rateA = -omega;
            coefA = d0;
            coefB = v0 + omega * d0;
        } else {
            // over-damped: A e^(r1 t) + B e^(r2 t)
            mode = 0;
            float root = (float) Math.sqrt(ratio * ratio - 1.0f);
            rateA = -omega * (ratio - root);
            rateB = -omega * (ratio + root);
            coefA = (v0 - rateB * d0) / (rateA - rateB);
            coefB = d0 - coefA;
        }
        duration = -1.0f;
    }

    private float displacement(float t) {
        switch (mode) {
            case 0:
                return coefA * (float) Math.exp(rateA * t) + coefB * (float) Math.exp(rateB * t);
            case 1:
                return (coefA + coefB * t) * (float) Math.exp(rateA * t);
            default:
                return (float) Math.exp(rateA * t)
                        * (coefA * (float) Math.cos(rateB * t) + coefB * (float) Math.sin(rateB * t));
        }
    }

    @Override
    public float getPosition(float time) {
        return endPosition + displacement(time);
    }

    @Override
    public float getVelocity(float time) {
        switch (mode) {
            case 0:
                return coefA * rateA * (float) Math.exp(rateA * time) + coefB * rateB * (float) Math.exp(rateB * time);
            case 1:
                return (coefB + rateA * (coefA + coefB * time)) * (float) Math.exp(rateA * time);
            default:
                float cos = (float) Math.cos(rateB * time);
                float sin = (float) Math.sin(rateB * time);
                return (float) Math.exp(rateA * time) * (rateA * (coefA * cos + coefB * sin)
                        + rateB * (coefB * cos - coefA * sin));
        }
    }

    /** From the spring's equation of motion: a = -(k x + c v) / m. */
    @Override
    public float getAcceleration(float time) {
        return -(mStiffness * displacement(time) + mDamping * getVelocity(time)) / mMass;
    }

    @Override
    public boolean isAtEquilibrium(float time) {
        return Math.abs(displacement(time)) < mValueThreshold
                && Math.abs(getVelocity(time)) < mVelocityThreshold;
    }

    @Override
    public float getStartPosition() {
        return startPosition;
    }

    @Override
    public float getEndPosition() {
        return endPosition;
    }

    /** The first time, in ms, at which the spring is at equilibrium; computed once per setup. */
    @Override
    public float getEstimatedDuration() {
        if (duration < 0.0f) {
            float t = 0.0f;
            while (t < MAX_DURATION_SECONDS && !isAtEquilibrium(t)) {
                t += STEP_SECONDS;
            }
            duration = t * 1000.0f;
        }
        return duration;
    }

    /**
     * The position at the first turn of the motion (where the velocity first changes sign), or the
     * start position when the motion never turns.
     */
    public float getFirstExtremumX() {
        float previous = startVelocity;
        for (float t = STEP_SECONDS; t < MAX_DURATION_SECONDS; t += STEP_SECONDS) {
            float velocity = getVelocity(t);
            if (previous == 0.0f) {
                // A start from rest has no direction yet.
                previous = velocity;
                continue;
            }
            if (velocity == 0.0f || (velocity > 0.0f) != (previous > 0.0f)) {
                return getPosition(t);
            }
            previous = velocity;
        }
        return startPosition;
    }
}
