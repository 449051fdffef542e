package com.hihonor.android.totemweather;

/**
 * Told when the power state watched through ServiceManager moves from one state to another.
 */
public interface StateListener {
    void onStateChanged(int state, int newState);
}
