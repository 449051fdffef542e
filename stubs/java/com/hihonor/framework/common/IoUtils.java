// Stand-in for the network framework's stream helper (com.hihonor.framework.common.IoUtils).
package com.hihonor.framework.common;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the network framework.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /**
     * Closes the stream, if any, and logs instead of throwing when closing fails.
     *
     * @param closeable stream to close, may be null
     */
    public static void closeSecure(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.w("IoUtils", "closeSecure failed", e);
        }
    }
}
