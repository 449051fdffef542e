// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * One diagnostic event: an id, its JSON content and the app info.
 */
public class HiEventEx {
    private final int eventId;
    private final String content;
    private String appInfo = "";

    public HiEventEx(int eventId) {
        this(eventId, "");
    }

    HiEventEx(int eventId, String content) {
        this.eventId = eventId;
        this.content = content == null ? "" : content;
    }

    /** Adds the reporting app's package and version to the event. */
    public HiEventEx putAppInfo(Context context) {
        if (context != null) {
            String version = "";
            try {
                version = String.valueOf(context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("HiEventEx", "no package info for " + context.getPackageName());
            }
            appInfo = context.getPackageName() + ":" + version;
        }
        return this;
    }

    @Override
    public String toString() {
        return eventId + " " + appInfo + " " + content;
    }
}
