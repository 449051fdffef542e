package com.hihonor.android.totemweather;

import java.io.File;

/**
 * Writes one loaded resource to a cache file; true when the file was written.
 */
public interface Mapper {
    boolean encode(Object data, File file, RequestOptions options);
}
