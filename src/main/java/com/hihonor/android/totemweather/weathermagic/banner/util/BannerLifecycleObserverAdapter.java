/*
 * Forwards a LifecycleOwner's destroy, pause and resume events to a Banner, logging each one. Each
 * callback first runs the interface's default body, then calls the banner with the owner captured
 * at construction.
 */
package com.hihonor.android.totemweather.weathermagic.banner.util;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.weathermagic.banner.Banner;

public class BannerLifecycleObserverAdapter implements DefaultLifecycleObserver {
    private static final String TAG = "BannerLifecycleObserverAdapter";
    // 观察者
    private final BannerLifecycleObserver observer;
    // 生命周期持有者
    private final LifecycleOwner owner;

    /**
     * The Banner is stored in a BannerLifecycleObserver field, so Banner must implement that
     * interface for this assignment to compile.
     */
    public BannerLifecycleObserverAdapter(LifecycleOwner owner, Banner observer) {
        this.owner = owner;
        this.observer = observer;
    }

    /**
     * Owner onDestroy
     *
     * @param owner owner
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        Logger2.d(TAG, "onDestroy");
        // The stored owner is passed, not the parameter; the two differ only if this adapter is
        // registered on another owner.
        this.observer.onDestroy(this.owner);
    }

    /**
     * Owner onPause
     *
     * @param owner owner
     */
    @Override
    public final void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        Logger2.d(TAG, "onPause");
        this.observer.onPause(this.owner);
    }

    /**
     * Owner onResume
     *
     * @param owner owner
     */
    @Override
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        Logger2.d(TAG, "onResume");
        this.observer.onResume(this.owner);
    }
}
