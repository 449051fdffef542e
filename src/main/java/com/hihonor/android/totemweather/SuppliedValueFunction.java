/*
 * Holds the arguments for one deferred call and runs it as a Function1. The constructor used fixes
 * kind, and apply dispatches on it to s0.c or u2.v, casting objectValue back to the type that
 * constructor stored.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.s0;
import com.hihonor.hianalytics.hnha.u2;
import com.hihonor.hianalytics.threads.Function1;

public final class SuppliedValueFunction implements Function1 {
    public final String stringValue;

    public final Object objectValue;

    // 0: 调用 s0.c；其他: 调用 u2.v
    public final int kind;

    public final long longValue;

    public SuppliedValueFunction(long longValue, String stringValue, String objectValue) {
        this.kind = 0;
        this.longValue = longValue;
        this.stringValue = stringValue;
        this.objectValue = objectValue;
    }

    public SuppliedValueFunction(u2 target, long longValue, String stringValue) {
        this.kind = 1;
        this.objectValue = target;
        this.longValue = longValue;
        this.stringValue = stringValue;
    }

    @Override
    public final Object apply() {
        switch (this.kind) {
            case 0:
                return s0.c(this.longValue, this.stringValue, (String) this.objectValue);
            default:
                // Any kind other than 0 lands here. Only the second constructor sets kind to 1,
                // and it stores a u2, so the cast holds.
                return u2.v((u2) this.objectValue, this.longValue, this.stringValue);
        }
    }
}
