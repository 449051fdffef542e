// Stand-in for the HTTP DNS SDK's resolver interface (com.hihonor.hm.httpdns.dns.IDns).
package com.hihonor.hm.httpdns.dns;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.List;

/**
 * A DNS service: one host or several at once, and the type number it reports.
 */
public interface IDns {
    DnsData lookup(String hostname);

    List<DnsData> multiLookup(List<String> hostnames);

    int getDnsType();
}
