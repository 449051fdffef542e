package com.hihonor.android.totemweather;

/**
 * Listener kept by package name in BaseHnInfoDaoImpl; told when the game center app is removed
 * (BaseHnInfoDaoImpl.notifyGcRemove, from AppInstallReceiver).
 */
public interface ListenerCallback {
    void onGcRemove();
}
