/*
 * Writes log messages to rotating files through java.util.logging, with one FileHandler per
 * file-name pattern. The Config holds the pattern, size limits, enable flag and process index, and
 * output happens only when it is enabled with a process index of 0 or more. initLoggerFileHandler
 * runs from the constructor and again after Logger changes the config: it closes any handler
 * registered for the pattern and opens a new one when enabled. logp maps android priorities to JUL
 * levels and writes lines made of timestamp, pid-tid, level letter, tag and message.
 */
package com.huawei.android.totemweather.aarnoad.log.impl;

import android.util.Log;
import android.util.SparseArray;

import com.huawei.android.totemweather.aarnoad.log.PathUtils;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class JDKLogger extends BaseLogger {
    private static final SparseArray<String> LEVEL_NAMES = new SparseArray<>(4);
    private static final SparseArray<Level> MAPPING = new SparseArray<>(4);
    private static final String TAG = "JDKLogger";
    /**
     * Static registry shared by all instances and keyed by the unsubstituted pattern, so a new
     * JDKLogger for the same pattern closes the handler an earlier one opened.
     */
    private static final Map<String, FileHandler> HANDLERS = new HashMap<>();
    private final Config config;
    private final java.util.logging.Logger logger;

    public JDKLogger(Config config) {
        this.config = config;
        // Named after the pattern, so instances with the same pattern share one JUL logger; parent
        // handlers are turned off so records go only to the file handler added here.
        this.logger = java.util.logging.Logger.getLogger(config.getFullFileNamePattern());
        this.logger.setUseParentHandlers(false);
        this.logger.setLevel(config.getLevel());
        initLoggerFileHandler();
    }

    private boolean isEnable() {
        return this.config != null && this.config.isEnable() && this.config.isAffectiveProcessIndex();
    }

    /**
     * Fills in the process index, creates the directory, then opens the handler in append mode
     * with the configured byte limit and file count. On an I/O or security failure the config is
     * disabled, so logp stops writing, and null is returned.
     */
    private FileHandler makeFileHandler() {
        try {
            String absoluteFileName = this.config.getFormatedFullFileName();
            PathUtils.addSuperPathWhenUnExist(absoluteFileName);
            FileHandler fileHandler = new FileHandler(absoluteFileName, this.config.getMaxFileSize(), this.config.getMaxBackupIndex(), true);
            fileHandler.setFormatter(new AndroidFormatter());
            return fileHandler;
        } catch (SecurityException | IOException e) {
            this.config.enable = false;
            Log.println(6, TAG, "Error in initializing jdk logger and disabled logger.");
            return null;
        }
    }

    private void removeHandler(String key) {
        FileHandler handler = HANDLERS.remove(key);
        if (handler != null) {
            this.logger.removeHandler(handler);
            handler.flush();
            handler.close();
        }
    }

    public Config getConfig() {
        return this.config;
    }

    @Override
    protected void logp(int priority, String tag, String processAndThreadInfo, String message) {
        if (isEnable()) {
            // Priorities with no mapping, anything outside 3 to 6, are dropped.
            Level level = MAPPING.get(priority);
            if (level != null) {
                // For priority 4, tag "Main" and ids "123-456", the record text is "123-456
                // I/Main: " followed by the message.
                this.logger.log(level, processAndThreadInfo + " " + LEVEL_NAMES.get(priority) + tag + ": " + message);
            }
        }
    }

    static {
        MAPPING.put(3, Level.FINE);
        MAPPING.put(4, Level.INFO);
        MAPPING.put(5, Level.WARNING);
        MAPPING.put(6, Level.SEVERE);
        LEVEL_NAMES.put(3, "D/");
        LEVEL_NAMES.put(4, "I/");
        LEVEL_NAMES.put(5, "W/");
        LEVEL_NAMES.put(6, "E/");
    }

    private static class AndroidFormatter extends Formatter {
        private static final String SEPARATOR = System.getProperty("line.separator");
        private final SimpleDateFormat format;

        private AndroidFormatter() {
            this.format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        }

        @Override
        public String format(LogRecord r) {
            // Prepends the record time, to the millisecond, in a fixed US-locale layout.
            return this.format.format(new Date(r.getMillis())) + " " + formatMessage(r) + SEPARATOR;
        }
    }

    public void initLoggerFileHandler() {
        // Removing first means no re-init, including one that disables, ever leaves two handlers
        // writing the same file.
        removeHandler(this.config.getFullFileNamePattern());
        if (isEnable()) {
            FileHandler fileHandler = makeFileHandler();
            if (fileHandler != null) {
                this.logger.addHandler(fileHandler);
                HANDLERS.put(this.config.getFullFileNamePattern(), fileHandler);
            }
        }
    }

    public static class Config {
        public static final int UNKNOWN_PROCESS = -1;
        private final String fullFileNamePattern;
        private final Level level;
        private final int maxBackupIndex;
        private final int maxFileSize;
        private boolean enable = false;
        /**
         * -1 equals UNKNOWN_PROCESS and keeps isEnable false until a real index is set.
         */
        private int processIndex = -1;

        public Config(String fullFileNamePattern, Level level, int maxFileSize, int maxBackupIndex) {
            this.fullFileNamePattern = fullFileNamePattern;
            this.level = level;
            this.maxFileSize = maxFileSize;
            this.maxBackupIndex = maxBackupIndex;
        }

        public String getFormatedFullFileName() {
            // Fills {0} with the process index, e.g. "crash_{0}.%g.log" with index 2 gives
            // "crash_2.%g.log", leaving %g for FileHandler.
            return MessageFormat.format(this.fullFileNamePattern, Integer.valueOf(this.processIndex));
        }

        public String getFullFileNamePattern() {
            return this.fullFileNamePattern;
        }

        public Level getLevel() {
            return this.level;
        }

        public int getMaxBackupIndex() {
            return this.maxBackupIndex;
        }

        public int getMaxFileSize() {
            return this.maxFileSize;
        }

        public int getProcessIndex() {
            return this.processIndex;
        }

        public boolean isAffectiveProcessIndex() {
            return this.processIndex > -1;
        }

        public boolean isEnable() {
            return this.enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setProcessIndex(int processIndex) {
            this.processIndex = processIndex;
        }
    }
}
