// Stand-in for the analytics SDK's static entry (com.hihonor.hianalytics.v2.HiAnalytics): keeps events on the device, sends nothing.
package com.hihonor.hianalytics.v2;

import com.hihonor.hianalytics.core.AnalyticsFactory;
import com.hihonor.hianalytics.core.EventKeeper;

import java.util.LinkedHashMap;

/**
 * Events of the default analytics instance.
 */
public final class HiAnalytics {
    private static final EventKeeper KEEPER = AnalyticsFactory.create();

    private HiAnalytics() {
    }

    public static void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        KEEPER.onEvent(type, eventId, params);
    }
}
