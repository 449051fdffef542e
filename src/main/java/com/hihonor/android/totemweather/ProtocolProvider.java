/*
 * Lets implementers supply an OkHttp Protocol value through a single method.
 */
package com.hihonor.android.totemweather;

import okhttp3.Protocol;

public interface ProtocolProvider {
    Protocol protocol();
}
