/*
 * Callback that maps an index and its current Float value to a new Float.
 */
package com.hihonor.android.totemweather;

public interface IntToFloatFunction {
    Float compute(int index, Float currentValue);
}
