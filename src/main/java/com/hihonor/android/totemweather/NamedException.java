/*
 * An abstract SpringConfig subclass that only passes its message string upward.
 */
package com.hihonor.android.totemweather;

public abstract class NamedException extends SpringConfig {
    NamedException(String str) {
        super(str);
    }
}
