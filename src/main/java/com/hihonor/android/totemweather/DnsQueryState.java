/*
 * Holds the state for one DNS query: the DNS name, a timeout and an enabled flag. getValue always
 * returns "honorDns" whatever the name.
 */
package com.hihonor.android.totemweather;

public final class DnsQueryState implements StringProvider {

    /**
     * Stays 0 until useDefaultTimeout sets it to 2000 ms.
     */
    private long timeoutMillis;

    private final String dnsName;

    /**
     * Starts false, and no method here sets it to true.
     */
    private boolean enabled = false;

    public DnsQueryState(String name) {
        this.dnsName = name;
    }

    @Override
    public final String getValue() {
        return "honorDns";
    }

    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public final String getDnsName() {
        return this.dnsName;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void disable() {
        this.enabled = false;
    }

    public final void useDefaultTimeout() {
        this.timeoutMillis = 2000L;
    }
}
