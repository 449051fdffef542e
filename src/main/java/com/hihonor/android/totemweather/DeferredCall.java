/*
 * Captures a u2 target, two strings and a kind, so that one of two static u2 calls can run later
 * through Function1.apply.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.u2;
import com.hihonor.hianalytics.threads.Function1;

public final class DeferredCall implements Function1 {
    public final int kind;
    public final String firstArg;
    public final String secondArg;
    public final u2 target;

    public DeferredCall(u2 target, String firstArg, String secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object apply() {
        int kind = this.kind;
        u2 target = this.target;
        String secondArg = this.secondArg;
        String firstArg = this.firstArg;
        // kind selects which u2 method is invoked
        switch (kind) {
            case 0:
                return u2.k(target, firstArg, secondArg);
            // Any kind other than 0, including negative values, falls through to u2.s; only 0
            // selects u2.k.
            default:
                return u2.s(target, firstArg, secondArg);
        }
    }
}
