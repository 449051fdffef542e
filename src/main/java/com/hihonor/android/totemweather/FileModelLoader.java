/*
 * Accepts every file and loads it by pairing an ObjectKey on the file with a fetcher for that
 * file; size and options are ignored.
 */
package com.hihonor.android.totemweather;

import java.io.File;

/**
 * Loads files.
 */
public final class FileModelLoader implements ResourceLoader<File> {
    @Override
    public final boolean canHandle(File file) {
        return true;
    }

    @Override
    public final ResponseHolder load(File model, int width, int height, RequestOptions options) {
        return new ResponseHolder(new ObjectKey(model), new FileDataFetcher(model));
    }
}
