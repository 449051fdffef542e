package com.huawei.android.totemweather.aarnoad.log;

/**
 * A log sink of {@link Logger}: messages and throwables at debug, info, warn and error level.
 */
public interface ILog {
    void debug(String tag, Object message);

    void info(String tag, Object message);

    void info(String tag, Object message, Throwable tr);

    void warn(String tag, Object message);

    void warn(String tag, Throwable tr);

    void warn(String tag, Object message, Throwable tr);

    void error(String tag, Object message);

    void error(String tag, Throwable tr);

    void error(String tag, Object message, Throwable tr);
}
