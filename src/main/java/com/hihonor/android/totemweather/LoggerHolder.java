/*
 * Exposes one java.util.logging Logger named "okio.Okio", created when the class loads and
 * returned by getLogger.
 */
package com.hihonor.android.totemweather;

import java.util.logging.Logger;

/*
 * 功能：持有 okio 日志记录器
 */
abstract class LoggerHolder {
    public static final int DEFAULT_FLAGS = 0;

    private static final Logger logger = Logger.getLogger("okio.Okio");

    public static final Logger getLogger() {
        return logger;
    }
}
