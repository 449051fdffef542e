/*
 * Deferred analytics call that captures an event's id, type, level, extra pair, JSON payload and
 * tag. On apply it forwards all of them to one of three w2 operations chosen by opType and returns
 * that operation's result unchanged.
 */
package com.hihonor.android.totemweather;

import android.util.Pair;

import com.hihonor.hianalytics.threads.Function1;

import org.json.JSONObject;

public final class ReportTask implements Function1 {
    public final int opType;

    public final String eventId;

    public final String eventType;

    public final int level;

    public final JSONObject payload;
    public final Pair extras;
    public final String tag;

    /**
     * opType comes last here but is the value apply branches on; the other arguments reach w2 in
     * the same order they are taken.
     */
    public ReportTask(String eventId, String eventType, int level, Pair extras, JSONObject payload, String tag, int opType) {
        this.opType = opType;

        this.eventId = eventId;

        this.eventType = eventType;

        this.level = level;

        this.extras = extras;

        this.payload = payload;

        this.tag = tag;
    }

    @Override
    public final Object apply() {
        int opType = this.opType;
        String eventId = this.eventId;
        String eventType = this.eventType;
        int level = this.level;
        Pair extras = this.extras;
        JSONObject payload = this.payload;
        String tag = this.tag;
        // opType selects the analytics operation to run
        switch (opType) {
            case 0:
                return com.hihonor.hianalytics.hnha.w2.d(eventId, eventType, level, extras, payload, tag);
            case 1:
                return com.hihonor.hianalytics.hnha.w2.v(eventId, eventType, level, extras, payload, tag);
            // Any opType other than 0 or 1, negative values included, runs this third operation.
            default:
                return com.hihonor.hianalytics.hnha.w2.o(eventId, eventType, level, extras, payload, tag);
        }
    }
}
