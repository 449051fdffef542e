/*
 * Holds DNS resolution settings: time to live, hosts, servers, provider configs, interceptors,
 * pre-resolved hosts and flags. A new instance starts with a 60-second TTL, an empty interceptor
 * list and caching on. Providers stay null until the first addProvider, so getProviders can return
 * null before then.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DnsStrategy$DnsConfig {
    /**
     * Set to 60 by the constructor; setTtlOneDay raises it to 86400, which is 24 × 60 × 60.
     */
    private long ttlSeconds;

    /**
     * A named variant of DnsServerConfig that only forwards the id, key and url.
     */
    public static class TencentDnsConfig extends DnsServerConfig {
        public TencentDnsConfig(String id, String key, String url) {
            super(id, key, url);
        }
    }

    private Map resolvedHosts;

    /**
     * Created lazily by addProvider and null until then.
     */
    private ArrayList<DnsServerConfig> providers;

    private final ArrayList<StringProvider> interceptors;

    private String[] hosts;

    private String[] servers;

    private boolean enabled;

    private boolean forceRefresh;

    /**
     * On by default, and no method here turns it off.
     */
    private boolean cacheEnabled = true;

    public final void addProvider(DnsServerConfig provider) {
        if (this.providers == null) {
            this.providers = new ArrayList<>();
        }
        this.providers.add(provider);
    }

    public final void addInterceptor(StringProvider interceptor) {
        this.interceptors.add(interceptor);
    }

    public final void disable() {
        this.enabled = false;
    }

    public final void enableForceRefresh() {
        this.forceRefresh = true;
    }

    public final Map getResolvedHosts() {
        return this.resolvedHosts;
    }

    public final ArrayList<DnsServerConfig> getProviders() {
        return this.providers;
    }

    public final ArrayList<StringProvider> getInterceptors() {
        return this.interceptors;
    }

    public final String[] getHosts() {
        return this.hosts;
    }

    public final long getTtlSeconds() {
        return this.ttlSeconds;
    }

    public final String[] getServers() {
        return this.servers;
    }

    public final boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isForceRefresh() {
        return this.forceRefresh;
    }

    /**
     * Stores the map as given, so getResolvedHosts returns that same reference.
     */
    public final void setResolvedHosts(HashMap resolvedHosts) {
        this.resolvedHosts = resolvedHosts;
    }

    public DnsStrategy$DnsConfig() {
        this.ttlSeconds = 60L;
        this.interceptors = new ArrayList<>();
    }

    public final void setHosts(String[] hosts) {
        this.hosts = hosts;
    }

    public final void setTtlOneDay() {
        this.ttlSeconds = 86400L;
    }

    public final void setServers(String[] servers) {
        this.servers = servers;
    }
}
