/*
 * Routes static log calls to one of two ILog instances, a crash log and a run-time log, and echoes
 * each call to an optional ILogMonitor. Until initialize runs, both slots hold BaseLogger
 * instances, whose logp writes nothing, so output reaches only the monitor. initialize swaps in
 * JDKLogger file loggers under the workspace and enables them for a process index. The debug and
 * info flags gate those calls, while warn, error and crash always reach the logger, and BaseLogger
 * reads the installed IExceptionLogChecker to decide how much of a throwable is written.
 */
package com.huawei.android.totemweather.aarnoad.log;

import com.huawei.android.totemweather.aarnoad.log.impl.BaseLogger;
import com.huawei.android.totemweather.aarnoad.log.impl.JDKLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public final class Logger {
    private static final String CRASH_KEY_LOG = "crash_key_for_log";
    private static final int DEFAULT_FILE_SIZE = 1024 * 1024;
    private static final int DEFAULT_NUM = 10;
    private static final Map<String, ILog> LOGS = new HashMap<>();
    private static final String RUN_TIM_KEY_LOG = "run_time_key_for_log";
    /**
     * Off by default, so debug calls are dropped until setDebug(true).
     */
    private static boolean debug = false;
    private static IExceptionLogChecker iExceptionLogChecker = null;
    /**
     * On by default, so info calls are written unless setInfo(false) is called.
     */
    private static boolean info = true;
    private static ILogMonitor logMonitor = null;

    static {
        LOGS.put(CRASH_KEY_LOG, new BaseLogger());
        LOGS.put(RUN_TIM_KEY_LOG, new BaseLogger());
    }

    private Logger() {
    }

    public static void crash(String tag, Throwable throwable) {
        LOGS.get(CRASH_KEY_LOG).error(tag, throwable);
        // Level 6 matches android.util.Log.ERROR; the monitor receives the throwable's toString,
        // and nothing when the throwable is null.
        monitor(tag, 6, throwable);
    }

    public static void debug(String tag, Object message) {
        if (debug) {
            LOGS.get(RUN_TIM_KEY_LOG).debug(tag, message);
            monitor(tag, 3, message);
        }
    }

    public static void error(String tag, Object message) {
        LOGS.get(RUN_TIM_KEY_LOG).error(tag, message);
        monitor(tag, 6, message);
    }

    public static IExceptionLogChecker getExceptionLogChecker() {
        return iExceptionLogChecker;
    }

    public static void info(String tag, Object message) {
        if (info) {
            LOGS.get(RUN_TIM_KEY_LOG).info(tag, message);
            monitor(tag, 4, message);
        }
    }

    public static void initialize(int processIndex, boolean enable, String workspace) {
        initialize(processIndex, enable, workspace, DEFAULT_FILE_SIZE, DEFAULT_NUM);
    }

    /**
     * The monitor is skipped for a null message; otherwise it gets the message's toString.
     */
    private static void monitor(String tag, int level, Object message) {
        if (logMonitor != null && message != null) {
            logMonitor.onLog(tag, level, message.toString());
        }
    }

    /**
     * Turning debug on also turns info on; turning it off leaves info as it was.
     */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
        if (isDebug) {
            info = isDebug;
        }
    }

    public static void setExceptionLogChecker(IExceptionLogChecker checker) {
        iExceptionLogChecker = checker;
    }

    /**
     * Turning info on switches debug off, so setInfo(true) after setDebug(true) keeps only info
     * output; setInfo(false) leaves debug unchanged.
     */
    public static void setInfo(boolean isInfo) {
        info = isInfo;
        if (isInfo) {
            debug = false;
        }
    }

    public static void setLogMonitor(ILogMonitor monitor) {
        logMonitor = monitor;
    }

    public static void warn(String tag, Object message) {
        LOGS.get(RUN_TIM_KEY_LOG).warn(tag, message);
        monitor(tag, 5, message);
    }

    public static synchronized void initialize(int processIndex, boolean enable, String workspace, int maxFileSize, int maxBackupIndex) {
        // Out-of-range limits fall back to defaults, e.g. a maxFileSize of 500 becomes 1048576
        // bytes and a maxBackupIndex of 25 becomes 10.
        if (maxFileSize < 1000 || maxFileSize > 10485760) {
            maxFileSize = DEFAULT_FILE_SIZE;
        }
        if (maxBackupIndex < 0 || maxBackupIndex > 20) {
            maxBackupIndex = DEFAULT_NUM;
        }
        // With workspace "/ws" this gives "/ws/crash_log/crash_{0}.%g.log"; {0} is later filled
        // with the process index and %g by FileHandler's rotation number.
        JDKLogger.Config config = new JDKLogger.Config(PathUtils.getWorkspacePath(workspace, "crash_log", "crash_{0}.%g.log"), Level.ALL, maxFileSize, maxBackupIndex);
        LOGS.put(CRASH_KEY_LOG, new JDKLogger(config));
        JDKLogger.Config runConfig = new JDKLogger.Config(PathUtils.getWorkspacePath(workspace, "run_log", "runTime_{0}.%g.log"), Level.ALL, maxFileSize, maxBackupIndex);
        LOGS.put(RUN_TIM_KEY_LOG, new JDKLogger(runConfig));
        // Each new Config starts disabled, so these calls open files only when enable is true;
        // with false the fresh loggers stay without a file handler.
        initialize(processIndex, CRASH_KEY_LOG, enable);
        initialize(processIndex, RUN_TIM_KEY_LOG, enable);
    }

    public static void error(String tag, Throwable throwable) {
        LOGS.get(RUN_TIM_KEY_LOG).error(tag, throwable);
        // An empty message is passed so the monitor is still notified, with the throwable, even
        // though there is no text.
        monitor(tag, 6, "", throwable);
    }

    public static void warn(String tag, Throwable throwable) {
        LOGS.get(RUN_TIM_KEY_LOG).warn(tag, throwable);
        monitor(tag, 5, "", throwable);
    }

    public static void info(String tag, Object message, Throwable throwable) {
        if (info) {
            LOGS.get(RUN_TIM_KEY_LOG).info(tag, message, throwable);
            monitor(tag, 4, message, throwable);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        LOGS.get(RUN_TIM_KEY_LOG).error(tag, message, throwable);
        monitor(tag, 6, message, throwable);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        LOGS.get(RUN_TIM_KEY_LOG).warn(tag, message, throwable);
        monitor(tag, 5, message, throwable);
    }

    /**
     * The cast relies on the public initialize having just stored JDKLogger instances under both
     * keys. Returning when the flag already matches avoids reopening files, and the process index
     * is set before the handler is built because both the file name and isEnable depend on it.
     */
    private static synchronized void initialize(int processIndex, String key, boolean enable) {
        JDKLogger logger = (JDKLogger) LOGS.get(key);
        if (logger == null) {
            return;
        }
        if (logger.getConfig().isEnable() == enable) {
            return;
        }
        logger.getConfig().setProcessIndex(processIndex);
        logger.getConfig().setEnable(enable);
        logger.initLoggerFileHandler();
    }

    private static void monitor(String tag, int level, Object message, Throwable throwable) {
        if (logMonitor != null && message != null) {
            logMonitor.onLog(tag, level, message.toString(), throwable);
        }
    }
}
