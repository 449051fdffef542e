/*
 * Holds one buffer size, read once at class load from CommonUtils.getLongProperty with arguments
 * 64, 1 and 2147483646, cast to int.
 */
package com.hihonor.android.totemweather;

public final class ChannelDefaults {

    static final ChannelDefaults INSTANCE = new ChannelDefaults();
    private static final int DEFAULT_BUFFER_SIZE = (int) CommonUtils.getLongProperty("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);

    private ChannelDefaults() {
    }

    public static int getDefaultBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }
}
