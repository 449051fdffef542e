/*
 * Mutable, serializable holder for one long whose toString prints only its decimal value.
 */
package com.hihonor.android.totemweather;

import java.io.Serializable;

public final class LongValue implements Serializable
{
    public long value;

    @Override
    public final String toString()
    {
        long l = this.value;

        String valueOf = String.valueOf(l);
        return valueOf;
    }
}
