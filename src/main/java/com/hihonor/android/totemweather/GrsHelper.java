package com.hihonor.android.totemweather;

import android.content.Context;

/**
 * Static entry to the application's GRS set-up (InstanceHolder.companion).
 */
public final class GrsHelper {
    private GrsHelper() {
    }

    /**
     * Initialises GRS for the application of context.
     */
    public static void init(Context context) {
        InstanceHolder.companion.initGrs(context);
    }
}
