/*
 * Base for one-argument transforms whose toString is the simple class name, "@" and a BuildersKt
 * hex address.
 */
package com.hihonor.android.totemweather;

public abstract class Converter2 {
    public abstract Object transform(Object obj);

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "@" + BuildersKt.getHexAddress(this);
    }
}
