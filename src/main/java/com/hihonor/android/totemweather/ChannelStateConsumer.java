package com.hihonor.android.totemweather;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.util.List;
import java.util.function.Consumer;

/**
 * Builds the notification switch string of NotificationFactory.getChannelSwitchState. Type 1 takes
 * each NotificationChannel and sets its slot in the flag list (1 short term, 2 warning, 3 feed,
 * 4 forecast, 5 allergy) to 1 when the channel is not blocked; type 2 appends each flag and a
 * comma to a StringBuilder.
 */
final class ChannelStateConsumer implements Consumer<Object> {
    private final Object target;
    private final int type;

    ChannelStateConsumer(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object item) {
        if (type == 1) {
            NotificationChannel channel = (NotificationChannel) item;
            int slot = slotOf(channel.getId());
            if (slot > 0 && channel.getImportance() != NotificationManager.IMPORTANCE_NONE) {
                ((List<Integer>) target).set(slot, 1);
            }
        } else {
            ((StringBuilder) target).append(item).append(',');
        }
    }

    private static int slotOf(String channelId) {
        if (channelId == null) {
            return -1;
        }
        switch (channelId) {
            case "short_term_weather":
                return 1;
            case "warning_weather":
                return 2;
            case "weather_info":
                return 3;
            case "weather_daily":
                return 4;
            case "weather_allergy":
                return 5;
            default:
                return -1;
        }
    }
}
