// Stand-in for the HTTP DNS SDK's event kinds (com.hihonor.hm.httpdns.sa.EventType).
package com.hihonor.hm.httpdns.sa;

/**
 * What a DNS event reports: a finished resolution or a failed DNS service.
 */
public enum EventType {
    ANALYSIS,
    DNS_SERVICE_FAILURE
}
