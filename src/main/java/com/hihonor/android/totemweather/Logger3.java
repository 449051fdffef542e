/*
 * Single-method callback interface that receives one log message string.
 */
package com.hihonor.android.totemweather;

public interface Logger3 {
    void log(String message);
}
