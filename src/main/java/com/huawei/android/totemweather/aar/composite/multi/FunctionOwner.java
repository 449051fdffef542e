package com.huawei.android.totemweather.aar.composite.multi;

/**
 * 事件所有者类.
 *
 */
public interface FunctionOwner<T extends FunctionObserver> {
    /**
     * getFunctionRegistry.
     *
     * @return FunctionRegistry.
     */
    FunctionRegistry<T> getFunctionRegistry();
}
