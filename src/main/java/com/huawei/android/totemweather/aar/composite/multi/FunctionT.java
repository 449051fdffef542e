package com.huawei.android.totemweather.aar.composite.multi;

/**
 * SpecificT.
 *
 */
public interface FunctionT<T> {
    /**
     * apply.
     *
     * @param target Target.
     */
    void apply(T target);
}
