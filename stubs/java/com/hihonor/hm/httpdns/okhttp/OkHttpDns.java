// Stand-in for the HTTP DNS SDK's OkHttp adapter (com.hihonor.hm.httpdns.okhttp.OkHttpDns).
package com.hihonor.hm.httpdns.okhttp;

import com.hihonor.hm.httpdns.HttpDns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * OkHttp's Dns answered by HttpDns, falling back to the system resolver.
 */
public final class OkHttpDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = HttpDns.getInstance().lookup(hostname);
        return addresses.isEmpty() ? Dns.SYSTEM.lookup(hostname) : addresses;
    }
}
