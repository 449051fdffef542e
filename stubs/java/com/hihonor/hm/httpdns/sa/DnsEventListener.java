// Stand-in for the HTTP DNS SDK's event listener (com.hihonor.hm.httpdns.sa.DnsEventListener).
package com.hihonor.hm.httpdns.sa;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.Map;

/**
 * Told of each resolution and each DNS service failure; extData carries "network_type".
 */
public interface DnsEventListener {
    void onEvent(EventType type, DnsData dnsData, Map<String, Object> extData);
}
