package com.hihonor.android.totemweather;

/**
 * Process-wide holder of the game-center download installer set-up. It is created once through
 * {@link #init}; the install tasks and the download log read their settings from it under {@link #LOCK}.
 */
public final class GcDownloadInstaller {
    public static final Object LOCK = new Object();

    private static GcDownloadInstaller instance;

    private final Settings settings;

    private GcDownloadInstaller(Settings settings) {
        this.settings = settings;
    }

    /**
     * Sets up the single instance; a second call keeps the first set-up.
     */
    public static void init(boolean logEnabled, long syncDelay) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new GcDownloadInstaller(new Settings(logEnabled, syncDelay));
            }
        }
    }

    /**
     * Null until {@link #init} has run.
     */
    public static GcDownloadInstaller getInstance() {
        return instance;
    }

    public Settings downloadConfig() {
        return this.settings;
    }

    public Settings getSettings() {
        return this.settings;
    }

    /**
     * Whether the download log is written, and the delay in ms between two install-state syncs.
     */
    public static final class Settings {
        private final boolean logEnabled;
        private final long syncDelay;

        Settings(boolean logEnabled, long syncDelay) {
            this.logEnabled = logEnabled;
            this.syncDelay = syncDelay;
        }

        public boolean isLogEnabled() {
            return this.logEnabled;
        }

        public long getSyncDelay() {
            return this.syncDelay;
        }
    }
}
