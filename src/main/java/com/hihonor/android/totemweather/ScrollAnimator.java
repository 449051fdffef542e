/*
 * Samples a damped spring over time: advance adds each step to a running millisecond total and
 * returns the spring's position and velocity at that total, taken in seconds.
 */
package com.hihonor.android.totemweather;

public final class ScrollAnimator extends DampedSpringModel {
    private float elapsedMs;
    /**
     * A single MotionState is reused, so each advance or reset overwrites the object that was
     * returned earlier.
     */
    private final MotionState motionState;

    public ScrollAnimator(float stiffness, float damping) {
        super(stiffness, damping, DampedSpringModel.DEFAULT_VALUE_THRESHOLD);
        this.elapsedMs = 0.0f;
        this.motionState = new MotionState();
    }

    public final void reset() {
        this.elapsedMs = 0.0f;
        MotionState motionState = this.motionState;
        motionState.position = 0.0f;
        motionState.velocity = 0.0f;
    }

    public final MotionState advance(long deltaMs) {
        float elapsed = this.elapsedMs + ((float) deltaMs);
        this.elapsedMs = elapsed;
        // For example, two advance(16) calls give 32 ms, which is sampled at 0.032 s.
        float seconds = elapsed / 1000.0f;
        float position = super.getPosition(seconds);
        MotionState motionState = this.motionState;
        motionState.position = position;
        motionState.velocity = getVelocity(seconds);
        return motionState;
    }
}
