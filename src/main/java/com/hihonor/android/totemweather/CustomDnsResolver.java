/*
 * Resolves host names through a per-host override table and falls back to the default resolver
 * otherwise. For a mapped host, lookup resolves the stored IP string with InetAddress instead of
 * the host, and any exception, checked or not, escapes unwrapped.
 */
package com.hihonor.android.totemweather;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

final class CustomDnsResolver implements DnsResolver {
    private final ConcurrentHashMap hostMappings = new ConcurrentHashMap(5);

    public final void addMapping(String host, String ipAddress) {
        // A later mapping for the same host replaces the earlier one.
        hostMappings.put(host, ipAddress);
    }

    @Override
    public final List lookup(String host) {
        try {
            // Only the mapped address string is resolved, so it yields that address rather than
            // the host's real records.
            return hostMappings.containsKey(host) ? Arrays.asList(InetAddress.getAllByName((String) hostMappings.get(host))) : DnsResolver.DEFAULT.lookup(host);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions that lookup does not declare
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
