package com.hihonor.privacy.ams.config;

/**
 * Application configuration data holder and configuration logic.
 */
public class AppConfig {

    /**
     * Connection timeout in milliseconds.
     */
    private int connectTimeout = 2000;

    /**
     * Read timeout in milliseconds.
     */
    private int readTimeout = 2000;

    /**
     * Write timeout in milliseconds.
     */
    private int writeTimeout = 2000;

    /**
     * Maximum number of records.
     */
    private int maxRecordCount = 200;

    /**
     * Whether the feature is enabled.
     */
    private boolean enabled = true;

    /**
     * Data retention time in minutes.
     */
    private int retentionMinutes = 3 * 24 * 60;

    /**
     * Synchronization interval in minutes.
     */
    private int syncIntervalMinutes = 24 * 60;

    /**
     * Whether debug mode is enabled.
     */
    private boolean debugEnabled = false;

    /**
     * Whether requests are signed with the cloud key. That key is read from a hidden asset, so the
     * cloud-key signing path stays off and the Java-key path signs.
     */
    private boolean cloudKeySigning = false;

    /**
     * Delay in milliseconds before the first background sign task runs; the task runs at once.
     */
    private long firstSignDelayMillis = 0L;

    /**
     * Keeps the field defaults: 2000 ms for all three timeouts, 200 records, enabled on, debug
     * off, retention 3 * 24 * 60 = 4320 minutes (three days) and sync interval 24 * 60 = 1440
     * minutes (one day).
     */
    public AppConfig() {
    }

    /**
     * Copies all values from the configuration held by the given manager.
     *
     * @param manager Manager holding the source configuration.
     */
    public AppConfig(AppConfigManager manager) {
        // Copies each value from the manager's live config, so later changes made through the
        // manager do not reach this instance. Every read goes to the same object.
        connectTimeout = AppConfigManager.getConfig(manager).connectTimeout;
        readTimeout = AppConfigManager.getConfig(manager).readTimeout;
        writeTimeout = AppConfigManager.getConfig(manager).writeTimeout;
        maxRecordCount = AppConfigManager.getConfig(manager).maxRecordCount;
        enabled = AppConfigManager.getConfig(manager).enabled;
        retentionMinutes = AppConfigManager.getConfig(manager).retentionMinutes;
        syncIntervalMinutes = AppConfigManager.getConfig(manager).syncIntervalMinutes;
        debugEnabled = AppConfigManager.getConfig(manager).debugEnabled;
        cloudKeySigning = AppConfigManager.getConfig(manager).cloudKeySigning;
        firstSignDelayMillis = AppConfigManager.getConfig(manager).firstSignDelayMillis;
    }

    /**
     * Gets the connection timeout in milliseconds.
     *
     * @return Connection timeout in ms.
     */
    public final int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Gets the maximum record count.
     *
     * @return Maximum record count.
     */
    public final int getMaxRecordCount() {
        return maxRecordCount;
    }

    /**
     * Gets the write timeout in milliseconds.
     *
     * @return Write timeout in ms.
     */
    public final int getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * Gets the data retention time in minutes.
     *
     * @return Retention time in minutes.
     */
    public final int getRetentionMinutes() {
        return retentionMinutes;
    }

    /**
     * Gets the synchronization interval in minutes.
     *
     * @return Sync interval in minutes.
     */
    public final int getSyncIntervalMinutes() {
        return syncIntervalMinutes;
    }

    /**
     * Gets whether the application is enabled.
     *
     * @return True if the application is enabled, otherwise false.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Gets the read timeout in milliseconds.
     *
     * @return Read timeout in ms.
     */
    public final int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Gets whether debug mode is enabled.
     *
     * @return True if debug mode is enabled, otherwise false.
     */
    public final boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    /**
     * Gets the delay before the first background sign task.
     *
     * @return Delay in ms.
     */
    public final long g() {
        return firstSignDelayMillis;
    }

    /**
     * Gets whether requests are signed with the cloud key.
     *
     * @return True for the cloud-key signing path, otherwise false.
     */
    public final boolean m() {
        return cloudKeySigning;
    }

    /**
     * Apply extended connect timeout.
     *
     * @param config AppConfig instance.
     */
    static void applyExtendedConnectTimeout(final AppConfig config) {
        // Replaces the 2000 ms default with 5000 ms.
        config.connectTimeout = 5000;
    }

    /**
     * Enable feature flag.
     *
     * @param config AppConfig instance.
     */
    static void enableFeature(final AppConfig config) {
        // The field already starts true, so this has an effect only on a config whose flag was
        // changed earlier.
        config.enabled = true;
    }

    /**
     * Apply extended write timeout.
     *
     * @param config AppConfig instance.
     */
    static void applyExtendedWriteTimeout(final AppConfig config) {
        // Replaces the 2000 ms default with 5000 ms.
        config.writeTimeout = 5000;
    }

    /**
     * Apply default retention time.
     *
     * @param config AppConfig instance.
     */
    static void applyDefaultRetention(final AppConfig config) {
        // Sets 24 * 60 = 1440 minutes (one day), which is shorter than the initial 4320.
        config.retentionMinutes = 24 * 60;
    }

    /**
     * Apply default synchronization interval.
     *
     * @param config AppConfig instance.
     */
    static void applyDefaultSyncInterval(final AppConfig config) {
        // Same 1440 minutes as the field's initial value, so this matters only if the interval was
        // changed before.
        config.syncIntervalMinutes = 24 * 60;
    }
}
