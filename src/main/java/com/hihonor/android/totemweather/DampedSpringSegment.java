/*
 * Moves a damped spring in closed form: position is (v0·t + x0)·e^(r·t), where x0, v0 and r are
 * the constructor's position, velocity and decay rate. The velocity and acceleration methods are
 * its first and second derivatives, and each getter also stores its result in the inherited
 * current field.
 */
package com.hihonor.android.totemweather;

/**
 * 阻尼弹簧移动线段
 */
final class DampedSpringSegment extends SpringSegment {
    float startPosition;
    float startVelocity;
    float decayRate;

    DampedSpringSegment(DampedSpringModel springModel, float position, float velocity, float decayRate) {
        super(springModel);
        this.startPosition = position;
        this.startVelocity = velocity;
        this.decayRate = decayRate;
        // Inflection time is when acceleration is zero. Solving 2·v0·r + (v0·t + x0)·r² = 0 gives
        // t = -(2·v0/r + x0)/v0.
        setInflectionTime(-(((2.0f * velocity) / decayRate) + position) / velocity);
    }

    @Override
    protected final float getThreshold() {
        return threshold;
    }

    @Override
    public final float getAcceleration(float f) {
        float exp = (float) Math.pow(Math.E, decayRate * f);
        return currentAcceleration = startVelocity * 2.0f * decayRate * exp
                + (f * startVelocity + startPosition) * (decayRate * decayRate) * exp;
    }

    @Override
    public final float getPosition(float f) {
        double linear = startVelocity * f + startPosition;
        return currentPosition = (float) (Math.pow(Math.E, decayRate * f) * linear);
    }

    @Override
    public final float getVelocity(float f) {
        float exp = (float) Math.pow(Math.E, decayRate * f);
        return currentVelocity = startVelocity * exp + (f * startVelocity + startPosition) * decayRate * exp;
    }

    @Override
    protected final float getExtremePosition() {
        // Velocity v0 + (v0·t + x0)·r is zero at t = -(x0 + v0/r)/v0. A negative or infinite time,
        // for example when v0 is 0, falls back to t = 0, which is the start position.
        float pow = -(startPosition + (startVelocity / decayRate)) / startVelocity;
        if (pow < 0.0f || Float.isInfinite(pow)) {
            pow = 0.0f;
        }
        return getPosition(pow);
    }

    @Override
    protected final float getMaxDisplacement() {
        return Math.abs(getExtremePosition());
    }
}
