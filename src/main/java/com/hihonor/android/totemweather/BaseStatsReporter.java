package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the network stat reporters: a StatRecorder collects one event's rows, report() keeps
 * them per event type, and a ReporterTask sends the kept rows of a type as one analytics event.
 */
public abstract class BaseStatsReporter {
    protected final Context context;

    private final Map<String, ArrayList<StatInfo>> pending = new HashMap<>();

    public BaseStatsReporter(Context context) {
        this.context = context;
    }

    /** A recorder for one event; its rows carry this reporter's module name as service tag. */
    public final StatRecorder newEvent(String eventId) {
        return new StatRecorder(this, getModuleName(), eventId);
    }

    /** Keeps a flushed recorder's rows until the reporter task for the event type runs. */
    static void report(BaseStatsReporter reporter, String eventType, List<StatInfo> records) {
        synchronized (reporter.pending) {
            ArrayList<StatInfo> rows = reporter.pending.get(eventType);
            if (rows == null) {
                rows = new ArrayList<>();
                reporter.pending.put(eventType, rows);
            }
            rows.addAll(records);
        }
    }

    /**
     * Sends the kept rows of an event type as one analytics event: one field per dimension and
     * object ("Host_example"), the values of equal fields added up.
     */
    final void upload(String eventType) {
        ArrayList<StatInfo> rows;
        synchronized (this.pending) {
            rows = this.pending.remove(eventType);
        }
        if (rows == null || rows.isEmpty()) {
            return;
        }
        Map<String, Long> sums = new LinkedHashMap<>();
        for (StatInfo row : rows) {
            String key = row.dimension + "_" + row.statObj;
            Long sum = sums.get(key);
            long value = row.statValue != null ? row.statValue : 0L;
            sums.put(key, sum != null ? sum + value : value);
        }
        AnalyticsEvent event = new AnalyticsEvent(eventType);
        event.putString("module", getModuleName());
        for (Map.Entry<String, Long> entry : sums.entrySet()) {
            event.putLong(entry.getValue(), entry.getKey());
        }
        event.submitInBackground();
        NetworkLog.info(getLogTag(), "report " + eventType + ", rows: " + rows.size());
    }

    /** The service tag of this reporter's rows; by default its log tag. */
    protected String getModuleName() {
        return getLogTag();
    }

    protected String getLogTag() {
        return "HADataReporter";
    }
}
