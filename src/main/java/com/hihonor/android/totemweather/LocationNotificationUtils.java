/*
 * Static one-line wrappers around Android LocationRequest.Builder and Notification.BigPictureStyle
 * calls, so callers reach these platform methods through one class. The builder helpers return the
 * builder they were given or created, so calls can be chained, while the style helpers change the
 * passed style in place. No state is kept.
 */
package com.hihonor.android.totemweather;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.location.LocationRequest;

public abstract class LocationNotificationUtils {
    public static LocationRequest.Builder setHighQuality(LocationRequest.Builder param) {
        return param.setQuality(104);
    }

    public static void noOp() {}

    public static LocationRequest.Builder newZeroIntervalBuilder() {
        // The Builder argument is the update interval in milliseconds, here 0.
        return new LocationRequest.Builder(0L);
    }

    public static LocationRequest.Builder newBuilderWithInterval(long j) {
        return new LocationRequest.Builder(j);
    }

    public static LocationRequest.Builder clearMinDistance(LocationRequest.Builder param) {
        // Setting 0 meters removes any minimum movement required between updates.
        return param.setMinUpdateDistanceMeters(0.0f);
    }

    public static void setBigPictureIcon(Notification.BigPictureStyle style, Icon icon) {
        style.bigPicture(icon);
    }

    public static void setBigPictureDescription(Notification.BigPictureStyle style, CharSequence charSequence) {
        style.setContentDescription(charSequence);
    }

    public static void setShowBigPictureWhenCollapsed(Notification.BigPictureStyle style, boolean z) {
        style.showBigPictureWhenCollapsed(z);
    }
}
