package com.hihonor.android.totemweather;

/**
 * Supplies the Protocol that an implementing component reports.
 */
public interface ProtocolProvider {
    Protocol protocol();
}
