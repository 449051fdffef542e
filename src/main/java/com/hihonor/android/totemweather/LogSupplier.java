/*
 * Deferred Function1 that, when applied, hands the stored message and throwable to one of two
 * helpers chosen by type and returns that helper's result.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.hianalytics.util.SystemUtils;

public final class LogSupplier implements Function1 {
    public final int type;
    public final String message;
    public final Throwable error;

    public LogSupplier(String str, Throwable th, int i) {
        this.type = i;
        this.message = str;
        this.error = th;
    }

    @Override
    public final Object apply() {
        int i = this.type;
        Throwable th = this.error;
        String str = this.message;
        // Type 0 uses w2.G and all other values use SystemUtils.g; nothing is computed until apply
        // runs.
        switch (i) {
            case 0:
                return com.hihonor.hianalytics.hnha.w2.G(str, th);
            default:
                return SystemUtils.g(str, th);
        }
    }
}
