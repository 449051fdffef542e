package com.hihonor.android.totemweather;

final class NetworkRequest2 implements MarkerInterface6 {
    private final RequestOwner owner;
    private final String url;

    private final String protocol;

    private final String method;

    private final String networkType;

    private final int code;

    /**
     * The timings' field names are scrambled: host holds the request url, ip the request method,
     * url the response protocol and protocol the network type (see NetworkEventListener).
     */
    NetworkRequest2(NetworkTimings networkTimings) {
        this.owner = networkTimings.metrics;
        this.url = networkTimings.host;
        this.protocol = networkTimings.url;
        this.method = networkTimings.ip;
        this.networkType = networkTimings.protocol;
        this.code = networkTimings.code;
    }

    public final RequestOwner getTimings() {
        return this.owner;
    }

    public final String getMethod() {
        return this.method;
    }

    /** Null when no response headers arrived. */
    public final String getProtocol() {
        return this.protocol;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getNetworkType() {
        return this.networkType;
    }

    /**
     * Cuts at the first '?', so "a/b?x=1" gives "a/b". A '?' at index 0 keeps the whole string.
     */
    public final String getUrlWithoutQuery() {
        String str = this.url;
        int indexOf = str.indexOf("?");
        if (indexOf > 0) {
            return str.substring(0, indexOf);
        }
        return str;
    }
}
