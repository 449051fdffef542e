/*
 * Serializable mutable wrapper for one float, printed as that float's plain string.
 */
package com.hihonor.android.totemweather;

import java.io.Serializable;

public final class FloatValue implements Serializable {
    public float value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
