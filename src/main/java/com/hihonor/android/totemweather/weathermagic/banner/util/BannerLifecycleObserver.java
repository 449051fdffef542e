/*
 * Re-declares onDestroy, onPause and onResume as abstract, so implementers must supply these three
 * callbacks instead of inheriting empty defaults.
 */
package com.hihonor.android.totemweather.weathermagic.banner.util;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface BannerLifecycleObserver extends DefaultLifecycleObserver {
    @Override
    void onDestroy(LifecycleOwner owner);

    @Override
    void onPause(LifecycleOwner owner);

    @Override
    void onResume(LifecycleOwner owner);
}
