/*
 * Declares one static method, warmUp, whose body is empty.
 */
package com.hihonor.android.totemweather;

public abstract class WarmUpHelper {

    public static void warmUp() {}
}
