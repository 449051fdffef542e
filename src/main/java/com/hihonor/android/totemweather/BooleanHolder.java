package com.hihonor.android.totemweather;

/**
 * A boolean that a lambda or function object can share with its creator.
 */
public final class BooleanHolder {
    public boolean value;
}
