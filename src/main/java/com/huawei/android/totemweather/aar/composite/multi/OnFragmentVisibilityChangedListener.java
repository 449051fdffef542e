/*
 * Callback told whether a fragment became visible (true) or hidden.
 */
package com.huawei.android.totemweather.aar.composite.multi;

public interface OnFragmentVisibilityChangedListener {
    void onFragmentVisibilityChanged(boolean isVisible);
}
