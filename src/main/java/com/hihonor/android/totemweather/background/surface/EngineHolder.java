/*
 * Holds the single SurfaceManager, created once at class initialization and returned by
 * getInstance.
 */
package com.hihonor.android.totemweather.background.surface;

abstract class EngineHolder {
    private static final SurfaceManager instance;

    static {
        instance = new SurfaceManager();
    }

    static SurfaceManager getInstance(){
        return instance;
    }
}
