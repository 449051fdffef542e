/*
 * Defers passing one stored exception to one of three handlers chosen by kind: 0 and 1 select the
 * first two, and any other value selects the third. The exception is passed as is, and apply()
 * returns the handler's result.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.h3;
import com.hihonor.hianalytics.threads.Function1;

public final class ExceptionCallable implements Function1 {
    public final int kind;
    public final Exception exception;

    public ExceptionCallable(Exception exc, int i) {
        this.kind = i;
        this.exception = exc;
    }

    @Override
    public final Object apply() {
        int i = this.kind;
        Exception exc = this.exception;
        switch (i) {
            case 0:
                return com.hihonor.hianalytics.hnha.b3.e(exc);
            case 1:
                return com.hihonor.hianalytics.hnha.f3.d(exc);
            default:
                return h3.n(exc);
        }
    }
}
