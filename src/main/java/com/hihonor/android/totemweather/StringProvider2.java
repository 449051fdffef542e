/*
 * Provider and SetterExtra combined, adding a get method that returns a String.
 */
package com.hihonor.android.totemweather;

public interface StringProvider2
        extends SetterExtra, Provider {
    String get();
}
