/*
 * Builds File objects and file streams from paths only after screening each path with
 * isIllegalPath, which rejects empty paths and any path containing one of the ILLEGAL_PATH_CHARS
 * substrings. The String and two-part overloads go through checkPathIsSafeCheck; a rejected path
 * is replaced with an empty-path File or stream instead of throwing a dedicated error. The
 * two-argument check joins parent and child with a separator before screening, so the combined
 * path is what gets tested. In the File-taking overloads a null argument skips the check and goes
 * straight to the constructor.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class PVersionSDUtils {
    private static final String TAG = "PVersionSDUtils";
    /**
     * Plain substring matches, not path parsing: "a/../b" and "a./b" are rejected, and so is
     * "report..txt" because it contains "..".
     */
    private static final String[] ILLEGAL_PATH_CHARS = {"./", "../", ".\\.\\", "%00", "..\\", ".."};

    private PVersionSDUtils() {
    }

    public static boolean checkPathIsSafeCheck(String path) {
        return !isIllegalPath(path);
    }

    public static File getFile(String path) {
        if (!checkPathIsSafeCheck(path)) {
            return new File("");
        }
        return new File(path);
    }

    public static FileOutputStream getFileOutputStream(String path) throws FileNotFoundException {
        if (!checkPathIsSafeCheck(path)) {
            // A rejected path is opened as an empty path, so the caller gets that constructor's
            // failure rather than a stream to the requested file.
            return new FileOutputStream("");
        }
        return new FileOutputStream(path);
    }

    public static boolean checkPathIsSafeCheck(String parentPath, String childPath) {
        // Either part empty means rejection, the same as an illegal joined path.
        if (TextUtils.isEmpty(parentPath) || TextUtils.isEmpty(childPath)) {
            return false;
        }
        // Adds a separator only when the parent lacks one: "/data" with "a.txt" and "/data/" with
        // "a.txt" both become "/data/a.txt" before screening.
        return !isIllegalPath(parentPath.endsWith(File.separator) ? parentPath + childPath
                : parentPath + File.separator + childPath);
    }

    public static File getFile(String parent, String child) {
        if (!checkPathIsSafeCheck(parent, child)) {
            return new File("", "");
        }
        return new File(parent, child);
    }

    public static FileOutputStream getFileOutputStream(File file) throws FileNotFoundException {
        // The condition is inverted from the String overloads: null or an accepted path uses the
        // given file, and only a rejected path opens the empty path.
        if (file == null || checkPathIsSafeCheck(file.getPath())) {
            return new FileOutputStream(file);
        }
        return new FileOutputStream(new File(""));
    }

    public static File getFile(File parent, String child) {
        if (parent == null || checkPathIsSafeCheck(parent.getPath(), child)) {
            return new File(parent, child);
        }
        return new File(new File(""), "");
    }

    public static boolean fileExists(String path) {
        // An empty path returns false without the error log; a rejected path becomes File(""),
        // whose exists() is false.
        return !TextUtils.isEmpty(path) && getFile(path).exists();
    }

    public static FileInputStream getFileInputStream(File file) throws FileNotFoundException {
        if (file == null || checkPathIsSafeCheck(file.getPath())) {
            return new FileInputStream(file);
        }
        return new FileInputStream(new File(""));
    }

    public static boolean isIllegalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            HwLog.error(TAG, "isIllegalPath path is empty");
            // Empty counts as illegal, so every check built on this rejects empty input.
            return true;
        }
        for (String str : ILLEGAL_PATH_CHARS) {
            if (path.contains(str)) {
                return true;
            }
        }
        return false;
    }
}
