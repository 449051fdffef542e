// Stand-in for the HTTP DNS SDK's address cache (com.hihonor.hm.httpdns.db.DnsDao): kept in memory.
package com.hihonor.hm.httpdns.db;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cached addresses per host, in preferred order.
 */
public final class DnsDao {
    private static final DnsDao INSTANCE = new DnsDao();

    private final ConcurrentHashMap<String, List<String>> ips = new ConcurrentHashMap<>();

    private DnsDao() {
    }

    public static DnsDao getInstance() {
        return INSTANCE;
    }

    public void updateIps(String host, List<String> list) {
        if (host != null && list != null) {
            ips.put(host, new ArrayList<>(list));
        }
    }

    /**
     * The cached addresses of host, or null when none are cached.
     */
    public List<String> getIps(String host) {
        List<String> list = host == null ? null : ips.get(host);
        return list == null ? null : new ArrayList<>(list);
    }
}
