package com.hihonor.privacy.ams.config;

/**
 * Holds an {@link AppConfig} whose values are adjusted before being copied into a new configuration.
 */
public final class AppConfigManager {

    /**
     * Configuration instance being adjusted.
     */
    private final AppConfig config = new AppConfig();

    /**
     * Each manager owns a fresh AppConfig with the defaults, and its methods change that instance
     * in place.
     */
    public AppConfigManager() {
    }

    /**
     * Gets the configuration held by the given manager.
     *
     * @param appConfigManager Manager holding the configuration.
     * @return The held {@link AppConfig} object.
     */
    static AppConfig getConfig(AppConfigManager appConfigManager) {
        // Returns the live instance, not a copy. It is package-private, so only this package can
        // reach it.
        return appConfigManager.config;
    }

    /**
     * Extend connect timeout by invoking a static config method.
     */
    public final void extendConnectTimeout() {
        // The static helpers on AppConfig are package-private; this works because both classes
        // share the package.
        AppConfig.applyExtendedConnectTimeout(config);
    }

    /**
     * Enable feature via static flag.
     */
    public final void enableFeature() {
        AppConfig.enableFeature(config);
    }

    /**
     * Extend write timeout.
     */
    public final void extendWriteTimeout() {
        AppConfig.applyExtendedWriteTimeout(config);
    }

    /**
     * Apply default data retention policy.
     */
    public final void applyDefaultRetention() {
        AppConfig.applyDefaultRetention(config);
    }

    /**
     * Apply default sync interval setting.
     */
    public final void applyDefaultSyncInterval() {
        AppConfig.applyDefaultSyncInterval(config);
    }
}
