/*
 * Progress listener for media3 cache writes that ignores every report, because onProgress has an
 * empty body.
 */
package com.hihonor.android.totemweather;

import androidx.media3.datasource.cache.CacheWriter;

public final class CacheWriteProgressListener implements CacheWriter.ProgressListener {
    @Override
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
    }
}
