package com.hihonor.android.totemweather;

/**
 * Sends a reporter's kept rows of one event type; StatRecorder.flush queues it after the task
 * that hands the recorder's rows over.
 */
final class ReporterTask implements Runnable {
    private final BaseStatsReporter reporter;

    private final String eventType;

    ReporterTask(BaseStatsReporter reporter, String eventType) {
        this.reporter = reporter;
        this.eventType = eventType;
    }

    @Override
    public void run() {
        this.reporter.upload(this.eventType);
    }
}
