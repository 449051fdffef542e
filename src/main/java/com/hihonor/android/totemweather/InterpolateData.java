package com.hihonor.android.totemweather;

/**
 * One sample of a spring interpolation: the spring time in seconds and the position, velocity and
 * acceleration of the spring at that time (ReboundInterpolator.getInterpolateData).
 */
public final class InterpolateData {
    public final float time;

    public final float position;

    public final float velocity;

    public final float acceleration;

    public InterpolateData(float time, float position, float velocity, float acceleration) {
        this.time = time;
        this.position = position;
        this.velocity = velocity;
        this.acceleration = acceleration;
    }
}
