// Stand-in for the HTTP DNS SDK's entry (com.hihonor.hm.httpdns.HttpDns).
package com.hihonor.hm.httpdns;

import android.content.Context;

import com.hihonor.hm.httpdns.dns.IDns;
import com.hihonor.hm.httpdns.tencent.TencentDns;
import com.hihonor.hm.httpdns.utils.DnsLog;

import java.net.InetAddress;
import java.util.List;

/**
 * HTTP DNS: holds the configured DNS service and answers lookups through DnsManager's cache.
 */
public final class HttpDns {
    private static final HttpDns INSTANCE = new HttpDns();

    private volatile DnsManager manager = new DnsManager(TencentDns.createByHttps(""));

    private HttpDns() {
    }

    public static HttpDns getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Config config) {
        manager = new DnsManager(config.dnsService);
        DnsLog.d("HttpDns", "init with dns type " + config.dnsService.getDnsType());
    }

    /**
     * The addresses of hostname, cached ones first; empty when it cannot be resolved.
     */
    public List<InetAddress> lookup(String hostname) {
        return manager.lookup(hostname);
    }

    /**
     * Which DNS service resolves the hosts.
     */
    public static final class Config {
        final IDns dnsService;

        private Config(IDns dnsService) {
            this.dnsService = dnsService;
        }

        /**
         * Builds a Config; with no service set, the system resolver answers.
         */
        public static final class Builder {
            private IDns dnsService;

            public Builder setDnsService(IDns dnsService) {
                this.dnsService = dnsService;
                return this;
            }

            public Config build() {
                return new Config(dnsService != null ? dnsService : TencentDns.createByHttps(""));
            }
        }
    }
}
