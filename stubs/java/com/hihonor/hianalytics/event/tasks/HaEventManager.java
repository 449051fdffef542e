// Stand-in for the analytics SDK's event manager (com.hihonor.hianalytics.event.tasks.HaEventManager).
package com.hihonor.hianalytics.event.tasks;

import android.util.Log;

import com.hihonor.hianalytics.core.EventKeeper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All event stores of the process.
 */
public final class HaEventManager {
    private static final HaEventManager INSTANCE = new HaEventManager();

    private final List<EventKeeper> keepers = new CopyOnWriteArrayList<>();

    private HaEventManager() {
    }

    public static HaEventManager getInstance() {
        return INSTANCE;
    }

    public void add(EventKeeper keeper) {
        keepers.add(keeper);
    }

    List<EventKeeper> keepers() {
        return keepers;
    }

    /**
     * Logs how many events each store keeps; with force also the stores that keep none.
     */
    void flush(boolean force) {
        for (EventKeeper keeper : keepers) {
            int count = keeper.pendingCount();
            if (force || count > 0) {
                Log.i("HiAnalytics", keeper.getName() + ": " + count + " events kept");
            }
        }
    }
}
