/*
 * A deferred call whose apply() passes the stored int and payload to b3.j when selector is 0, or
 * to d3.l for any other selector.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.b3;
import com.hihonor.hianalytics.hnha.d3;
import com.hihonor.hianalytics.hnha.o0;
import com.hihonor.hianalytics.threads.Function1;

public final class HianalyticsFunction implements Function1 {

    private final int selector;

    private final int intArg;
    private final o0 payload;


    /**
     * The argument order differs from the field order, with selector last.
     */
    public HianalyticsFunction(int intArg, o0 payload, int selector) {
        this.selector = selector;
        this.intArg = intArg;
        this.payload = payload;
    }


    @Override
    public final Object apply() {
        switch (this.selector) {
            case 0:
                return b3.j(intArg, payload);
            default:
                return d3.l(intArg, payload);
        }
    }
}
