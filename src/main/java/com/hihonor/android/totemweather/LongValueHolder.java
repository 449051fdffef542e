/*
 * Mutable box for one long, read and written directly through its public field.
 */
package com.hihonor.android.totemweather;

public final class LongValueHolder extends HolderBase {

    public long value;

    public LongValueHolder(long value) {
        this.value = value;
    }
}
