/*
 * A Function1 that, when applied, passes marker and throwable to one of three static hianalytics
 * routines chosen by kind and returns that routine's result.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.threads.Function1;

public final class ThrowableLogDispatcher implements Function1 {

    public final int kind;

    public final int marker;

    public final Throwable log;

    public ThrowableLogDispatcher(int marker, Throwable log, int kind) {
        this.kind=kind;
        this.marker=marker;
        this.log=log;
    }

    @Override
    public final Object apply() {
        switch(this.kind){
        case 0:return com.hihonor.hianalytics.hnha.g.d(this.marker,this.log);
        case 1:return com.hihonor.hianalytics.hnha.u2.p(this.marker,this.log);
        // Any kind other than 0 or 1 takes this branch.
        default:return com.hihonor.hianalytics.hnha.w2.f(this.marker,this.log);
        }
    }
}
