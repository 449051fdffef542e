/*
 * Mutable record for one file: its length, offset and attempt count start at 0, and lastModified
 * starts at -1.
 */
package com.hihonor.android.totemweather;

import java.io.File;

public final class FileEntry {
    public int attempts;
    public final File file;
    public long length;
    public long lastModified = -1;
    public long offset;

    public FileEntry(File file) {
        this.file = file;
    }
}
