/*
 * Unchecked Error that carries only a message, so catch (Exception) blocks do not intercept it.
 */
package com.hihonor.android.totemweather;

public final class InitializationError extends Error {
    public InitializationError(String str) {
        super(str);
    }
}
