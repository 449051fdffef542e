/*
 * Scales a float by a power-law decay over its index: the value times (index+1) raised to -0.18
 * times decayFactor.
 */
package com.hihonor.android.totemweather;

import java.util.Objects;

public final class DecayFloatFunction implements IntToFloatFunction {
    private float decayFactor;

    public DecayFloatFunction(float decayFactor) {
        this.decayFactor = decayFactor;
    }

    @Override
    public final Float compute(int index, Float value) {
        // Index 0 returns the input as is; the formula would also give a factor of 1 there.
        if (index == 0) {
            return value;
        }
        // Example: with decayFactor 1 and index 1 the factor is 2^-0.18 ≈ 0.883, so 10 becomes
        // about 8.83. A negative factor makes values grow with the index instead.
        return Float.valueOf(value.floatValue() * (float) Math.pow(index + 1, (-this.decayFactor) * 0.18f));
    }

    public final void setDecayFactor(float decayFactor) {
        this.decayFactor = decayFactor;
    }

    /**
     * Equality and hash follow the current decayFactor, so setDecayFactor changes them.
     * Float.compare also makes NaN equal to NaN.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DecayFloatFunction.class != o.getClass()) {
            return false;
        }
        return Float.compare(((DecayFloatFunction) o).decayFactor, this.decayFactor) == 0;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Float.valueOf(this.decayFactor));
    }
}
