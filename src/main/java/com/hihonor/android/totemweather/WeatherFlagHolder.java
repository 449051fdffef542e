/*
 * ObjectPool subclass whose only state is one int flag fixed at construction.
 */
package com.hihonor.android.totemweather;

final class WeatherFlagHolder extends ObjectPool {
    public final int flag;

    public WeatherFlagHolder(int flag) {
        this.flag = flag;
    }
}
