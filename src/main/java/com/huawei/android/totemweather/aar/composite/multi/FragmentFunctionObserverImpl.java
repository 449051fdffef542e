/*
 * No-op base for fragment event observers: every callback is empty, so a subclass overrides only
 * the events it needs. FunctionDispatcher calls onRealHide, onRealShow, onDestroyView,
 * onSetUserVisibleHint and onConfigurationChanged on registered instances; it does not call
 * onExpand or onCollapse.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

/**
 * FragmentFunctionObserverImpl.
 *
 */
public class FragmentFunctionObserverImpl implements FunctionObserver {
    public void onDestroy() {
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindow) {
    }

    public void onRealHide() {
    }

    public void onRealShow() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }

    public void onSetUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Deprecated
    public void onExpand() {

    }

    @Deprecated
    public void onCollapse() {

    }
}
