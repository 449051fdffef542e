/*
 * Defers one callback dispatch: when run, it passes the stored dispatcher and the Unit2 singleton
 * to the stored request API's handle method.
 */
package com.hihonor.android.totemweather;

public final class CallbackRunnable implements Runnable {
    final WeatherRequestApi callback;
    final CallbackDispatcher item;

    public CallbackRunnable(WeatherRequestApiImpl callback, CallbackDispatcher item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void run() {
        WeatherRequestApi callback = this.callback;
        callback.handle(this.item, Unit2.INSTANCE);
    }
}
