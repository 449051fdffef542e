package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.v2.HiAnalytics;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reports call and DNS timings to HiAnalytics. Each handler catches every exception and only
 * traces it, so reporting never breaks the call.
 */
public final class NetworkLogEventListener extends lr {
    private long callStartTime;
    private long dnsStartTime;
    private int returnCode;

    @Override
    public final void callEnd(mb httpCall) {
        try {
            k10 urlI = httpCall.request().i();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("domain", urlI.g());
            linkedHashMap.put("resourcePath", urlI.c());
            linkedHashMap.put(
                    "totalTime", (System.currentTimeMillis() - this.callStartTime) + "");
            // Holds the code from the last responseHeadersEnd on this listener. It is 0 if no
            // headers have arrived yet.
            linkedHashMap.put("returnCode", this.returnCode + "");
            HiAnalytics.onEvent(0, "NK_CALL_END", linkedHashMap);
        } catch (Exception e) {
            NetworkLog.trace("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void callFailed(mb httpCall, IOException iOException) {
        try {
            k10 urlI = httpCall.request().i();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("domain", urlI.g());
            linkedHashMap.put("resourcePath", urlI.c());
            linkedHashMap.put(
                    "totalTime", (System.currentTimeMillis() - this.callStartTime) + "");
            linkedHashMap.put("returnCode", this.returnCode + "");
            linkedHashMap.put("errorReason", iOException.getMessage());
            HiAnalytics.onEvent(0, "NK_CALL_FAILED", linkedHashMap);
        } catch (Exception e) {
            NetworkLog.trace("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void callStart(mb httpCall) {
        try {
            k10 urlI = httpCall.request().i();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("domain", urlI.g());
            linkedHashMap.put("resourcePath", urlI.c());
            HiAnalytics.onEvent(0, "NK_CALL_START", linkedHashMap);
            // Set only after the start event is sent. If onEvent throws, the previous start time
            // stays in place.
            this.callStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            NetworkLog.trace("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void dnsEnd(mb call, String domainName, List inetAddressList) {
        try {
            LinkedHashMap linkedHashMap2 = new LinkedHashMap();
            linkedHashMap2.put("domain", domainName);
            linkedHashMap2.put(
                    "dnsTime", (System.currentTimeMillis() - this.dnsStartTime) + "");
            // Only the first resolved address is reported. A null or empty list leaves serverIp
            // out.
            if (inetAddressList != null && inetAddressList.size() > 0) {
                linkedHashMap2.put("serverIp", ((InetAddress) inetAddressList.get(0)).getHostAddress());
            }
            HiAnalytics.onEvent(0, "NK_DNS_END", linkedHashMap2);
        } catch (Exception e) {
            NetworkLog.trace("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void dnsStart(mb call, String s) {
        try {
            // Recorded before the event is sent, so dnsTime does not include the cost of
            // reporting.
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
    public final void responseHeadersEnd(mb call, kq0 response) {
        this.returnCode = response.n();
        super.responseHeadersEnd(call, response);
    }
}
