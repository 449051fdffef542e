/*
 * Runnable that hands a StatRecorder's reporter, event type and records to
 * BaseStatsReporter.report when run.
 */
package com.hihonor.android.totemweather;

final class DeferredCallRunnable implements Runnable {
    final StatRecorder call;

    DeferredCallRunnable(StatRecorder call) {
        this.call = call;
    }

    @Override
    public final void run() {
        StatRecorder call = this.call;
        BaseStatsReporter.report(call.reporter, call.eventType, call.records);
    }
}
