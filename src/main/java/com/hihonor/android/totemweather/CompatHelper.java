/*
 * Static one-call wrappers around newer Android platform APIs: thermal headroom, bubble metadata
 * builders, number formatting and window inset fitting.
 */
package com.hihonor.android.totemweather;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.icu.number.FormattedNumber;
import android.icu.number.LocalizedNumberFormatter;
import android.os.PowerManager;
import android.view.Window;

abstract public class CompatHelper {
    /**
     * The argument is the forecast horizon in seconds. A returned value of 1.0 means the device is
     * expected to reach severe throttling within that time.
     */
    public static float thermalHeadroom(PowerManager powerManager) {
        return powerManager.getThermalHeadroom(1);
    }

    public static Notification.BubbleMetadata.Builder createBubbleBuilder(PendingIntent pendingIntent, Icon icon) {
        return new Notification.BubbleMetadata.Builder(pendingIntent, icon);
    }

    public static Notification.BubbleMetadata.Builder createBubbleBuilderForShortcut(String shortcutId) {
        return new Notification.BubbleMetadata.Builder(shortcutId);
    }

    /**
     * Formats the constant value 1 with the given localized formatter.
     */
    public static FormattedNumber formatOne(LocalizedNumberFormatter localizedNumberFormatter) {
        return localizedNumberFormatter.format(1L);
    }

    /**
     * Passing false lets content draw behind the system bars, so the caller must handle insets
     * itself.
     */
    public static void disableDecorFitting(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
