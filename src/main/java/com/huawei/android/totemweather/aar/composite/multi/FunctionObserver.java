package com.huawei.android.totemweather.aar.composite.multi;

/**
 * 事件观察者.
 *
 */
public interface FunctionObserver {
}
