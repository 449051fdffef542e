// Stand-in for the HTTP DNS SDK's answer record (com.hihonor.hm.httpdns.data.entity.DnsData).
package com.hihonor.hm.httpdns.data.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One resolved host: its addresses, time to live, the resolving service and whether it came from
 * the cache.
 */
public final class DnsData {
    private final String host;
    private final int type;
    private final List<String> ips;
    private final long ttl;
    private final String serverIp;
    private final long modifyTime;
    private final boolean fromCache;

    private DnsData(Builder b) {
        host = b.host;
        type = b.type;
        ips = Collections.unmodifiableList(new ArrayList<>(b.ips));
        ttl = b.ttl;
        serverIp = b.serverIp;
        modifyTime = b.modifyTime;
        fromCache = b.fromCache;
    }

    public String getHost() {
        return host;
    }

    public int getType() {
        return type;
    }

    public List<String> getIps() {
        return ips;
    }

    public long getTtl() {
        return ttl;
    }

    public String getServerIp() {
        return serverIp;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /**
     * True once ttl seconds have passed since the record was made.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - modifyTime > ttl * 1000L;
    }

    @Override
    public String toString() {
        return "DnsData{host=" + host + ", type=" + type + ", ips=" + ips + ", ttl=" + ttl + ", serverIp=" + serverIp
                + ", fromCache=" + fromCache + "}";
    }

    /**
     * Builds a record for one host.
     */
    public static final class Builder {
        private final String host;
        private int type;
        private List<String> ips = new ArrayList<>();
        private long ttl;
        private String serverIp = "";
        private long modifyTime = System.currentTimeMillis();
        private boolean fromCache;

        public Builder(String host) {
            this.host = host;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setIps(List<String> ips) {
            this.ips = ips == null ? new ArrayList<>() : ips;
            return this;
        }

        public Builder setTtl(long ttl) {
            this.ttl = ttl;
            return this;
        }

        public Builder setServerIp(String serverIp) {
            this.serverIp = serverIp;
            return this;
        }

        public Builder setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
            return this;
        }

        public Builder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public DnsData build() {
            return new DnsData(this);
        }
    }
}
