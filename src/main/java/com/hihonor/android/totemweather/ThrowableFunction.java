/*
 * Binds a Throwable to one static method chosen by an integer opcode, and `apply` returns that
 * method's result. Both fields are final, so an instance always calls the same target. Opcodes 0
 * through 16 each select a named method, and any other value falls back to `SystemUtils.f`.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.h3;
import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.hianalytics.util.SystemUtils;

public final class ThrowableFunction implements Function1 {
    public final int opcode;

    public final Throwable throwable;

    public ThrowableFunction(Throwable throwable, int opcode) {
        this.opcode = opcode;
        this.throwable = throwable;
    }

    @Override
    public final Object apply() {
        int opcode = this.opcode;
        Throwable throwable = this.throwable;
        // Opcodes 0–2 call `b3`, 3 calls `c3`, 4–6 call `d3`, 7 calls `e3`, 8–11 call `f3`, 12–15
        // call `h3` and 16 calls `w2`.
        switch (opcode) {
            case 0:
                return com.hihonor.hianalytics.hnha.b3.d(throwable);
            case 1:
                return com.hihonor.hianalytics.hnha.b3.k(throwable);
            case 2:
                return com.hihonor.hianalytics.hnha.b3.h(throwable);
            case 3:
                return com.hihonor.hianalytics.hnha.c3.c(throwable);
            case 4:
                return com.hihonor.hianalytics.hnha.d3.m(throwable);
            case 5:
                return com.hihonor.hianalytics.hnha.d3.k(throwable);
            case 6:
                return com.hihonor.hianalytics.hnha.d3.e(throwable);
            case 7:
                return com.hihonor.hianalytics.hnha.e3.b(throwable);
            case 8:
                return com.hihonor.hianalytics.hnha.f3.f(throwable);
            case 9:
                return com.hihonor.hianalytics.hnha.f3.e(throwable);
            case 10:
                return com.hihonor.hianalytics.hnha.f3.m(throwable);
            case 11:
                return com.hihonor.hianalytics.hnha.f3.h(throwable);
            case 12:
                return h3.e(throwable);
            case 13:
                return h3.f(throwable);
            case 14:
                return h3.j(throwable);
            case 15:
                return h3.m(throwable);
            case 16:
                return com.hihonor.hianalytics.hnha.w2.H(throwable);
            default:
                return SystemUtils.f(throwable);
        }
    }
}
