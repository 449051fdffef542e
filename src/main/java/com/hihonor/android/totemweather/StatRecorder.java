/*
 * Collects StatInfo records for one event id and type, then hands them off through the
 * TaskExecutor. Each addCount adds one record with value 1 under a dimension the caller gives, and
 * each addDuration adds a SUM record under the fixed dimension Duration. flush queues two tasks:
 * one built from this recorder, then a reporter task for the event type. Their relative timing
 * depends on the executor.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hm.common.report.db.entity.StatInfo;
import com.hihonor.hm.common.report.db.entity.StatMethod;

import java.util.ArrayList;

public final class StatRecorder {
    final BaseStatsReporter reporter;
    /**
     * Raw list, package-visible so the flush task built from this recorder can reach it;
     * addAllRecords appends the caller's elements without checking their types.
     */
    final ArrayList records;
    private final String eventId;
    final String eventType;

    StatRecorder(BaseStatsReporter baseStatsReporter, String eventId, String eventType) {
        this.reporter = baseStatsReporter;
        this.records = new ArrayList();
        this.eventId = eventId;
        this.eventType = eventType;
    }

    public final void addCount(String dimension, String statObj) {
        StatInfo statInfo = new StatInfo(this.eventId, this.eventType);
        statInfo.dimension = dimension;
        statInfo.statObj = statObj;
        statInfo.statMethod = StatMethod.COUNT;
        statInfo.statValue = 1L;
        this.records.add(statInfo);
    }

    public final void addAllRecords(ArrayList list) {
        this.records.addAll(list);
    }

    public final void addDuration(long duration, String statObj) {
        StatInfo statInfo = new StatInfo(this.eventId, this.eventType);
        statInfo.dimension = "Duration";
        statInfo.statObj = statObj;
        statInfo.statMethod = StatMethod.SUM;
        statInfo.statValue = duration;
        this.records.add(statInfo);
    }

    public final void flush() {
        TaskExecutor executor = TaskExecutor.getInstance();
        DeferredCallRunnable deferredCallRunnable;
        deferredCallRunnable = new DeferredCallRunnable(this);
        executor.execute(deferredCallRunnable);
        BaseStatsReporter baseStatsReporter = this.reporter;
        executor = TaskExecutor.getInstance();
        ReporterTask reporterTask = new ReporterTask(baseStatsReporter, this.eventType);
        executor.execute(reporterTask);
    }
}
