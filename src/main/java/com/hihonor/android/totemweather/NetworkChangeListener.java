package com.hihonor.android.totemweather;

import android.content.Context;

/**
 * Told what the device network turned out to be after a change: unavailable, connected but not
 * yet validated, or connected and validated. The device state listener calls report() when
 * connectivity changes, and report() checks the network and tells the matching state.
 */
public abstract class NetworkChangeListener {
    public abstract void onNetworkError();

    public abstract void onNetworkUnknown();

    public abstract void onNetworkValid();

    public void report() {
        Context context = AppContext.getContext();
        if (!BuildersKt.isNetworkOnline(context)) {
            onNetworkError();
        } else if (BuildersKt.isNetworkValidated(context)) {
            onNetworkValid();
        } else {
            onNetworkUnknown();
        }
    }
}
