/*
 * Shows a feed's push notification unless EventTracker already holds a true flag under
 * flowers_notification_ followed by the messageId.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.push.Feed;

/**
 * Flower notification task
 *
 */
public final class FlowerNotificationTask implements Runnable {
    public final Feed feed;

    public FlowerNotificationTask(Feed feed) {
        this.feed = feed;
    }

    @Override
    public final void run() {
        EventTracker eventTracker = EventTracker.INSTANCE;
        StringBuilder sb = new StringBuilder("flowers_notification_");
        Feed feed = this.feed;
        sb.append(feed.messageId);
        boolean shown = eventTracker.getBoolean(sb.toString(), false);
        StringBuilder logBuilder = StringUtils.builderOf("onFeedStarted, notification shower = ", shown, ", message = ");
        logBuilder.append(feed.messageId);
        Logger2.info("WeatherData", logBuilder.toString());
        if (!shown) {
            StringBuilder sb2 = new StringBuilder("flowers_notification_");
            sb2.append(feed.messageId);
            // The flag is stored before the notification is built, so if showing fails, later runs
            // for this messageId still skip it; put takes the value first, then the key.
            eventTracker.put(Boolean.TRUE, sb2.toString());
            Logger2.info("WeatherData", "onFeedStarted, show flowers notification");
            NotificationFactory.getInstance().showPushNotification(feed.genPushData());
        }
    }
}
