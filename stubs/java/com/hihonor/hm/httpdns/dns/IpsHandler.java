// Stand-in for the HTTP DNS SDK's address-order hook (com.hihonor.hm.httpdns.dns.IpsHandler).
package com.hihonor.hm.httpdns.dns;

import java.util.List;

/**
 * Orders the addresses of a host before they are used.
 */
public interface IpsHandler {
    List preferIps(String host, List ips);
}
