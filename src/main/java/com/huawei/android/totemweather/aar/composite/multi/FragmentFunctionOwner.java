/*
 * Contract for a lifecycle owner that exposes both a registry of FragmentFunctionObserverImpl
 * observers and the FunctionDispatcher that delivers events to them.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * FragmentFunctionOwner.
 */
public interface FragmentFunctionOwner extends FunctionOwner<FragmentFunctionObserverImpl>, LifecycleOwner {

    /**
     * getFunctionDispatcher.
     *
     * @return FunctionDispatcher
     */
    FunctionDispatcher getFunctionDispatcher();

    @Override
    Lifecycle getLifecycle();
}
