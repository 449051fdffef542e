package com.hihonor.android.totemweather;

import androidx.core.app.NotificationManagerCompat;

/**
 * Runs after the operation button of an add-card notification was tapped: a tap on a button of the
 * custom view does not auto-cancel, so the notification is cancelled here, and the click is
 * reported for the related card.
 */
final class RouteNotificationRunnable implements Runnable {
    /** Click area of the operation button; the notification body reports 0. */
    private static final int CLICK_AREA_BUTTON = 1;

    private final int notificationId;
    private final String relatedCard;

    RouteNotificationRunnable(int notificationId, String relatedCard) {
        this.notificationId = notificationId;
        this.relatedCard = relatedCard;
    }

    @Override
    public final void run() {
        NotificationManagerCompat.from(AppContext.getContext()).cancel(notificationId);
        AnalyticsUtils.reportNotificationClick(CLICK_AREA_BUTTON, 1, relatedCard);
    }
}
