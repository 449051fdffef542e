/*
 * Holds the measured durations as plain fields with no logic. The fields are package-private, so
 * code in this package can fill them directly. The public getters give read-only access under the
 * names used by the statistics record, and none of them computes or converts anything.
 */
package com.hihonor.android.totemweather;

/**
 * Phase durations of one HTTP call in milliseconds, filled by NetworkTimings.build() and read
 * by NetworkEventListener for its statistics record. An unmeasured phase reads 0.
 */
final class RequestOwner {
    /**
     * The duration of the whole call, read through getCallTotalTime.
     */
    long totalTime;
    long queueTime;
    long connectTime;
    long dnsPhaseTime;
    long tlsTime;
    /**
     * getDnsResolutionDuration reports this field, not dnsPhaseTime.
     */
    long dnsTime;
    long preRequestTime;
    long requestTime;
    long waitTime;
    long responseTime;
    long postResponseTime;

    public final long getCallTotalTime() {
        return totalTime;
    }

    public final long getQueueWaitingDuration() {
        return queueTime;
    }

    /**
     * Reads dnsTime; a call that did no lookup reads 0.
     */
    public final long getDnsResolutionDuration() {
        return dnsTime;
    }

    public final long getTcpConnectionDuration() {
        return dnsPhaseTime;
    }

    public final long getTlsConnectionDuration() {
        return tlsTime;
    }

    public final long getTotalConnectionDuration() {
        return connectTime;
    }

    public final long getClientProcessingRequestDuration() {
        return preRequestTime;
    }

    public final long getRequestSendingDuration() {
        return requestTime;
    }

    public final long getServerProcessingDuration() {
        return waitTime;
    }

    public final long getResponseReceivingDuration() {
        return responseTime;
    }

    public final long getResponseBodyParsingDuration() {
        return postResponseTime;
    }
}
