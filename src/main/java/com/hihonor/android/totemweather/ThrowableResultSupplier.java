/*
 * Captures a u2 target and a Throwable so a call can run later through Function1.apply. Kind 0
 * routes them to u2.q and any other kind to u2.t, and apply returns that call's result unchanged.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.u2;
import com.hihonor.hianalytics.threads.Function1;

public final class ThrowableResultSupplier implements Function1 {
    public final int kind;
    public final u2 holder;
    public final Throwable error;

    public ThrowableResultSupplier(u2 target, Throwable throwable, int i) {
        this.kind = i;
        this.holder = target;
        this.error = throwable;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        int i = this.kind;
        Throwable throwable = this.error;
        u2 target = this.holder;
        switch (i) {
            case 0:
                return u2.q(target, throwable);
            default:
                return u2.t(target, throwable);
        }
    }
}
