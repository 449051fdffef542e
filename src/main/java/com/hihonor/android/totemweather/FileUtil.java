package com.hihonor.android.totemweather;

import java.io.File;

/**
 * Cache file helpers of the image download service.
 */
public final class FileUtil {
    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /**
     * Deletes the cached images of one location from dir: the files named loc + "_" + hash (see
     * BitmapLoader.buildKey), except keepName, the file about to be written.
     */
    public static void cleanCacheFiles(File dir, String loc, String keepName) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        String prefix = loc + "_";
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && name.startsWith(prefix) && !name.equals(keepName) && !file.delete()) {
                Logger2.w(TAG, "cleanCacheFiles delete failed: " + name);
            }
        }
    }
}
