/*
 * Wraps a b0 request as a Function1, and apply picks which static b0 method runs by the stored
 * mode.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.b0;
import com.hihonor.hianalytics.threads.Function1;

public final class ApiTask implements Function1 {
    public final int mode;
    public final b0 request;

    public ApiTask(b0 b0Var, int i) {
        this.mode = i;
        this.request = b0Var;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        // Mode 0 calls s and mode 1 calls l. Any other value, negatives included, falls to m. Each
        // call gets the same stored request.
        switch (this.mode) {
            case 0:
                return b0.s(this.request);
            case 1:
                return b0.l(this.request);
            default:
                return b0.m(this.request);
        }
    }
}
