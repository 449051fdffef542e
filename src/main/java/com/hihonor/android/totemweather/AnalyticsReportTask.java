package com.hihonor.android.totemweather;

/**
 * Reports one AnalyticsEvent when run, in the way its mode selects: 0 reportEvent, 1
 * reportEventIfAllowed, 2 reportAndFlush, any other value reportEventType1.
 */
public final class AnalyticsReportTask implements Runnable {
    private final AnalyticsEvent event;
    private final int mode;

    public AnalyticsReportTask(AnalyticsEvent event, int mode) {
        this.event = event;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                AnalyticsEvent.reportEvent(this.event);
                return;
            case 1:
                AnalyticsEvent.reportEventIfAllowed(this.event);
                return;
            case 2:
                AnalyticsEvent.reportAndFlush(this.event);
                return;
            default:
                AnalyticsEvent.reportEventType1(this.event);
        }
    }
}
