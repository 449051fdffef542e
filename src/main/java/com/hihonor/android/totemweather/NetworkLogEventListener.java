/*
 * OkHttp event listener that sends an analytics event at the start and end of each DNS lookup and
 * each call, with the host, the path and the measured times. callStart and dnsStart store
 * wall-clock start times in fields that callEnd, callFailed and dnsEnd subtract from.
 * responseHeadersEnd keeps the latest status code for the end events. Because these fields are per
 * listener, one instance measures correctly only while it sees one call at a time.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.v2.HiAnalytics;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Response;

public final class NetworkLogEventListener extends EventListener {
    private long callStartTime;
    private long dnsStartTime;
    /**
     * Latest HTTP status seen. It is 0 until response headers arrive and is never reset between
     * calls.
     */
    private int returnCode;

    @Override
    public final void callEnd(Call httpCall) {
        // Each logging callback catches any exception and only traces its message, so an analytics
        // failure does not reach OkHttp.
        try {
            HttpUrl urlI = httpCall.request().url();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("domain", urlI.host());
            linkedHashMap.put("resourcePath", urlI.encodedPath());
            linkedHashMap.put(
                    "totalTime", (System.currentTimeMillis() - this.callStartTime) + "");
            // Reports 0 when no response headers have been seen on this listener.
            linkedHashMap.put("returnCode", this.returnCode + "");
            HiAnalytics.onEvent(0, "NK_CALL_END", linkedHashMap);
        } catch (Exception e) {
            NetworkLog.trace("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void callFailed(Call httpCall, IOException iOException) {
        try {
            HttpUrl urlI = httpCall.request().url();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("domain", urlI.host());
            linkedHashMap.put("resourcePath", urlI.encodedPath());
            linkedHashMap.put(
                    "totalTime", (System.currentTimeMillis() - this.callStartTime) + "");
            linkedHashMap.put("returnCode", this.returnCode + "");
            // errorReason is null when the IOException carries no message.
            linkedHashMap.put("errorReason", iOException.getMessage());
            HiAnalytics.onEvent(0, "NK_CALL_FAILED", linkedHashMap);
        } catch (Exception e) {
            NetworkLog.trace("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void callStart(Call httpCall) {
        try {
            HttpUrl urlI = httpCall.request().url();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("domain", urlI.host());
            linkedHashMap.put("resourcePath", urlI.encodedPath());
            // The start time is recorded only after the event is sent. If sending throws,
            // callStartTime keeps its previous value and totalTime is measured from that.
            HiAnalytics.onEvent(0, "NK_CALL_START", linkedHashMap);
            this.callStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            NetworkLog.trace("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void dnsEnd(Call call, String domainName, List inetAddressList) {
        try {
            LinkedHashMap linkedHashMap2 = new LinkedHashMap();
            linkedHashMap2.put("domain", domainName);
            linkedHashMap2.put(
                    "dnsTime", (System.currentTimeMillis() - this.dnsStartTime) + "");
            // Only the first resolved address is reported. A null or empty list leaves out
            // serverIp.
            if (inetAddressList != null && inetAddressList.size() > 0) {
                linkedHashMap2.put("serverIp", ((InetAddress) inetAddressList.get(0)).getHostAddress());
            }
            HiAnalytics.onEvent(0, "NK_DNS_END", linkedHashMap2);
        } catch (Exception e) {
            NetworkLog.trace("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void dnsStart(Call call, String s) {
        try {
            this.dnsStartTime = System.currentTimeMillis();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("domain", s);
            linkedHashMap.put("dnsStartTime", this.dnsStartTime + "");
            HiAnalytics.onEvent(0, "NK_DNS_START", linkedHashMap);
        } catch (Exception e) {
            NetworkLog.trace("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void responseHeadersEnd(Call call, Response response) {
        // Overwritten on every response, so the end events carry the most recent status.
        this.returnCode = response.code();
        super.responseHeadersEnd(call, response);
    }
}
