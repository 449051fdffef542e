// Stand-in for the analytics SDK's event store (com.hihonor.hianalytics.core): keeps events on the device, sends nothing.
package com.hihonor.hianalytics.core;

import android.util.Log;

import com.hihonor.hianalytics.event.tasks.HaEventManager;
import com.hihonor.hianalytics.util.HiAnalyticTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Events of one analytics tag, while reporting is enabled: each is logged once and kept in memory (the latest 500 per type)
 * until a report takes them; a report logs how many it took and sends nothing.
 */
public final class EventKeeper {
    private static final String TAG = "HiAnalytics";

    private static final int MAX_EVENTS = 500;

    private final String name;

    private final Map<Integer, List<String>> pending = new LinkedHashMap<>();

    public EventKeeper(String name) {
        this.name = name;
        HaEventManager.getInstance().add(this);
    }

    public String getName() {
        return name;
    }

    /**
     * Number of events kept and not yet reported.
     */
    public synchronized int pendingCount() {
        int count = 0;
        for (List<String> list : pending.values()) {
            count += list.size();
        }
        return count;
    }

    /**
     * Takes the kept events of every type.
     */
    public synchronized void reportAll() {
        for (Integer type : new ArrayList<>(pending.keySet())) {
            onReport(type);
        }
    }

    public synchronized void onEvent(int type, String eventId, Map<?, ?> params) {
        if (!HiAnalyticTools.isReportEnabled()) {
            return;
        }
        String event = eventId + " " + (params == null ? "{}" : params.toString());
        Log.println(HiAnalyticTools.getLogLevel(), TAG, name + " type " + type + ": " + event);
        List<String> list = pending.get(type);
        if (list == null) {
            list = new ArrayList<>();
            pending.put(type, list);
        }
        if (list.size() == MAX_EVENTS) {
            list.remove(0);
        }
        list.add(event);
    }

    /**
     * Takes the kept events of type; they are logged as reported and dropped.
     */
    public synchronized List<String> onReport(int type) {
        List<String> taken = pending.remove(type);
        if (taken == null) {
            taken = new ArrayList<>();
        }
        Log.i(TAG, name + " type " + type + ": report of " + taken.size() + " events kept on the device");
        return taken;
    }
}
