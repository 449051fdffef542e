package com.hihonor.android.totemweather;

import java.io.File;

/**
 * A disk cache of files by CacheKey: putCache stores an entry through its writer, getCacheFile
 * returns the stored file or null. TimeUtils2 is the no-op one LazyProvider falls back to.
 */
public interface NetworkEventListener2 {
    void putCache(CacheKey key, CacheWriter writer);

    File getCacheFile(CacheKey key);
}
