/*
 * Abstract DNS server setting that holds a host, a path and a token, with a fixed 2000 millisecond
 * timeout.
 */
package com.hihonor.android.totemweather;

public abstract class DnsServerConfig implements StringProvider {
    private String host;
    private String path;
    private String token;
    private int timeoutMillis;

    public DnsServerConfig(String host, String path, String token) {
        this.host = host;
        this.path = path;
        this.token = token;
        this.timeoutMillis = 2000;
    }

    @Override // com.hihonor.android.totemweather.StringProvider
    public final String getValue() {
        return "tencentDns";
    }

    public final String getPath() {
        return this.path;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getHost() {
        return this.host;
    }

    public final int getTimeoutMillis() {
        return this.timeoutMillis;
    }
}
