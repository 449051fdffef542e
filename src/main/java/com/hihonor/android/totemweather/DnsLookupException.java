/*
 * Reports a failed host or IP lookup as an UnknownHostException; kind 1 yields a system DNS
 * message naming the host, and any other kind yields an IP conversion message naming the address.
 */
package com.hihonor.android.totemweather;

import java.net.UnknownHostException;

public final class DnsLookupException extends UnknownHostException implements WeatherCallback2 {
    public final int kind;

    public DnsLookupException(String address, int kind) {
        super(kind != 1 ? LogUtils.concat("ip convert to InetAddress fail, ip=", address) : LogUtils.concat("System dns exception, host=", address));
        this.kind = kind;
    }
}
