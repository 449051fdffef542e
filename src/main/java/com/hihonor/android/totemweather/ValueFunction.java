/*
 * Constant function: apply ignores its input and always returns the value given at construction,
 * even when that value is null.
 */
package com.hihonor.android.totemweather;

import androidx.window.extensions.core.util.function.Function;

public final class ValueFunction implements Function {
    public final Object value;

    public ValueFunction(Object value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object input) {
        return this.value;
    }
}
