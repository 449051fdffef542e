/*
 * Defers a static u2 call until apply runs, using the target and timeArg captured at construction.
 * opType 0 calls u2.x, 1 calls u2.w, 2 calls u2.e, and any other value calls u2.n; apply returns
 * that call's result.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.u2;
import com.hihonor.hianalytics.threads.Function1;

public final class U2CallSupplier implements Function1 {
    public final int opType;

    public final u2 target;

    public final long timeArg;

    public U2CallSupplier(u2 target, long timeArg, int opType) {
        this.opType = opType;
        this.target = target;
        this.timeArg = timeArg;
    }

    @Override
    public Object apply() {
        switch (this.opType) {
            case 0:
                return u2.x(this.target, this.timeArg);
            case 1:
                return u2.w(this.target, this.timeArg);
            case 2:
                return u2.e(this.target, this.timeArg);
            default:
                return u2.n(this.target, this.timeArg);
        }
    }
}
