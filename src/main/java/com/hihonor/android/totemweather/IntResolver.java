/*
 * A template base whose final resolve passes its input unchanged to the subclass's resolveValue.
 */
package com.hihonor.android.totemweather;

public abstract class IntResolver {

    public final int resolve(int value) {
        return resolveValue(value);
    }

    protected abstract int resolveValue(int value);
}
