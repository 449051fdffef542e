/*
 * Builds log file paths under a workspace directory and makes sure a log file's parent directory
 * exists before the file is opened.
 */
package com.huawei.android.totemweather.aarnoad.log;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.File;

@SuppressLint({"SdCardPath"})
public final class PathUtils {
    private static final String FILE_SEPARATOR = File.separator;

    private PathUtils() {
    }

    // Takes the text before the last separator as the directory, e.g. "/ws/run_log/a.log" gives
    // "/ws/run_log". It returns false for an empty name, or when the separator is missing or comes
    // first, as in "/a.log".
    public static boolean addSuperPathWhenUnExist(String absoluteFileName) {
        if (TextUtils.isEmpty(absoluteFileName)) {
            return false;
        }
        int lastSlashPos = absoluteFileName.lastIndexOf(FILE_SEPARATOR);
        if (lastSlashPos <= 0) {
            return false;
        }
        return addPathWhenUnExist(absoluteFileName.substring(0, lastSlashPos));
    }

    // A regular file standing in the way is deleted so a directory can be made there; the result
    // is true when the directory exists or mkdirs succeeds.
    private static boolean addPathWhenUnExist(String fullFilePath) {
        if (TextUtils.isEmpty(fullFilePath)) {
            return false;
        }
        File file = new File(fullFilePath);
        if (file.isFile() && file.exists() && !file.delete()) {
            return false;
        }
        if (file.exists() || file.mkdirs()) {
            return true;
        } else {
            return false;
        }
    }

    // Adds a separator only before segments that lack one and skips null or empty segments, so
    // "/ws" with "run_log" and "a.log" gives "/ws/run_log/a.log"; workspace must not be null,
    // since the StringBuffer constructor rejects it.
    static String getWorkspacePath(String workspace, String... path) {
        /* 这里请注意，需要使用 Linux / 做分割 */
        StringBuffer sb = new StringBuffer(workspace);
        int len = (path == null) ? 0 : path.length;
        for (int i = 0; i < len; ++i) {
            if (!TextUtils.isEmpty(path[i])) {
                if (!path[i].startsWith(FILE_SEPARATOR)) {
                    sb.append(FILE_SEPARATOR);
                }
                sb.append(path[i]);
            }
        }
        return sb.toString();
    }
}
