/*
 * Callbacks invoked as a ViewGroup is bound, unbound or recycled.
 */
package com.hihonor.android.totemweather;

import android.view.ViewGroup;

public interface ViewGroupLifecycle {
    void onBind(ViewGroup viewGroup);

    void onRecycle(ViewGroup viewGroup);

    void onUnbind(ViewGroup viewGroup);
}
