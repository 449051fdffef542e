/*
 * Verifies TLS hostnames by delegating to the stored DnsRequester: mode 0 calls DnsRequester.b,
 * and any other mode calls DnsRequester.a, each given the requester, hostname and session.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hm.httpdns.honor.request.DnsRequester;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class DnsHostnameVerifier implements HostnameVerifier {
    public final int mode;
    public final DnsRequester requester;

    public DnsHostnameVerifier(DnsRequester dnsRequester, int mode) {
        this.mode = mode;
        this.requester = dnsRequester;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String hostname, SSLSession session) {
        int i = this.mode;
        DnsRequester dnsRequester = this.requester;
        return i != 0 ? DnsRequester.a(dnsRequester, hostname, session) : DnsRequester.b(dnsRequester, hostname, session);
    }
}
