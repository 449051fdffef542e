/*
 * Captures a code, tag, start and end time, count and a kind selector when constructed, then on
 * apply() passes those five values to one of two static methods of
 * com.hihonor.hianalytics.process.b and returns that call's result.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.threads.Function1;

public final class AnalyticsTask3 implements Function1 {

    public final long endTime;

    public final int code;

    public final String tag;

    public final long startTime;

    public final int count;

    public final int kind;

    public AnalyticsTask3(int initCode, String initTag, long initStart, long initEnd, int initCount, int initKind) {
        this.kind = initKind;
        this.tag = initTag;
        this.code = initCode;
        this.startTime = initStart;
        this.endTime = initEnd;
        this.count = initCount;
    }

    @Override
    public final Object apply() {
        Object eT = null;
        // Kind 0 calls e; any other value, negative ones included, falls through to a.
        switch (kind) {
            case 0:
                eT = com.hihonor.hianalytics.process.b.e(code, tag, startTime, endTime, count);
                break;
            default:
                eT = com.hihonor.hianalytics.process.b.a(code, tag, startTime, endTime, count);
                break;
        }
        return eT;
    }
}
