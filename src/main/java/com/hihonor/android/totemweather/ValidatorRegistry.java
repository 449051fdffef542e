/*
 * Wraps one storage object whose type depends on the constructor. It is an Options array pool for
 * encode, an LruCacheImpl for get, put and getLoader, or a DelayedAction. Each method casts
 * storage to the type it needs, so it must be called only on an instance built with the matching
 * constructor. encode copies an input stream to a file through a pooled byte buffer and leaves the
 * input stream open.
 */
package com.hihonor.android.totemweather;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ValidatorRegistry implements ValidatorSource, ResourceEncoder {
    private final Object storage;

    @Override
    public final boolean encode(Object obj, File file, RequestOptions requestOptions) {
        boolean success = false;
        InputStream inputStream = (InputStream) obj;
        Options options = (Options) this.storage;
        // The buffer comes from the pool and is returned in finally, whether the copy succeeds or
        // fails.
        byte[] buffer = (byte[]) options.getArray(byte[].class, 65536);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing here makes a close failure count as a failed encoding; the second close in
            // finally then has no effect.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            options.putArray(buffer);
        }
        return success;
    }

    public ValidatorRegistry() {
        this.storage = new LruCacheImpl(2);
    }

    public final Object get(Object obj) {
        PooledKey obtain = PooledKey.obtain(obj);
        Object obj2 = ((SizeBoundedCache) this.storage).get(obtain);
        // The lookup key is recycled right after use, whereas put keeps its key because the cache
        // stores it.
        obtain.recycle();
        return obj2;
    }

    @Override
    public final ResourceLoader getLoader(ValidationContext validationContext) {
        return new DataLoaderFactory((CacheBase) this.storage, 1);
    }

    public ValidatorRegistry(Options options) {
        this.storage = options;
    }

    public final void put(Object obj, Object obj2) {
        ((SizeBoundedCache) this.storage).put(PooledKey.obtain(obj), obj2);
    }

    public ValidatorRegistry(int i) {
        this.storage = new DelayedAction();
    }
}
