package com.hihonor.android.totemweather;

import java.io.File;

/**
 * Writes one cache entry into the file the disk cache hands it.
 */
public interface CacheWriter {
    /**
     * @param file file to write the entry to
     * @return true when the entry was written
     */
    boolean write(File file);
}
