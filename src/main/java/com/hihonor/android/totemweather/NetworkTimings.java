/*
 * Collects timestamps and connection details of one network request through setters. build then
 * derives phase durations into a RequestOwner, stores it in metrics, and wraps this object in a
 * NetworkRequest2. Each duration is the difference of two timestamps, and a timestamp of zero
 * counts as not recorded.
 */
package com.hihonor.android.totemweather;

public final class NetworkTimings {
    RequestOwner metrics;
    String host;
    String url;
    String ip;
    String protocol;
    int code;
    long startTime;
    long endTime;
    long dnsStart;
    long dnsEnd;
    long connectStart;
    long connectEnd;
    long tlsStart;
    long tlsEnd;
    long requestStart;
    long requestEnd;
    long responseStart;
    long responseEnd;

    /**
     * Returns 0 when either end is 0 and clamps negative spans to 0, so unset or out-of-order
     * stamps never give a negative duration. Example: diff(100, 250) is 150, while diff(0, 250)
     * and diff(250, 100) are both 0.
     */
    private static long diff(long j, long j2) {
        if (j == 0 || j2 == 0) {
            return 0;
        }
        return Math.max(j2 - j, 0);
    }

    /**
     * Returns the first argument above zero, or 0 when none is; diff then treats that 0 as
     * missing. The order of the arguments sets the fallback priority.
     */
    private static long firstPositive(long... jArr) {
        for (long j : jArr) {
            if (j > 0) {
                return j;
            }
        }
        return 0;
    }

    public final void setProtocol(String str) {
        this.protocol = str;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final void setRequestEnd(long j) {
        this.requestEnd = j;
    }

    public final void setRequestStart(long j) {
        this.requestStart = j;
    }

    public final void setCode(int i) {
        this.code = i;
    }

    public final void setResponseEnd(long j) {
        this.responseEnd = j;
    }

    public final void setResponseStart(long j) {
        this.responseStart = j;
    }

    public final void setTlsEnd(long j) {
        this.tlsEnd = j;
    }

    public final void setTlsStart(long j) {
        this.tlsStart = j;
    }

    public final void setHost(String str) {
        this.host = str;
    }

    public final NetworkRequest2 build() {
        RequestOwner requestOwner = new RequestOwner();
        requestOwner.totalTime = NetworkTimings.diff(startTime, endTime);
        // Queue time runs from the start to the first recorded phase, checked in the order
        // connect, DNS, TLS, request. Example: with no connect or DNS stamp, tlsStart 120 and
        // startTime 100 give 20.
        requestOwner.queueTime = NetworkTimings.diff(startTime, firstPositive(connectStart, dnsStart, tlsStart, requestStart));
        requestOwner.connectTime = NetworkTimings.diff(connectStart, connectEnd);
        // Ends at tlsStart when it is set and otherwise at dnsEnd, unlike dnsTime below, which
        // always uses dnsEnd.
        requestOwner.dnsPhaseTime = NetworkTimings.diff(dnsStart, firstPositive(tlsStart, dnsEnd));
        requestOwner.tlsTime = NetworkTimings.diff(tlsStart, tlsEnd);
        requestOwner.dnsTime = NetworkTimings.diff(dnsStart, dnsEnd);
        // Measures from dnsEnd to requestStart. When dnsEnd is 0 the start falls back to
        // requestStart itself, giving 0.
        requestOwner.preRequestTime = NetworkTimings.diff(firstPositive(dnsEnd, requestStart), requestStart);
        requestOwner.requestTime = NetworkTimings.diff(requestStart, requestEnd);
        requestOwner.waitTime = NetworkTimings.diff(requestEnd, responseStart);
        requestOwner.responseTime = NetworkTimings.diff(responseStart, responseEnd);
        requestOwner.postResponseTime = NetworkTimings.diff(responseEnd, endTime);
        this.metrics = requestOwner;
        return new NetworkRequest2(this);
    }

    public final void setEndTime(long j) {
        this.endTime = j;
    }

    public final void setStartTime(long j) {
        this.startTime = j;
    }

    public final void setDnsEnd(long j) {
        this.dnsEnd = j;
    }

    public final void setDnsStart(long j) {
        this.dnsStart = j;
    }

    public final void setConnectEnd(long j) {
        this.connectEnd = j;
    }

    public final void setConnectStart(long j) {
        this.connectStart = j;
    }

    public final void setIp(String str) {
        this.ip = str;
    }
}
