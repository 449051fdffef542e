/*
 * Callback that receives a single value of type T through onResult.
 */
package com.huawei.android.totemweather.aar.composite.utils;

public interface SingleParamsInterface<T> {
    void onResult(T t);
}
