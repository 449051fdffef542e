package com.hihonor.android.totemweather;

final class NetworkRequest2 implements MarkerInterface6 {
    private final RequestOwner owner;
    private final String url;

    private final String host;

    private final String path;

    private final String scheme;

    private final int port;

    /**
     * Field names do not match the source names: url comes from host, host from url, path from ip,
     * scheme from protocol and port from code.
     */
    NetworkRequest2(NetworkTimings networkTimings) {
        this.owner = networkTimings.metrics;
        this.url = networkTimings.host;
        this.host = networkTimings.url;
        this.path = networkTimings.ip;
        this.scheme = networkTimings.protocol;
        this.port = networkTimings.code;
    }

    public final RequestOwner getTimings() {
        return this.owner;
    }

    public final String getHost() {
        return this.host;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getPort() {
        return this.port;
    }

    public final String getScheme() {
        return this.scheme;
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
