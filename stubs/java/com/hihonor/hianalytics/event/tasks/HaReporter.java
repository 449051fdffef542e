// Stand-in for the analytics SDK's reporter (com.hihonor.hianalytics.event.tasks.HaReporter): takes kept events, sends nothing.
package com.hihonor.hianalytics.event.tasks;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hianalytics.core.EventKeeper;

/**
 * Reports kept events: they are taken from their stores and logged, nothing leaves the device.
 */
public final class HaReporter {
    private static final HaReporter INSTANCE = new HaReporter();

    private HaReporter() {
    }

    public static HaReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Reports the events of store tag ("" for every store); all takes every type of event.
     */
    public void report(String tag, String type, boolean newMode, boolean all) {
        Log.i("HiAnalytics", "report tag=" + tag + " type=" + type + " newMode=" + newMode + " all=" + all);
        for (EventKeeper keeper : HaEventManager.getInstance().keepers()) {
            if (!TextUtils.isEmpty(tag) && !tag.equals(keeper.getName())) {
                continue;
            }
            if (all || TextUtils.isEmpty(type)) {
                keeper.reportAll();
            } else {
                try {
                    keeper.onReport(Integer.parseInt(type));
                } catch (NumberFormatException e) {
                    Log.w("HiAnalytics", "report: type is no number: " + type);
                }
            }
        }
    }
}
