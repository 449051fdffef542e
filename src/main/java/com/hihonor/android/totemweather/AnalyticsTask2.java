/*
 * Wraps one deferred call on a d0 instance and a string as a Function1, so the call can be handed
 * to code that runs Function1 values later.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.threads.Function1;

public final class AnalyticsTask2 implements Function1 {
    public final int kind;
    public final com.hihonor.hianalytics.hnha.d0 owner;
    public final String argument;

    public AnalyticsTask2(com.hihonor.hianalytics.hnha.d0 owner, String str, int i) {
        this.kind = i;
        this.owner = owner;
        this.argument = str;
    }

    @Override
    public final Object apply() {
        int i = this.kind;
        String str = this.argument;
        com.hihonor.hianalytics.hnha.d0 owner = this.owner;
        // A kind of 0 calls j and a kind of 1 calls g; any other value falls through to d. The
        // chosen call's result is returned unchanged.
        switch (i) {
            case 0:
                return com.hihonor.hianalytics.hnha.d0.j(owner, str);
            case 1:
                return com.hihonor.hianalytics.hnha.d0.g(owner, str);
            default:
                return com.hihonor.hianalytics.hnha.d0.d(owner, str);
        }
    }
}
