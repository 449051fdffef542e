package com.huawei.android.totemweather.aarnoad.utils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and readers in finally blocks: null is skipped and a failed close only logged.
 */
public final class CloseUtils {
    private static final String TAG = "CloseUtils";

    private CloseUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            HwLog.error(TAG, "close IOException");
        }
    }
}
