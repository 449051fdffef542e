// Stand-in for the HTTP DNS SDK's Tencent DNS service (com.hihonor.hm.httpdns.tencent.TencentDns): resolves with the system resolver.
package com.hihonor.hm.httpdns.tencent;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.dns.IDns;
import com.hihonor.hm.httpdns.utils.DnsLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * A DNS service named by its address; here every host is resolved through InetAddress, the
 * address is kept only for the records' server field.
 */
public final class TencentDns implements IDns {
    private static final String TAG = "TencentDns";

    private static final int DNS_TYPE = 2;

    /**
     * This stub gives every record the same fixed time to live of 600 seconds, whereas a real HTTP
     * DNS answer carries the TTL that its server returns for each host.
     */
    private static final long TTL_SECONDS = 600L;

    private final String serverAddress;

    private TencentDns(String serverAddress) {
        this.serverAddress = serverAddress == null ? "" : serverAddress;
    }

    public static TencentDns createByHttps(String serverAddress) {
        return new TencentDns(serverAddress);
    }

    @Override
    public DnsData lookup(String hostname) {
        if (hostname == null) {
            return null;
        }
        try {
            List<String> ips = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(hostname)) {
                ips.add(address.getHostAddress());
            }
            return new DnsData.Builder(hostname).setType(DNS_TYPE).setIps(ips).setTtl(TTL_SECONDS)
                    .setServerIp(serverAddress).setFromCache(false).build();
        } catch (UnknownHostException e) {
            DnsLog.w(TAG, "lookup failed: " + hostname, e);
            return null;
        }
    }

    @Override
    public List<DnsData> multiLookup(List<String> hostnames) {
        List<DnsData> result = new ArrayList<>();
        if (hostnames != null) {
            for (String host : hostnames) {
                DnsData data = lookup(host);
                if (data != null) {
                    result.add(data);
                }
            }
        }
        return result;
    }

    @Override
    public int getDnsType() {
        return DNS_TYPE;
    }
}
