package com.hihonor.android.totemweather;

/**
 * A physical motion model sampled by time in seconds; SpringInterpolatorBase and
 * ReboundInterpolator read it, DampedSpringModel is the spring that implements it.
 */
public abstract class SpringModel {
    public abstract float getPosition(float time);

    public abstract float getVelocity(float time);

    public abstract float getAcceleration(float time);

    public abstract boolean isAtEquilibrium(float time);

    public abstract float getStartPosition();

    public abstract float getEndPosition();

    /** Time in milliseconds until the motion settles within the value threshold. */
    public abstract float getEstimatedDuration();

    public abstract SpringModel setValueThreshold(float threshold);
}
