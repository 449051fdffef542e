/*
 * Unchecked IllegalStateException whose message is always "Channel was closed".
 */
package com.hihonor.android.totemweather;

public final class ChannelClosedException extends IllegalStateException {
    public ChannelClosedException() {
        super("Channel was closed");
    }
}
