package com.huawei.android.totemweather.aar.composite.multi;

/****
 * Specific interface.
 *
 */
@FunctionalInterface
public interface FunctionR<R> {
    /**
     * apply.
     *
     * @return return.
     */
    R apply();
}
