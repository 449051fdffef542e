// Stand-in for the HTTP DNS SDK's resolver cache (com.hihonor.hm.httpdns.DnsManager); a, b, c, d are the names the files call.
package com.hihonor.hm.httpdns;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.db.DnsDao;
import com.hihonor.hm.httpdns.dns.IDns;
import com.hihonor.hm.httpdns.utils.DnsLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves hosts with one DNS service and keeps the answers until their time to live ends.
 */
public final class DnsManager {
    private static final String TAG = "DnsManager";

    private final IDns dns;

    private final ConcurrentHashMap<String, DnsData> records = new ConcurrentHashMap<>();

    DnsManager(IDns dns) {
        this.dns = dns;
    }

    /**
     * An address literal ip labelled with host, or null when ip is no address literal.
     */
    public static InetAddress a(String host, String ip) {
        try {
            return InetAddress.getByAddress(host, InetAddress.getByName(ip).getAddress());
        } catch (UnknownHostException | RuntimeException e) {
            DnsLog.w(TAG, "not an address: " + ip, e);
            return null;
        }
    }

    /**
     * Resolves hosts ahead of use.
     */
    public static void b(DnsManager manager, String[] hosts) {
        if (hosts != null) {
            for (String host : hosts) {
                manager.resolve(host, false);
            }
        }
    }

    /**
     * Drops every expired answer.
     */
    public static void c(DnsManager manager) {
        for (String host : new ArrayList<>(manager.records.keySet())) {
            DnsData data = manager.records.get(host);
            if (data != null && data.isExpired()) {
                manager.records.remove(host);
            }
        }
    }

    /**
     * Resolves host; force asks the DNS service even when a live answer is cached.
     */
    public static void d(DnsManager manager, boolean force, String host) {
        manager.resolve(host, force);
    }

    DnsData resolve(String host, boolean force) {
        if (host == null) {
            return null;
        }
        DnsData cached = records.get(host);
        if (!force && cached != null && !cached.isExpired()) {
            return cached;
        }
        DnsData fresh = dns.lookup(host);
        if (fresh != null && !fresh.getIps().isEmpty()) {
            records.put(host, fresh);
            DnsDao.getInstance().updateIps(host, fresh.getIps());
        }
        return fresh;
    }

    List<InetAddress> lookup(String host) {
        List<InetAddress> result = new ArrayList<>();
        DnsData data = resolve(host, false);
        List<String> ips = DnsDao.getInstance().getIps(host);
        if (ips == null && data != null) {
            ips = data.getIps();
        }
        if (ips != null) {
            for (String ip : ips) {
                InetAddress address = a(host, ip);
                if (address != null) {
                    result.add(address);
                }
            }
        }
        return result;
    }
}
