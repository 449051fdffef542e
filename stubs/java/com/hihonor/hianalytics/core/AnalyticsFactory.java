// Stand-in for the analytics SDK's factory (com.hihonor.hianalytics.core.AnalyticsFactory).
package com.hihonor.hianalytics.core;

/**
 * Makes the analytics core: an event store of the default tag.
 */
public final class AnalyticsFactory {
    private AnalyticsFactory() {
    }

    public static EventKeeper create() {
        return new EventKeeper("default");
    }
}
