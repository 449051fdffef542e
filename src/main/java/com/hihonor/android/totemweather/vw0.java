package com.hihonor.android.totemweather;

/**
 * 协程异常处理.
 *
 */
class vw0 extends k {
    public vw0(qh coroutineContext, boolean z) {
        super(coroutineContext, z);
    }

    @Override
    protected final boolean R(Throwable th) {
        // Passes the throwable to hk.S with this context and reports it handled.
        hk.S(getContext(), th);
        return true;
    }
}
