/*
 * Adapts a java.util.function.Consumer to an androidx Consumer by casting each accepted object to
 * Location and forwarding it to callback.
 */
package com.hihonor.android.totemweather;

import android.location.Location;

import java.util.function.Consumer;

public final class LocationConsumer implements Consumer {
    public final androidx.core.util.Consumer callback;

    public LocationConsumer(androidx.core.util.Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        // A non-Location argument throws ClassCastException here.
        callback.accept((Location) o);
    }
}
