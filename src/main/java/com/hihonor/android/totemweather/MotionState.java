package com.hihonor.android.totemweather;

/**
 * Position and velocity of a spring at one sample time; ScrollAnimator reuses one instance.
 */
public final class MotionState {
    public float position;
    public float velocity;
}
