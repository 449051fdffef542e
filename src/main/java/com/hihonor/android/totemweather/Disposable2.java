/*
 * Declares one no-argument dispose() method that returns nothing.
 */
package com.hihonor.android.totemweather;

public interface Disposable2 {
    void dispose();
}
