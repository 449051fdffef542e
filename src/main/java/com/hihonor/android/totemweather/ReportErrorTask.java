/*
 * A Function1 that defers one call with the stored analytics object and throwable, choosing among
 * six static methods by opType.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.h3;
import com.hihonor.hianalytics.hnha.o0;
import com.hihonor.hianalytics.threads.Function1;

public final class ReportErrorTask implements Function1 {
    public final int opType;
    public final o0 analyticsObject;
    public final Throwable throwable;

    public ReportErrorTask(o0 o0Var, Throwable th, int i) {
        this.opType = i;
        this.analyticsObject = o0Var;
        this.throwable = th;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        int i = this.opType;
        Throwable th = this.throwable;
        o0 o0Var = this.analyticsObject;
        switch (i) {
            // Values 0–2 go to f3's i, l and j; 3 and 4 go to h3's g and h. Any other value,
            // including a negative one, goes to h3.k, and whatever that call returns is passed
            // back.
            case 0:
                return com.hihonor.hianalytics.hnha.f3.i(o0Var, th);
            case 1:
                return com.hihonor.hianalytics.hnha.f3.l(o0Var, th);
            case 2:
                return com.hihonor.hianalytics.hnha.f3.j(o0Var, th);
            case 3:
                return h3.g(o0Var, th);
            case 4:
                return h3.h(o0Var, th);
            default:
                return h3.k(o0Var, th);
        }
    }
}
