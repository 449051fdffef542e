package com.huawei.android.totemweather.aar.composite.multi;

/****
 * Specific interface.
 *
 */
@FunctionalInterface
public interface Function {
    /**
     * apply.
     */
    void apply();
}
