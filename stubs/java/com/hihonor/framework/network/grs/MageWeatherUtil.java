// Stand-in for the GRS SDK's client state (com.hihonor.framework.network.grs.MageWeatherUtil, the name the files use).
package com.hihonor.framework.network.grs;

import android.content.Context;

/**
 * What a router client holds: its context, its request info and the lookup core.
 */
class MageWeatherUtil {
    final Context context;

    final GrsBaseInfo grsBaseInfo;

    final GrsApiManager grsApi = new GrsApiManager();

    MageWeatherUtil(Context context, GrsBaseInfo grsBaseInfo) {
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        this.grsBaseInfo = grsBaseInfo;
    }

    /**
     * The settings are read from the class path on first use, so a client with a context is ready.
     */
    boolean isInitCompleted() {
        return context != null;
    }
}
