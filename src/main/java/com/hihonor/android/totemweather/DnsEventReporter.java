/*
 * Turns DNS resolution callbacks from the httpdns library into statistics events. onEvent picks an
 * event id from the event type, fills named count fields from the DnsData and the extra map, and
 * flushes the record. newEvent and the log tag come from the BaseStatsReporter base, which is
 * built with the Context.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.net.NetworkUtils;
import com.hihonor.hm.httpdns.sa.DnsEventListener;
import com.hihonor.hm.httpdns.sa.EventType;

import java.util.Map;

public final class DnsEventReporter extends BaseStatsReporter implements DnsEventListener {
    public DnsEventReporter(Context context) {
        super(context);
    }

    @Override
    protected final String getLogTag() {
        return "DnsStrategy";
    }

    /**
     * Events without DnsData or extra data are dropped without logging. Only ANALYSIS and
     * DNS_SERVICE_FAILURE produce a record; every other type reaches the default case and does
     * nothing.
     */
    @Override // com.hihonor.hm.httpdns.sa.DnsEventListener
    public final void onEvent(EventType type, DnsData dnsData, Map<String, Object> extData) {
        if (dnsData == null || extData == null) {
            return;
        }
        switch (type) {
            case ANALYSIS: {
                NetworkLog.info("HADataReporter", "[commitAnalysis]: record dns analysis: " + dnsData.getHost());
                // network_type is turned into a readable name only when it is an Integer. Any
                // other value, including a missing key, is reported as Unknown.
                Object obj = extData.get("network_type");
                String networkNameByType = obj instanceof Integer ? NetworkUtils.getNetworkNameByType(((Integer) obj).intValue()) : "Unknown";
                StatRecorder analysisEvent = newEvent("885601011017");
                analysisEvent.addCount("Host", dnsData.getHost());
                analysisEvent.addCount("Source", dnsData.isFromCache() ? "Cache" : "DnsService");
                analysisEvent.addCount("DnsService", "" + dnsData.getType());
                analysisEvent.addCount("ServiceIp", dnsData.getServerIp());
                analysisEvent.addCount("NetworkType", networkNameByType);
                analysisEvent.flush();
                break;
            }
            case DNS_SERVICE_FAILURE: {
                NetworkLog.info("HADataReporter", "[commitServiceFailure]: record dns service fail, host=" + dnsData.getHost() + ", type=" + dnsData.getType());
                StatRecorder failureEvent = newEvent("885601011018");
                failureEvent.addCount("Host", dnsData.getHost());
                failureEvent.addCount("DnsService", "" + dnsData.getType());
                // Here the raw value goes through String.valueOf instead, so a missing key is
                // reported as the text null rather than Unknown.
                failureEvent.addCount("NetworkType", String.valueOf(extData.get("network_type")));
                failureEvent.flush();
                break;
            }
            default:
                break;
        }
    }
}
