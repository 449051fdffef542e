/*
 * Watches one content URI and, when it changes, rereads the secure setting "minors_mode_enabled".
 * It stores the value through `DeviceUtils`, broadcasts the "minors_state_change" action to this
 * app's own package, and logs the state stored in `DeviceUtils`. Notifications for any other URI
 * only pass through the base `onChange`.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

final class MinorsModeObserver extends ContentObserver {
    final Context context;

    final Uri uri;

    MinorsModeObserver(Uri uri, Context context) {
        // With no Handler, `onChange` runs on whichever thread delivers the notification, not on
        // the main thread.
        super(null);
        this.uri = uri;
        this.context = context;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        Context context = this.context;
        // Forwards to the single-argument overload first, so the base behaviour still runs before
        // this URI check.
        onChange(selfChange);
        if (uri != null && uri.equals(this.uri)) {
            // If the read fails, the stored state stays 0, the same value used when the setting is
            // absent.
            int state = 0;
            try {
                state = Settings.Secure.getInt(context.getContentResolver(), "minors_mode_enabled", 0);
            } catch (Throwable throwable) {
                StringBuilder sb = new StringBuilder("startWatchingMinorsModeState System.Secure.getInt Throwable e");
                ExceptionLogger.logThrowable(throwable, sb, "MinorsUtils");
            }
            DeviceUtils.setMinorsModeState(state);
            Intent intent = new Intent();
            intent.setAction("minors_state_change");
            try {
                // Setting the package limits delivery to this app's receivers. Broadcast failures
                // are logged and not rethrown, so the log line below still runs.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (IllegalArgumentException e) {
                Logger2.error("MinorsUtils", "minors sendChangeBroadcast IllegalArgumentException");
            } catch (Exception e) {
                Logger2.error("MinorsUtils", "minors sendChangeBroadcast Exception");
            }
            StringBuildLog.appendIntAndDebug(new StringBuilder("minors mode enabled change to "), DeviceUtils.getMinorsModeState(), "MinorsUtils");
        }
    }
}
