/*
 * Deferred call that passes the stored report and time to one of two static methods of the
 * report's type: mode 0 selects n, any other mode t.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.threads.Function1;

public final class ReportDispatchFunction implements Function1 {
    public final long time;
    public final int mode;
    public final com.hihonor.hianalytics.hnha.b0 report;

    /**
     * Parameter order is report, time, then mode.
     */
    public ReportDispatchFunction(com.hihonor.hianalytics.hnha.b0 b0Var, long j, int i) {
        this.mode = i;
        this.report = b0Var;
        this.time = j;
    }

    @Override
    public final Object apply() {
        int i = this.mode;
        long j = this.time;
        com.hihonor.hianalytics.hnha.b0 b0Var = this.report;
        switch (i) {
            case 0:
                return com.hihonor.hianalytics.hnha.b0.n(b0Var, j);
            default:
                return com.hihonor.hianalytics.hnha.b0.t(b0Var, j);
        }
    }
}
