/*
 * File helpers: make folders and delete files, copy an app asset to a path, read a file into text,
 * sum a folder's size, list its subfolders, and check paths. Paths become File objects and streams
 * through PVersionSDUtils rather than java.io directly. checkFileValid chains the others: it
 * rejects a path through isIllegalPath, then by the recursive total from getFileAllSize, then by
 * the subfolder count from getFiles. Failures are logged through HwLog and reported as false, null
 * or partial results rather than thrown.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * FileUtil
 **/
public class FileUtil {
    /**
     * Matched as substrings anywhere in the path, so ".." also rejects ordinary names that merely
     * contain two dots.
     */
    private static final String[] ILLEGAL_PATH_CHARS = new String[]{"./", "../", ".\\.\\", "%00", "..\\", ".."};
    private static final String SDCARD_DIR = File.separator + "sdcard" + File.separator;
    /**
     * 500 MiB = 524,288,000 bytes, which still fits the int arithmetic before it widens to long.
     */
    private static final long TOO_BIG = 500 * 1024 * 1024;
    private static final int TOO_MANY = 3000;
    private static final String TAG = "FileUtil";
    private static final String USER = "root";

    /**
     * 创建目录（支持多级目录）
     */
    public static boolean mkdirs(File file) {
        if (file == null) {
            return false;
        }
        try {
            // File.mkdirs returns false when the folder already exists, so an existing folder is
            // logged as a failure and reported as false.
            final boolean isCreated = file.mkdirs();
            if (!isCreated) {
                HwLog.error(TAG, "create folder failed.");
            }
            return isCreated;
        } catch (Exception ex) {
            HwLog.error(TAG, "create folder exception:" + HwLog.printException(ex));
        }
        return false;
    }

    /**
     * 是否是有效文件
     *
     * @param filePath 文件路径
     * @return true|false
     */
    public static boolean checkFileValid(String filePath) {
        // 路径校验
        if (isIllegalPath(filePath)) {
            HwLog.error(TAG, "checkFileValid filePath is failed!");
            return false;
        }

        // 文件大小过滤
        long allSize = getFileAllSize(filePath);
        // The limit is inclusive: a total of exactly 500 MiB is already rejected.
        if (allSize >= TOO_BIG) {
            HwLog.error(TAG, "checkFileValid file too big.");
            return false;
        }

        // 文件数量过滤
        int count = ArrayUtils.sizeOf(getFiles(filePath, new ArrayList<>()));
        if (count >= TOO_MANY) {
            HwLog.error(TAG, "checkFileValid file to many.");
            return false;
        }
        return true;
    }

    /**
     * copyAssertToFile
     *
     * @param assertPath assertPath
     * @param filePath   filePath
     * @return boolean
     */
    public static boolean copyAssertToFile(String assertPath, String filePath) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            // The target file is resolved before the asset is opened. An IOException from either
            // step lands in the same catch.
            final File targetFile = PVersionSDUtils.getFile(filePath);
            inputStream = ContextHelper.getSafeContext().getAssets().open(assertPath);
            fos = PVersionSDUtils.getFileOutputStream(targetFile);
            final byte[] buffer = new byte[1024];
            int byteCount = -1;
            // Copies in 1 KB chunks until read signals end of stream with -1.
            while ((byteCount = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            HwLog.error(TAG, "copyAssertToFile() " + HwLog.printException(e));
        } finally {
            // Both streams are closed whether the copy finished or threw. On IOException the
            // method falls through to false.
            CloseUtils.close(inputStream);
            CloseUtils.close(fos);
        }
        return false;
    }

    /**
     * deleteFile
     *
     * @param file file
     * @return boolean
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory is never removed and yields false. A path that does not exist
            // counts as already deleted and yields true.
            return file.isFile() && file.delete();
        }
        return true;
    }

    /**
     * 获取文件或目录的总大小
     *
     * @param fileName 文件路径
     * @return 文件或目录的总大小
     */
    public static long getFileAllSize(String fileName) {
        long totalSize = 0;
        final File file = PVersionSDUtils.getFile(fileName);
        // A missing path adds 0. A directory recurses into each child, and one that cannot be
        // listed adds 0. A plain file adds its length.
        if (file.exists()) {
            if (file.isDirectory()) {
                final File[] files = file.listFiles();
                if (files != null) {
                    for (File subFile : files) {
                        totalSize += getFileAllSize(subFile.getPath());
                    }
                }
            } else {
                totalSize = file.length();
            }
        }
        return totalSize;
    }

    /**
     * getFileContent
     *
     * @param file file
     * @return StringBuffer
     */
    public static StringBuffer getFileContent(File file) {
        // Returned in every case, including failures, holding whatever text was read before the
        // error.
        final StringBuffer fileContent = new StringBuffer();
        BufferedReader bufReader = null;
        InputStreamReader isr = null;
        FileInputStream fis = null;
        try {
            fis = PVersionSDUtils.getFileInputStream(file);
            // Bytes are decoded with the platform default charset, not a fixed encoding.
            isr = new InputStreamReader(fis, Charset.defaultCharset());
            bufReader = new BufferedReader(isr);
            final char[] buffer = new char[4096];
            while (true) {
                int readLen = bufReader.read(buffer);
                if (readLen != -1) {
                    fileContent.append(buffer, 0, readLen);
                } else {
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            HwLog.error(TAG, "getFileContent FileNotFoundException" + HwLog.printException(e));
        } catch (IOException e) {
            HwLog.error(TAG, "getFileContent IOException " + HwLog.printException(e));
            // A read error deletes the file, so a later call starts from a missing file.
            if (file.delete()) {
                HwLog.error(TAG, "FileUtilIOException in ThemeHelper");
            }
        } catch (Exception e) {
            HwLog.error(TAG, "getFileContent Exception " + HwLog.printException(e));
        } finally {
            CloseUtils.close(bufReader);
            CloseUtils.close(isr);
            CloseUtils.close(fis);
        }
        return fileContent;
    }

    /**
     * 取得文件夹下的直接子文件夹
     *
     * @param filePath 文件路径
     * @param files    用于存放结果的列表
     * @return 子文件夹加入后的列表；filePath为文件夹但无法列出其内容时返回null
     */
    public static List<File> getFiles(String filePath, List<File> files) {
        final File realFile = PVersionSDUtils.getFile(filePath);
        // A missing path or a plain file returns the caller's list unchanged. Only direct child
        // directories are appended, to the caller's own list.
        if (realFile.isDirectory()) {
            final File[] tempFiles = realFile.listFiles();
            // A directory that cannot be listed gives null, not the list passed in, so callers
            // must check for null.
            if (tempFiles == null) {
                return null;
            }
            for (File tempFile : tempFiles) {
                if (tempFile.isDirectory()) {
                    files.add(tempFile); // 子目录
                }
            }
        }
        return files;
    }

    /**
     * 文件是否存在
     *
     * @param file 文件
     * @return true|false
     */
    public static boolean isFileExists(File file) {
        if (file == null) {
            return false;
        }
        // 文件是否存在
        return file.exists();
    }

    /**
     * 文件路径是否存在
     *
     * @param filePath 文件路径
     * @return true|false
     */
    public static boolean isFileExists(String filePath) {
        if (filePath == null) {
            return false;
        }
        // 文件是否存在
        return PVersionSDUtils.getFile(filePath).exists();
    }

    /**
     * 校验文件路径
     *
     * @param filePath 文件路径
     * @return true|false
     */
    public static boolean isIllegalPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            HwLog.error(TAG, "isIllegalPath path is empty");
            return true;
        }
        // Returns at the first fragment found; an empty or null path has already been rejected
        // above.
        for (String illegalPathChar : ILLEGAL_PATH_CHARS) {
            if (filePath.contains(illegalPathChar)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取文件名
     *
     * @param file 文件
     * @return 文件名字
     */
    public static String getFileName(File file) {
        return file == null ? null : getFileName(file.getPath());
    }

    /**
     * 获取文件名
     *
     * @param fileName 文件名带路径
     * @return name
     */
    public static String getFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        // Index of the last separator; e.g. "/a/b/c.txt" gives "c.txt", and a path with no
        // separator comes back whole.
        final int dotPos = fileName.lastIndexOf(File.separator);
        if (dotPos != -1) {
            return StringUtil.substring(fileName, dotPos + 1);
        }
        return fileName;
    }
}
