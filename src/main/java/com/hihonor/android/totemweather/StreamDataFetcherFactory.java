/*
 * Wraps input streams in rewinders that share the given byte array pool, and reports InputStream
 * as the type it handles.
 */
package com.hihonor.android.totemweather;

import com.bumptech.glide.load.data.InputStreamRewinder;

import java.io.InputStream;

/**
 * Factory for producing rewinders around {@link InputStream}s.
 */
public final class StreamDataFetcherFactory implements ValueConverter<InputStream> {
    private final ArrayPool byteArrayPool;

    public StreamDataFetcherFactory(ArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public InputStreamRewinder build(InputStream data) {
        // Each call builds a new rewinder, and all rewinders from one factory share its pool.
        return new InputStreamRewinder(data, byteArrayPool);
    }

    @Override
    public Class<InputStream> getValueType() {
        return InputStream.class;
    }
}
