/*
 * Hands an in-memory byte array to the image loader as a ByteBuffer or an InputStream. The choice
 * depends on the type field of the ByteArrayConverter the fetcher was built with. getDataClass and
 * loadData read the same field, so the declared class always matches what is delivered.
 */
package com.hihonor.android.totemweather;

import com.bumptech.glide.Priority;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

final class ByteArrayDataFetcher implements DataFetcher {
    private final byte[] data;
    private final WeatherListener4 loader;

    ByteArrayDataFetcher(byte[] bArr, WeatherListener4 weatherListener4) {
        this.data = bArr;
        this.loader = weatherListener4;
    }

    @Override
    public final Class getDataClass() {
        Class cls;
        switch (((ByteArrayConverter) this.loader).type) {
            case 0:
                cls = ByteBuffer.class;
                break;
            default:
                cls = InputStream.class;
                break;
        }
        return cls;
    }

    @Override
    public final void cleanup() {
    }

    @Override 
    public final void cancel() {
    }

    @Override
    public final void loadData(Priority priority, ResultCallback9 callback) {
        Object byteBuffer;
        switch (((ByteArrayConverter) this.loader).type) {
            case 0:
                byteBuffer = ByteBuffer.wrap(this.data);
                break;
            default:
                byteBuffer = new ByteArrayInputStream(this.data);
                break;
        }
        callback.onSuccess(byteBuffer);
    }

    @Override
    public final DataSource2 getDataSource() {
        return DataSource2.LOCAL;
    }
}
