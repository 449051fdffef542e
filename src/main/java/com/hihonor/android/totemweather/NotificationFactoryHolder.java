package com.hihonor.android.totemweather;

/**
 * Holds the one NotificationFactory, created on first use (class initialisation is thread safe).
 */
final class NotificationFactoryHolder {
    private static final NotificationFactory INSTANCE = new NotificationFactory();

    private NotificationFactoryHolder() {
    }

    static NotificationFactory getInstance() {
        return INSTANCE;
    }
}
