package com.hihonor.android.totemweather;

/**
 * How SharedTransition places its elements: FIRST_FRAME works out each frame from the start
 * position seen at the first frame, EACH_FRAME from the remote window's current position.
 */
public enum AnimationMode {
    FIRST_FRAME,
    EACH_FRAME
}
