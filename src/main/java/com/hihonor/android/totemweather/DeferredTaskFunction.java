/*
 * One Function1 type for four deferred calls, selected by mode. The first constructor takes its
 * mode from the caller and stores a report target, a tag and a payload. The second fixes mode 3
 * for a task and a runnable. apply passes the target, tag and payload to a static method chosen by
 * mode.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.threads.Function1;

import java.util.List;
import java.util.Map;

public final class DeferredTaskFunction implements Function1 {
    public final String tag;
    public final Object target;
    public final int mode;
    public final Object payload;

    public DeferredTaskFunction(com.hihonor.hianalytics.hnha.d0 report, String str, Object obj, int i) {
        this.mode = i;
        this.target = report;
        this.tag = str;
        this.payload = obj;
    }

    public DeferredTaskFunction(String str, com.hihonor.hianalytics.threads.a task, Runnable runnable) {
        this.mode = 3;
        this.tag = str;
        this.target = task;
        this.payload = runnable;
    }

    @Override
    public final Object apply() {
        int i = this.mode;
        String str = this.tag;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // The payload must match the mode, or its cast fails when apply runs: a String for
                // 0, a Map for 1, a List for 2 and a Runnable otherwise.
                return com.hihonor.hianalytics.hnha.d0.f((com.hihonor.hianalytics.hnha.d0) obj2, str, (String) obj);
            case 1:
                return com.hihonor.hianalytics.hnha.d0.l((com.hihonor.hianalytics.hnha.d0) obj2, str, (Map) obj);
            case 2:
                return com.hihonor.hianalytics.hnha.d0.i((com.hihonor.hianalytics.hnha.d0) obj2, str, (List) obj);
            default:
                return com.hihonor.hianalytics.hnha.s0.i(str, (com.hihonor.hianalytics.threads.a) obj2, (Runnable) obj);
        }
    }
}
