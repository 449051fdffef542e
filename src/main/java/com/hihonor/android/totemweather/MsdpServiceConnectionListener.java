package com.hihonor.android.totemweather;

/**
 * Told when the device's movement-recognition service connects and disconnects.
 */
public interface MsdpServiceConnectionListener {
    /**
     * The movement service is bound; movements can be registered.
     */
    void onServiceConnected();

    /**
     * The movement service is gone; registrations are dropped.
     */
    void onMsdpServiceDisconnected();
}
